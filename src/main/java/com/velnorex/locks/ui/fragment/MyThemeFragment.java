/*
 * Shows the user's local themes in a three-column grid with pull-to-refresh, and acts as the list
 * view that ThemeLoadPresenter drives. initViews sets up the grid and the refresh layout, then
 * attaches the presenter, which reports back through showLoading, showThemeList, hideLoading,
 * showLoadError and onRefreshFailed. These callbacks switch the spinner and the error panel
 * between states, and they hand a loaded list to both ThemeManager and the adapter. A tap on the
 * error panel either reloads or posts a bus message, depending on the panel's tag. Bus messages 8
 * and 18 rebind the grid, and onDestroyView detaches the presenter.
 */
package com.velnorex.locks.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.velnorex.locks.R;
import com.velnorex.locks.adapter.ThemeAdapter;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.bean.theme.ThemeEntity;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.presenter.ThemeLoadPresenter;
import com.velnorex.locks.mvp.view.ThemeListView;
import com.velnorex.locks.ui.activity.ThemeDetailActivity;
import com.velnorex.locks.ui.view.ISwipeRefreshLayout;
import com.velnorex.locks.util.ToastUtils;
import com.velnorex.locks.util.AnalyticsTracker;

import java.util.List;

import javax.inject.Inject;

public class MyThemeFragment extends BaseFragment implements ThemeAdapter.OnThemeClickListener, ThemeListView {

    /**
     * Injected fields are filled by injectMyThemeFragment in initPresenter; initRecyclerView and
     * initViews use adapter and presenter without null checks.
     */
    @Inject
    ThemeManager themeManager;
    @Inject
    ThemeLoadPresenter presenter;
    @Inject
    ThemeAdapter adapter;

    @BindView(R.id.rv)
    IRecyclerView mRv;
    @BindView(R.id.refreshLayout)
    ISwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.ll_error)
    LinearLayout mLlError;

    private GridLayoutManager layoutManager;

    public static MyThemeFragment newInstance() {
        return new MyThemeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_theme;
    }

    @Override
    public void initPresenter() {
        getComponent().injectMyThemeFragment(this);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("我的主题界面", "显示");
        initRecyclerView();
        initRefreshLayout();
        // Attached last, so any presenter callback finds the grid, adapter and refresh layout
        // already configured.
        presenter.attachView(this);
    }

    @Override
    protected void onEvent(RxMessage event) {
        super.onEvent(event);
        switch (event.what) {
            // Both codes only rebind the adapter's current items; nothing is reloaded from the
            // presenter.
            case 8:
            case 18:
                AnalyticsTracker.getInstance(getActivity()).logEvent("我的主题界面", "主题发生变化");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext2() {
        // Hands the presenter the context field held by BaseFragment.
        return context;
    }

    @Override
    public void showLoading() {
        mRefreshLayout.setRefreshing(true);
        mLlError.setVisibility(View.GONE);
    }

    @Override
    public void showThemeList(List<ThemeEntity> themes) {
        mRefreshLayout.setRefreshing(false);
        mLlError.setVisibility(View.GONE);
        // The list goes to the shared ThemeManager as well as to the grid; the error panel is
        // hidden first so an earlier error does not stay over fresh items.
        themeManager.setThemes(themes);
        if (adapter != null) {
            adapter.setThemes(themes);
        }
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
        // An empty result after loading shows the no-local-theme panel, so its tag is "empty" and
        // a tap does not reload.
        if (adapter.getItemCount() == 0) showNoLocalTheme();
    }

    public void showNoLocalTheme() {
        mTvError.setText(R.string.no_local_theme_click_show_online_theme);
        // The "empty" tag tells onClick to post the online-list message. showLoadError sets the tag to
        // null so that a tap reloads instead.
        mLlError.setTag("empty");
        mLlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadError() {
        mRefreshLayout.setRefreshing(false);
        mTvError.setText(R.string.something_error);
        mLlError.setTag(null);
        mLlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshFailed() {
        mRefreshLayout.setRefreshing(false);
        mLlError.setVisibility(View.GONE);
        // Unlike showLoadError, a failed refresh keeps whatever list is showing and only raises a
        // toast.
        ToastUtils.showMessage(getString(R.string.refresh_theme_fail));
    }

    @Override
    public void onThemeClick(ThemeEntity theme, int position) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("我的主题界面", "点击条目跳转到主题详情");
        // Only the adapter position is passed on; the clicked entity itself is not used.
        ThemeDetailActivity.start(getActivity(), position, false);
    }

    @OnClick(R.id.ll_error)
    public void onClick() {
        AnalyticsTracker.getInstance(getActivity()).logEvent("我的主题界面", "点击错误，重新刷新数据");
        // With no local themes, ask for the online theme list instead of reloading
        if ("empty".equals(mLlError.getTag())) {
            EventBus.getInstance().post(new RxMessage(17, 1));
        } else {
            // A failed load (tag null) retries by asking the presenter to load again with argument
            // 0.
            presenter.loadThemes(0);
        }
    }

    @Override
    public void onDestroyView() {
        // Detached before super so the presenter stops calling back into views that are being torn
        // down.
        presenter.detachView();
        super.onDestroyView();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light, android.R.color
                .holo_red_light);
        // The spinner starts on. Only showThemeList, hideLoading, showLoadError and onRefreshFailed
        // turn it off.
        mRefreshLayout.setRefreshing(true);
        // A swipe calls presenter.refresh, not loadThemes, so its failure arrives as
        // onRefreshFailed and shows a toast, not the error panel.
        mRefreshLayout.setOnRefreshListener(() -> presenter.refresh());
    }

    private void initRecyclerView() {
        // Three items per row.
        layoutManager = new GridLayoutManager(getContext(), 3);
        mRv.setLayoutManager(layoutManager);
        mRv.setIAdapter(adapter);
        adapter.setOnThemeClickListener(this);
        // The grid never pages, so the load-more footer stays hidden.
        mRv.getLoadMoreFooterView().setVisibility(View.GONE);
    }
}
