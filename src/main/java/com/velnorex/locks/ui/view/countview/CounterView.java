package com.velnorex.locks.ui.view.countview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 计数 TextView：每隔 timeInterval 毫秒把数值加上 increment（可为负），到达 endValue 后停止并回调。
 */
public class CounterView extends TextView implements Runnable {

    public interface OnTextFinishChange {
        void finishChange();
    }

    private final DecimalFormat mFormat = new DecimalFormat("0.00");
    private boolean mAutoStart;
    private float mStartValue;
    private float mEndValue;
    private float mIncrement;
    private float mValue;
    private long mTimeInterval;
    private OnTextFinishChange mOnTextFinishChange;

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    public void setOnTextFinishChange(OnTextFinishChange onTextFinishChange) {
        mOnTextFinishChange = onTextFinishChange;
    }

    public void setStartValue(float startValue) {
        mStartValue = startValue;
    }

    public void setEndValue(float endValue) {
        mEndValue = endValue;
    }

    public void setIncrement(float increment) {
        mIncrement = increment;
    }

    public void setTimeInterval(long timeInterval) {
        mTimeInterval = timeInterval;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoStart) start();
    }

    public void start() {
        removeCallbacks(this);
        mValue = mStartValue;
        setText(mFormat.format(mValue));
        postDelayed(this, mTimeInterval);
    }

    @Override
    public void run() {
        mValue += mIncrement;
        boolean finished = mIncrement >= 0 ? mValue >= mEndValue : mValue <= mEndValue;
        setText(mFormat.format(finished ? mEndValue : mValue));
        if (!finished) {
            postDelayed(this, mTimeInterval);
        } else if (mOnTextFinishChange != null) {
            mOnTextFinishChange.finishChange();
        }
    }
}
