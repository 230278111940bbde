/*
 * Shows online themes in a three-column grid with pull-to-refresh and paged loading, and serves as
 * the ThemeView that ThemeListPresenter calls back. Injection comes first. Then initViews sets up
 * the grid and refresh layout and attaches the presenter, and onDestroyView detaches it. The
 * presenter's callbacks share the paging state: appendThemes stores the full list locally and
 * requests the current page, showThemePage advances page and fills the adapter, and onNoMoreThemes
 * clears hasMore so the load-more listener stops requesting. Pulling to refresh, tapping the error
 * panel, or a failed removal after event 18 each call refresh.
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
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.velnorex.locks.R;
import com.velnorex.locks.adapter.ThemeListAdapter;
import com.velnorex.locks.api.ThemeService;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.bean.theme.ThemeEntity;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.presenter.ThemeListPresenter;
import com.velnorex.locks.mvp.view.ThemeView;
import com.velnorex.locks.ui.activity.ThemeDetailActivity;
import com.velnorex.locks.ui.view.ISwipeRefreshLayout;
import com.velnorex.locks.ui.view.LoadMoreFooterView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;

import java.util.List;

import javax.inject.Inject;

public class OnlineThemeFragment extends BaseFragment implements ThemeListAdapter.OnThemeClickListener, ThemeView {

    private static final String TAG = OnlineThemeFragment.class.getSimpleName();

    @BindView(R.id.rv)
    IRecyclerView mRv;

    @BindView(R.id.refreshLayout)
    ISwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_error)
    TextView mTvError;

    @BindView(R.id.ll_error)
    LinearLayout mLlError;

    @Inject
    ThemeService themeService;

    @Inject
    ThemeManager themeManager;

    @Inject
    ThemeListPresenter loadPresenter;

    @Inject
    ThemeListAdapter themeAdapter;

    private GridLayoutManager layoutManager;
    /**
     * Cleared only by onNoMoreThemes and set back to true by showThemeList. While it is false, the
     * load-more listener shows the end footer instead of requesting a page.
     */
    private boolean hasMore = true;
    /**
     * The number of pages shown so far. It starts at 0, showThemePage increments it, and the
     * load-more listener requests that value as the next page.
     */
    private int page;
    /**
     * Taken from the recycler view and hidden in initRecyclerView, then made visible by
     * appendThemes. The listener and onNoMoreThemes use it, so both rely on initViews having run.
     */
    private LoadMoreFooterView loadMoreFooter;

    public static OnlineThemeFragment newInstance() {
        return new OnlineThemeFragment();
    }

    /**
     * Requests the page number held in page, so after two pages have been shown it asks for page
     * 2. No request is made while the swipe layout is showing its refresh spinner.
     */
    private OnLoadMoreListener loadMoreListener = () -> {

        if (hasMore) {
            if (!mRefreshLayout.isRefreshing()) {
                loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
                loadPresenter.loadThemePage(page);
            }
        } else {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_theme;
    }

    @Override
    public void initPresenter() {
        // The @Inject fields are set only here, and initViews and the callbacks below all read
        // them.
        getComponent().injectOnlineThemeFragment(this);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("在线主题界面", "显示");
        initRecyclerView();
        initRefreshLayout();

        // Attached after the grid and refresh layout are set up, so the views the callbacks touch
        // already exist.
        loadPresenter.attachView(this);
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
            // Only event 18 is handled here, and only when its obj is a ThemeEntity. If the
            // adapter cannot remove that theme, the list is loaded again.
            case 18:
                AnalyticsTracker.getInstance(getActivity()).logEvent("在线主题界面", "主题下载完成出现变化");
                if (loadPresenter != null && message.obj != null && message.obj instanceof ThemeEntity) {
                    if (!themeAdapter.removeTheme((ThemeEntity) message.obj)) {
                        //如果删除失败了。。
                        loadPresenter.refresh();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    public void showThemeList(List<ThemeEntity> themeEntities) {
        //刷新列表
        page = 0;
        hasMore = true;
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void appendThemes(List<ThemeEntity> appends) {
        //写入本地
        AppPreferences.setAllThemeList(appends);
        themeManager.setLocalThemes(appends);
        loadPresenter.loadThemePage(page);

        loadMoreFooter.setVisibility(View.VISIBLE);
        mLlError.setVisibility(View.GONE);

    }

    @Override
    public void onFetchFailed(List<ThemeEntity> themeEntities) {
        // The error panel appears only when the adapter has no rows, so a failure after a
        // successful load keeps the old list on screen.
        if (themeAdapter != null && themeAdapter.getItemCount() <= 0) {
            mLlError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshFailed() {

    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showThemePage(List<ThemeEntity> themeEntities) {
        // page counts the pages shown. The first result after a reset makes it 1 and replaces the
        // adapter content; pages 2, 3 and so on go through setThemes instead.
        page++;
        if (null != themeAdapter) {
            if (page == 1) themeAdapter.replaceThemes(themeEntities);
            else themeAdapter.setThemes(themeEntities);
        }
    }

    @Override
    public void onNoMoreThemes() {
        hasMore = false;
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.THE_END);
    }

    @OnClick(R.id.ll_error)
    public void onClick() {
        AnalyticsTracker.getInstance(getActivity()).logEvent("在线主题界面", "重新刷新数据");
        loadPresenter.refresh();
    }

    @Override
    public void onDestroyView() {
        loadPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onThemeClick(ThemeEntity themeEntity, int position) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("在线主题界面", "进入主题详情界面");
        // The detail screen gets the theme's index in ThemeManager's local list, the one saved by
        // appendThemes, not its grid position.
        ThemeDetailActivity.start(getActivity(), themeManager.findThemeIndex(themeManager.getLocalThemes(), themeEntity), true);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner is on before any data arrives; hideLoading is what turns it off.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(() -> {
            loadPresenter.refresh();
        });
    }

    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(getContext(), 3);
        mRv.setLayoutManager(layoutManager);
        mRv.setIAdapter(themeAdapter);
        themeAdapter.setOnThemeClickListener(this);
        mRv.setOnLoadMoreListener(loadMoreListener);
        // The footer belongs to the recycler view itself and stays hidden until appendThemes shows
        // it.
        loadMoreFooter = (LoadMoreFooterView) mRv.getLoadMoreFooterView();
        loadMoreFooter.setVisibility(View.GONE);
    }

}
