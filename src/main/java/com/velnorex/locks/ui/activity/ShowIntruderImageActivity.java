/*
 * Shows a pager of intruder photos passed in through the intent and lets the user delete them one
 * at a time. initData reads the list and start position. It then builds an IntruderPresenter with
 * the injected IntruderDao, and the presenter drives this view through showIntruderList, showPage,
 * showLoading and the delete callbacks. currentPosition and currentIntruder are shared by the page
 * listener, the delete handling and the title text, and they must stay in step with intruderList.
 * Deleted ids collect in deletedIds and go into the result intent once the last photo is removed,
 * after which the screen finishes.
 */
package com.velnorex.locks.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnorex.locks.R;
import com.velnorex.locks.adapter.IntruderPhotoAdapter;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.presenter.IntruderPresenter;
import com.velnorex.locks.mvp.view.IntruderPageView;
import com.velnorex.locks.ui.view.MyViewPager;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.ToastUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 显示入侵者被拍的图片
 */
public class ShowIntruderImageActivity extends BaseLockActivity implements ViewPager.OnPageChangeListener, IntruderPhotoAdapter.OnItemClickListener, IntruderPageView, RippleView.OnRippleCompleteListener {
    @BindView(R.id.viewpager)
    MyViewPager mViewpager;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rv_back)
    RippleView mRvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_bar)
    LinearLayout mLlBar;
    @BindView(R.id.delete)
    ImageView mDelete;
    @BindView(R.id.rv_delete)
    RippleView mRvDelete;
    @BindView(R.id.toolbar_menu_container)
    LinearLayout mToolbarMenuContainer;
    @BindView(R.id.ll_loading)
    LinearLayout mLlLoading;

    /**
     * Rebuilt over intruderList after each removal rather than notified of the change.
     */
    private IntruderPhotoAdapter pagerAdapter;
    private IntruderEntity currentIntruder;//当前的入侵者对象
    private int currentPosition;//当前position
    private ArrayList<IntruderEntity> intruderList;

    @Inject
    IntruderDao intruderDao;
    private IntruderPresenter presenter;
    /**
     * Ids of removed entries in deletion order, attached to the result only when the final entry
     * is removed.
     */
    private ArrayList<String> deletedIds = new ArrayList<>();

    /**
     * Sends the list, the start index and the key_unlock flag. initData finishes at once without
     * key_unlock or entity_list, so both extras are required.
     */
    public static void launchForResult(Activity activity,int position,ArrayList<IntruderEntity> list,int requestCode){
        Intent i = new Intent(activity,ShowIntruderImageActivity.class);
        i.putExtra("key_unlock",true);
        i.putParcelableArrayListExtra("entity_list",list);
        i.putExtra("position",position);
        activity.startActivityForResult(i,requestCode);
    }

    /**
     * Opens at an entity. Because no "position" extra is sent, currentPosition starts at 0 until
     * showPage runs.
     */
    public static void launchWithEntity(Activity activity, ArrayList<IntruderEntity> list, IntruderEntity entity, int requestCode){
        Intent i = new Intent(activity,ShowIntruderImageActivity.class);
        i.putExtra("key_unlock",true);
        i.putParcelableArrayListExtra("entity_list",list);
        i.putExtra("entity",entity);
        activity.startActivityForResult(i,requestCode);
    }

    @Override
    protected int getLayoutId() {
        AnalyticsTracker.getInstance(this).logEvent("\u5165\u4fb5\u8005\u88ab\u62cd\u7167\u5217\u8868\u754c\u9762","\u663e\u793a");
        return R.layout.activity_show_intruder_img;
    }

    @Override
    public void initViews() {
        getActivityComponent().inject(ShowIntruderImageActivity.this);
    }

    @Override
    protected void initData() {
        // A missing extra ends the screen before any view listener or presenter is set up.
        if (getIntent() == null || !getIntent().hasExtra("key_unlock") || !getIntent().hasExtra("entity_list")){
            this.finish();
            return;
        }
        // The loading panel starts hidden. showLoading reveals it, and each delete callback hides
        // it again.
        mLlLoading.setVisibility(View.GONE);
        intruderList = getIntent().getParcelableArrayListExtra("entity_list");
        currentPosition = getIntent().getIntExtra("position",0);
        // The extra's value goes to setLockEnabled, and both launch methods send true.
        setLockEnabled(getIntent().getBooleanExtra("key_unlock",false));
        mRvBack.setOnRippleCompleteListener(this);
        mRvDelete.setOnRippleCompleteListener(this);

        // The presenter is built with the injected dao and attached to this view. It then receives
        // the list plus the entity extra, which getParcelableExtra returns as null when
        // launchForResult was used.
        presenter = new IntruderPresenter(intruderDao);
        presenter.attachView(this);
        presenter.showIntruders(intruderList,(IntruderEntity) getIntent().getParcelableExtra("entity"));
    }

    @Override
    protected void initListeners() {

    }

    /**
     * An even count makes the next tap run hideToolbar, and an odd count runs showToolbar. It
     * starts at 0.
     */
    private int toggleCount = 0;

    /**
     * Starts slide-out animations on the top bar and the bottom menu, and leaves their visibility
     * unchanged.
     */
    public void hideToolbar() {
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.translate_top_out);
        Animation outAnimBot = AnimationUtils.loadAnimation(this, R.anim.translate_bottom_out);
        mLlBar.startAnimation(outAnim);
        mToolbarMenuContainer.startAnimation(outAnimBot);
    }

    /**
     * Mirrors hideToolbar with the slide-in animations.
     */
    public void showToolbar() {
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.translate_top_in);
        mLlBar.startAnimation(inAnim);
        Animation inAnimBot = AnimationUtils.loadAnimation(this, R.anim.translate_bottom_in);
        mToolbarMenuContainer.startAnimation(inAnimBot);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()){
            case R.id.rv_delete:
                AnalyticsTracker.getInstance(this).logEvent("\u5165\u4fb5\u8005\u88ab\u62cd\u7167\u5217\u8868\u754c\u9762","\u5220\u9664\u5df2\u62cd\u7167\u7247");
                // The page is removed only when the presenter calls onIntruderDeleted. A failed
                // delete arrives at onDeleteFailed instead.
                presenter.deleteIntruder(intruderList,currentPosition);
                break;
            case R.id.rv_back:
                AnalyticsTracker.getInstance(this).logEvent("\u5165\u4fb5\u8005\u88ab\u62cd\u7167\u5217\u8868\u754c\u9762","\u8fd4\u56de");
                this.finish();
                break;

        }
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showIntruderList(ArrayList<IntruderEntity> list) {
        // Replaces the held list with the presenter's, so all later index math uses that list.
        this.intruderList = list;
    }

    @Override
    public void showPage(int position) {
        // The position must be a valid index into intruderList, or the get below throws. For
        // example, position 0 with three entries gives the title suffix 1/3.
        this.currentPosition = position;

        mTvTitle.setText(getString(R.string.app_name) + " -- " + (position + 1) + "/" + intruderList.size());
        // A fresh adapter is built on each call, and setOffscreenPageLimit(2) keeps two pages
        // loaded on each side of the current one.
        pagerAdapter = new IntruderPhotoAdapter(intruderList, ShowIntruderImageActivity.this);
        currentIntruder = intruderList.get(currentPosition);
        mViewpager.setAdapter(pagerAdapter);

        mViewpager.setCurrentItem(currentPosition);
        mViewpager.setOffscreenPageLimit(2);
        pagerAdapter.setListener(this);
        mViewpager.addOnPageChangeListener(this);
    }

    @Override
    public void showLoading() {
        // Shown while a delete is in progress; onIntruderDeleted and onDeleteFailed both hide it.
        mLlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onIntruderDeleted(int position) {
        mLlLoading.setVisibility(View.GONE);
        removeCurrentIntruder();
    }

    @Override
    public void onDeleteFailed() {
        mLlLoading.setVisibility(View.GONE);
        ToastUtils.showMessage(getString(R.string.delete_fail));
    }

    /**
     * Removes the entry at currentPosition after a confirmed delete, records its id and moves to a
     * valid neighbour. With three entries: at index 2 the list shrinks to two and the page becomes
     * index 1 (title 2/2), and at index 1 or 0 the page becomes index 0 (title 1/2). With one
     * entry left, the result carries deletedIds and the screen finishes.
     */
    private void removeCurrentIntruder(){
        /**
         *无论在那个页面删除图片,最后都会删除到一个页面的情况
         */
        if (currentPosition >= intruderList.size() -1){
            //在第一页
            if (currentPosition == 0){
                // This is the last remaining entry. Returning here skips the final title update,
                // which would read an empty list.
                deletedIds.add(currentIntruder.getIntruderId());
                intruderList.remove(currentPosition);
                Intent i = new Intent();
                i.putExtra("data", deletedIds);
                ShowIntruderImageActivity.this.setResult(RESULT_OK, i);
                this.finish();
                return;
            }
            deletedIds.add(currentIntruder.getIntruderId());
            intruderList.remove(currentPosition);
            currentPosition--;
            // The adapter is rebuilt because the list shrank, and setCurrentItem then moves to the
            // earlier page.
            pagerAdapter = new IntruderPhotoAdapter(intruderList, ShowIntruderImageActivity.this);
            pagerAdapter.setListener(this);
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.setCurrentItem(currentPosition);
            // The result is marked OK without data here; only the final deletion attaches
            // deletedIds.
            setResult(RESULT_OK);
        }else {
            //判断在不在第一页
            if (currentPosition == 0){//在第一页
                deletedIds.add(currentIntruder.getIntruderId());
                intruderList.remove(currentPosition);
                currentPosition = 0;//第一页不用-1
                pagerAdapter = new IntruderPhotoAdapter(intruderList, this);
                pagerAdapter.setListener(this);
                mViewpager.setAdapter(pagerAdapter);
                mViewpager.setCurrentItem(currentPosition);
                this.setResult(RESULT_OK);
            }else {//如果不在最后一页也不再第一页的情况
                deletedIds.add(currentIntruder.getIntruderId());
                intruderList.remove(currentPosition);
                currentPosition--;
                pagerAdapter = new IntruderPhotoAdapter(intruderList,ShowIntruderImageActivity.this);
                pagerAdapter.setListener(this);
                mViewpager.setAdapter(pagerAdapter);
                mViewpager.setCurrentItem(currentPosition);
                this.setResult(RESULT_OK);
            }
        }
        // A new adapter that lands on page 0 fires no onPageSelected, so the entry is set here.
        currentIntruder = intruderList.get(currentPosition);
        //重新设置数据
        mTvTitle.setText(getString(R.string.app_name) + " -- " + (currentPosition + 1) + "/" + intruderList.size());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The count is never reset by page changes or deletions, so its parity keeps tracking the
        // bar state across them.
        if (toggleCount % 2 == 0) {
            AnalyticsTracker.getInstance(this).logEvent("\u5165\u4fb5\u8005\u88ab\u62cd\u7167\u5217\u8868\u754c\u9762","\u9690\u85cf\u5de5\u5177\u680f");
            hideToolbar();
        } else {
            AnalyticsTracker.getInstance(this).logEvent("\u5165\u4fb5\u8005\u88ab\u62cd\u7167\u5217\u8868\u754c\u9762","\u663e\u793a\u5de5\u5177\u680f");
            showToolbar();
        }
        toggleCount++;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition and currentIntruder in step with swipes, so a delete acts on the
        // photo that is showing.
        this.currentPosition = position;
        currentIntruder = intruderList.get(position);

        mTvTitle.setText(getString(R.string.app_name) + " -- " + (position + 1) + "/" + intruderList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
