package com.velnorex.locks.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class ISwipeRefreshLayout extends SwipeRefreshLayout {
    public ISwipeRefreshLayout(Context context) {
        super(context);
    }

    public ISwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 刷新中时视为子视图可上滑，从而禁用下拉手势
     */
    @Override
    public boolean canChildScrollUp() {
        // While idle, defers to the child's real scroll position; a pull-down starts only at
        // the top.
        return isRefreshing() || super.canChildScrollUp();
    }
}
