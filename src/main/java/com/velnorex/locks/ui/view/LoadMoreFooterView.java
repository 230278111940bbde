package com.velnorex.locks.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * IRecyclerView 的加载更多底部视图：加载中显示转圈，没有更多时隐藏。
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        LOADING, THE_END
    }

    private final ProgressBar mProgressBar;

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setStatus(Status status) {
        mProgressBar.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
    }
}
