/*
 * Lists intruder entries through an IntruderListPresenter that is built here from the injected dao
 * and icon cache. The presenter loads and deletes entries and reports back through
 * IntruderListView callbacks. These switch the screen between the loading, list and empty views
 * and keep the activity's intruders list in step. The one toolbar option opens intruder settings
 * when the list is empty and otherwise deletes every listed entry, with its icon changed to match.
 * Tapping an image entry opens a detail screen, and an OK result from that screen reloads the
 * list.
 */
package com.velnorex.locks.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnorex.locks.R;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.ads.config.AdPlacement;
import com.velnorex.locks.adapter.IntruderAdapter;
import com.velnorex.locks.base.activity.BaseActivity;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.presenter.IntruderListPresenter;
import com.velnorex.locks.mvp.view.IntruderListView;
import com.velnorex.locks.ui.dialog.DuringDialogFragment;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IntruderSelfieActivity extends BaseLockActivity implements IntruderAdapter.IntruderListener, IntruderListView, RippleView.OnRippleCompleteListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rv_back)
    RippleView mRvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_no_intruder)
    LinearLayout mLlNoIntruder;
    @BindView(R.id.ll_loading)
    LinearLayout mLlLoading;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    /**
     * The activity's copy of the loaded entries, handed to the adapter; whether it is empty
     * decides what the option item does.
     */
    private ArrayList<IntruderEntity> intruders = new ArrayList<>();
    /**
     * Built in initData rather than injected; null until then, which onDestroy checks for.
     */
    private IntruderListPresenter intruderPresenter;
    /**
     * A new adapter is created on every non-empty load.
     */
    private IntruderAdapter intruderAdapter;
    @Inject
    IntruderDao intruderDao;
    @Inject
    AppIconCache appIconCache;
    /**
     * Captured when the options menu is built; it may still be null when a load finishes first,
     * hence the null checks in the load callbacks.
     */
    private MenuItem settingsMenuItem;

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, IntruderSelfieActivity.class));
    }

    @Override
    protected int getLayoutId() {
        AnalyticsTracker.getInstance(this).logEvent("入侵者拍照列表界面", "显示");
        return R.layout.activity_intruder_selfie;
    }

    @Override
    public void initViews() {
        // Fills intruderDao and appIconCache, which initData needs to build the presenter.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {

        mTvTitle.setText(getString(R.string.intrude_delfie));
        mRvBack.setOnRippleCompleteListener(this);

        // The screen starts in the loading state until the presenter reports a list or a failure.
        mLlNoIntruder.setVisibility(View.GONE);
        mRv.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.VISIBLE);
        intruderPresenter = new IntruderListPresenter(intruderDao, appIconCache);
        intruderPresenter.attachView(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
    }

    @Override
    protected void initListeners() {
        // Starts the first load; the result arrives in showIntruderList or onLoadFailed.
        intruderPresenter.loadIntruders();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requests a native ad into mFlAd on every resume.
        AdsHelper.showNativeAd(0,mFlAd,"入侵者拍照",new AdPlacement(mFlAd,null,new int[]{0,1}));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_intruder, menu);
        settingsMenuItem = menu.findItem(R.id.option);
        // The menu can be built after a load has finished, so the icon follows the current
        // empty-view state: settings when empty, clear when entries exist.
        settingsMenuItem.setIcon(mLlNoIntruder.getVisibility() == View.VISIBLE ? R.drawable.ic_setting : R.drawable.ic_clear);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.option:
                AnalyticsTracker.getInstance(this).logEvent("入侵者拍照列表界面", "点击设置");
                // An empty list makes the option open settings; otherwise it deletes all listed
                // entries, and the presenter reports back through the delete callbacks.
                if (EmptyUtils.isEmpty(intruders)) {
                    SettingIntruderSelfieActivity.launch(this);
                } else {
                    intruderPresenter.deleteIntruders(intruders);
                }
                break;
        }
        // Returns true whichever item was chosen.
        return true;
    }

    @Override
    public void onComplete(RippleView rv) {
        switch (rv.getId()) {
            case R.id.rv_back:
                AnalyticsTracker.getInstance(this).logEvent("入侵者拍照列表界面", "返回");
                finish();
                break;
        }

    }

    @Override
    public Context getContext2() {
        return this;
    }


    @Override
    public void showLoading() {
        mLlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIntruderList(List<IntruderEntity> intruders) {
        mLlLoading.setVisibility(View.GONE);
        // Null or empty results show the empty view, clear the stored list and turn the option
        // icon back to settings.
        if (EmptyUtils.isEmpty(intruders)) {
            mLlNoIntruder.setVisibility(View.VISIBLE);
            this.intruders.clear();
            mRv.setVisibility(View.GONE);
            if (null != settingsMenuItem)
                settingsMenuItem.setIcon(R.drawable.ic_setting);
        } else {
            mLlNoIntruder.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            // The stored list is replaced rather than appended to, so reloads after a
            // detail-screen result do not duplicate entries.
            this.intruders.clear();
            this.intruders.addAll(intruders);
            intruderAdapter = new IntruderAdapter(this.intruders, this, appIconCache);
            mRv.setAdapter(intruderAdapter);
            intruderAdapter.setListener(this);
            if (null != settingsMenuItem)
                settingsMenuItem.setIcon(R.drawable.ic_clear);
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed load is shown like an empty list, with the option reverting to settings, plus a
        // failure toast.
        mLlLoading.setVisibility(View.GONE);
        mRv.setVisibility(View.GONE);
        mLlNoIntruder.setVisibility(View.VISIBLE);
        this.intruders.clear();
        if (null != settingsMenuItem)
            settingsMenuItem.setIcon(R.drawable.ic_setting);
        ToastUtils.showMessage(getString(R.string.load_fail));
    }

    @Override
    public void showDeleteProgress() {
        StateListener stateListener = new StateListener() {
            @Override
            public void onFirstAction() {
            }

            @Override
            public void onSecondAction() {
            }

            @Override
            public void onCancelled() {
                // Cancelling the progress dialog cancels the presenter's running delete task.
                if (intruderPresenter != null) {
                    intruderPresenter.cancelTask();
                }
            }
        };
        DuringDialogFragment dialogFragment = DuringDialogFragment.show(this, getSupportFragmentManager(), R.string.delete, stateListener);
        // Registered under its TAG so that the delete callbacks can dismiss it.
        addDialog(DuringDialogFragment.TAG, dialogFragment);

    }

    @Override
    public void onIntrudersDeleted() {
        dismissDialogs(DuringDialogFragment.TAG);
        ToastUtils.showMessageRes(R.string.delete_success);
        // Clears the list given to the adapter, then notifies the adapter so the list redraws
        // without the deleted entries.
        intruders.clear();
        intruderAdapter.notifyDataSetChanged();

        mRv.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mLlNoIntruder.setVisibility(View.VISIBLE);
        // With the list now empty, the option icon and its next action both switch to settings.
        settingsMenuItem.setIcon(R.drawable.ic_setting);
    }

    @Override
    public void onDeleteFailed() {
        dismissDialogs(DuringDialogFragment.TAG);
        ToastUtils.showMessageRes(R.string.delete_fail);
    }

    @Override
    public void setPhotoIcon(Drawable drawable, ImageView imageView) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onDeleteCancelled() {
        dismissDialogs(DuringDialogFragment.TAG);
    }

    @Override
    public void onItemClick(IntruderEntity itemEntity, int position) {
        // Only entries whose view type is 1 open the image detail screen; taps on other types do
        // nothing.
        if (intruderAdapter.getItemViewType(position) == 1) {
            AnalyticsTracker.getInstance(this).logEvent("入侵者拍照列表界面", "点击进行图片详情查看");
            // Passes the whole list and the tapped entry under request code 100, which
            // onActivityResult watches.
            ShowIntruderImageActivity.launchWithEntity(this, intruders, intruders.get(position),100);
        }
    }

    @Override
    public void loadAppIcon(ImageView itemImageIcon, String packageName) {
        // Adapter callback; the presenter loads the icon for the package into the given view.
        intruderPresenter.loadIcon(itemImageIcon,packageName);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the detail screen reloads the list so it reflects any changes made
        // there.
        if(requestCode == 100&&RESULT_OK == resultCode){
            intruderPresenter.loadIntruders();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches after the base teardown; the null check covers a presenter that was never
        // built.
        super.onDestroy();
        if (null != intruderPresenter)
            intruderPresenter.detachView();
    }

}
