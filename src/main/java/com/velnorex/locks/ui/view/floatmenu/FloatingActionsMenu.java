package com.velnorex.locks.ui.view.floatmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 悬浮菜单：在布局里的按钮下面加一个"+"主按钮，点击主按钮展开或收起其余按钮。
 */
public class FloatingActionsMenu extends LinearLayout {

    private FloatingActionButton mMainButton;
    private boolean mExpanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMainButton = new FloatingActionButton(getContext());
        mMainButton.setIconDrawable(getResources().getDrawable(android.R.drawable.ic_input_add));
        mMainButton.setColorFilter(Color.WHITE);
        mMainButton.setOnClickListener(v -> {
            if (mExpanded) collapse();
            else expand();
        });
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(mMainButton, new LayoutParams(size, size));
        setButtonsVisible(false);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    private void expand() {
        mExpanded = true;
        setButtonsVisible(true);
    }

    public void collapse() {
        mExpanded = false;
        setButtonsVisible(false);
    }

    private void setButtonsVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMainButton) child.setVisibility(visible ? VISIBLE : GONE);
        }
        mMainButton.animate().rotation(visible ? 45 : 0);
    }
}
