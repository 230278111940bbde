/*
 * Hosts a two-tab pager of VaultSubFragment pages, photos at index 0 and videos at index 1, with a
 * floating action menu and an edit menu item. It talks to the pages only through EventBus
 * messages. The edit item and the two buttons post events 21, 23 and 19, whose flag is true when
 * the photo tab is current. Incoming event 20 collapses the menu and event 22 swaps the edit icon.
 * The floating menu is also collapsed when the fragment resumes, when its visibility hint changes,
 * and when the page changes.
 */
package com.velnorex.locks.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.adapter.TabPagerAdapter;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.view.IndicatorTabView;
import com.velnorex.locks.ui.view.floatmenu.FloatingActionButton;
import com.velnorex.locks.ui.view.floatmenu.FloatingActionsMenu;
import com.velnorex.locks.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class VaultFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener {
    private TabPagerAdapter pagerAdapter;
    /**
     * Set in onCreateOptionsMenu. Until then, event 22 is skipped by the null check.
     */
    private MenuItem editMenuItem;
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @BindView(R.id.flm)
    FloatingActionsMenu mFlm;

    @BindView(R.id.flb_photo)
    FloatingActionButton mFlbPhoto;

    @BindView(R.id.flb_folder)
    FloatingActionButton mFlbFolder;

    @BindView(R.id.vp)
    ViewPager mVp;

    @BindView(R.id.itv)
    IndicatorTabView mItv;

    @BindView(R.id.activity_photo_vault2)
    RelativeLayout mActivityPhotoVault2;

    public static VaultFragment newInstance(Activity hostActivity, boolean advanceShow) {
        VaultFragment fragment = new VaultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("advance_show", advanceShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 收到事件的处理
     *
     * @param message 事件消息
     */
    @Override
    protected void onEvent(RxMessage message) {
        super.onEvent(message);
        switch (message.what) {
            case 20:
                AnalyticsTracker.getInstance(getActivity()).logEvent("照片或者视频列表界面", "关闭菜单");
                if (null != mFlm && mFlm.isExpanded()) {
                    mFlm.collapse();
                }
                break;
            case 22:
                AnalyticsTracker.getInstance(getActivity()).logEvent("照片或者视频列表界面", "编辑按钮切换");
                if (null != editMenuItem) {
                    editMenuItem.setIcon(message.flag ? R.drawable.ic_gou : R.drawable.ic_edit);
                }
                break;
        }
    }

    @Override
    public void initPresenter() {
        getComponent().injectVaultFragment(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vault;
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("照片或者视频列表界面", "显示");
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        // Order matters: index 0 pairs with the photo title and index 1 with the video title,
        // matching the getCurrentItem() == 0 checks that set each posted flag.
        fragments.add(VaultSubFragment.newInstance(true, true));
        fragments.add(VaultSubFragment.newInstance(false, true));

        titles.add(getString(R.string.photo));
        titles.add(getString(R.string.video));
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mVp.setAdapter(pagerAdapter);
        mItv.bindViewPager(mVp);
        mVp.addOnPageChangeListener(this);
        // ViewPager calls onPageSelected only when the item changes. Moving to 1 and back to 0
        // makes it fire for page 0, which sets the photo icon.
        mVp.setCurrentItem(1);
        mVp.setCurrentItem(0);//默认显示图片
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mFlm && mFlm.isExpanded()) {
            mFlm.collapse();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check matters here because the visibility hint can change before the views are
        // bound.
        if (null != mFlm && mFlm.isExpanded()) {
            mFlm.collapse();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // editMenuItem keeps a reference to the edit item so event 22 can change its icon later.
        getActivity().getMenuInflater().inflate(R.menu.menu_vaultfragment, menu);
        editMenuItem = menu.findItem(R.id.action_edit);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                AnalyticsTracker.getInstance(getActivity()).logEvent("照片或者视频列表界面", "编辑");
                // Returning false leaves the item unconsumed, so other handlers can still receive
                // it after the event is posted.
                EventBus.getInstance().post(new RxMessage(21, mVp.getCurrentItem() == 0));
                break;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mFlm.isExpanded()) {
            mFlm.collapse();
        }
        // Only position 1 gets the video icon; every other position gets the photo icon.
        switch (position) {
            case 1:
                AnalyticsTracker.getInstance(getActivity()).logEvent("照片或者视频列表界面", "显示视频图标");
                mFlbPhoto.setIconDrawable(getResources().getDrawable(R.drawable.ic_menu_video));
                break;
            default:
                AnalyticsTracker.getInstance(getActivity()).logEvent("照片或者视频列表界面", "默认显示照片图标");
                mFlbPhoto.setIconDrawable(getResources().getDrawable(R.drawable.ic_menu_photo));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @OnClick({R.id.flb_photo, R.id.flb_folder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flb_photo:
                AnalyticsTracker.getInstance(getActivity()).logEvent("创建", "照片按钮", "点击");
                // Both buttons use the same flag rule. The default branch covers flb_folder, the
                // only other id bound to this method.
                EventBus.getInstance().post(new RxMessage(23, mVp.getCurrentItem() == 0));
                break;
            default:
                AnalyticsTracker.getInstance(getActivity()).logEvent("创建", "文件夹按钮", "点击");
                EventBus.getInstance().post(new RxMessage(19, mVp.getCurrentItem() == 0));
                break;
        }
    }


}
