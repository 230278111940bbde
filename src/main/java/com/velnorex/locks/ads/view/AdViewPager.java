/*
 * A ViewPager whose swiping can be switched off and whose cards can be scaled while scrolling.
 * With touchable false it neither intercepts nor handles touches. setCardScale attaches one
 * CardPageTransformer as a page change listener the first time, when the adapter is a CardSource.
 */
package com.velnorex.locks.ads.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 用于内部滑动的Page
 */
public class AdViewPager extends ViewPager {
    // 是否可以滑动
    private boolean touchable = true;
    private CardPageTransformer transformer;

    public AdViewPager(Context context) {
        super(context);
    }

    public AdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException thrown by the pager's touch handling is printed, and the
            // event is reported as not handled.
            return touchable ? super.onTouchEvent(ev) : false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchable ? super.onInterceptTouchEvent(ev) : false;
    }

    public void setCardScale(float scale) {
        // Needs the adapter set first: without a CardSource adapter the call does nothing, and
        // later calls only change the scale factor.
        if (CardSource.class.isInstance(getAdapter())) {
            if (transformer == null) {
                transformer = new CardPageTransformer();
                transformer.attach(this, (CardSource) getAdapter());
            }
            transformer.setScaleFactor(scale);
        }
    }
}
