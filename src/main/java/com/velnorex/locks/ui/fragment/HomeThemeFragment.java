/*
 * Hosts two theme tabs, my themes and online themes, in a ViewPager linked to IndicatorTabView.
 * The pages and titles are built in initViews. Message 17 from the event bus moves the pager to
 * the page index in arg1 when that index exists.
 */
package com.velnorex.locks.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.velnorex.locks.R;
import com.velnorex.locks.adapter.TabPagerAdapter;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.view.IndicatorTabView;
import com.velnorex.locks.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class HomeThemeFragment extends BaseFragment {
    TabPagerAdapter pagerAdapter;
    @BindView(R.id.itv)
    IndicatorTabView mItv;
    @BindView(R.id.vp)
    ViewPager mVp;
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Only the flag is stored, under "advance_show" in the arguments.
     */
    public static HomeThemeFragment newInstance(Activity mainActivity, boolean needShowAdvance) {
        HomeThemeFragment fragment = new HomeThemeFragment();
        Bundle args = new Bundle();
        args.putBoolean("advance_show", needShowAdvance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onEvent(RxMessage msg) {
        super.onEvent(msg);
        switch (msg.what) {
            case 17:
                AnalyticsTracker.getInstance(getActivity()).logEvent("\u4e3b\u9898\u754c\u9762", "\u9009\u62e9\u4e3b\u9898");

                // An arg1 of -1 means no page change. Any other index must be at most count - 1,
                // so with 2 pages only 0 and 1 are accepted.
                if (msg.arg1 != -1) {
                    // mVp is null when the event arrives before binding or after unbind.
                    if (mVp != null && mVp.getAdapter().getCount() - 1 >= msg.arg1)
                        mVp.setCurrentItem(msg.arg1);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_theme;
    }

    @Override
    public void injectDependencies() {
        getComponent().injectHomeThemeFragment(this);
    }

    @Override
    public void initViews(View root, @Nullable Bundle savedInstanceState) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("\u4e3b\u9898\u754c\u9762", "\u663e\u793a");

        // Pages and titles are added in matching order: index 0 is my themes and index 1 is online
        // themes.
        fragments.add(MyThemeFragment.newInstance());
        fragments.add(OnlineThemeFragment.newInstance());
        titles.add(getString(R.string.my));
        titles.add(getString(R.string.online));
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mVp.setAdapter(pagerAdapter);
        mItv.bindViewPager(mVp);
        // Moves to page 1 and back, so the pager ends on the first tab after a real page change
        // rather than a no-op set to the current item.
        mVp.setCurrentItem(1);
        mVp.setCurrentItem(0);
    }

}
