package com.velnorex.locks.ui.view.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可展开布局：第一个子视图是头部，点击头部展开或收起第二个子视图（内容，初始收起）。
 */
public class ExpandableLayout extends LinearLayout {

    public interface OnHeaderClickedListener {
        void headerClicked();

        void openContent();

        void closeContent();
    }

    private View mContent;
    private boolean mOpened;
    private OnHeaderClickedListener mListener;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(1);
        mContent.setVisibility(GONE);
        getChildAt(0).setOnClickListener(v -> {
            if (mListener != null) mListener.headerClicked();
            if (mOpened) hide();
            else show();
        });
    }

    public void setOnHeaderClickedListener(OnHeaderClickedListener listener) {
        mListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void show() {
        mOpened = true;
        mContent.setVisibility(VISIBLE);
        if (mListener != null) mListener.openContent();
    }

    public void hide() {
        mOpened = false;
        mContent.setVisibility(GONE);
        if (mListener != null) mListener.closeContent();
    }
}
