package com.velnorex.locks.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 打勾视图：按进度（0~1）画出白色的勾，先画短边再画长边。
 */
public class CheckView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress <= 0) return;
        float w = getWidth();
        float h = getHeight();
        mPaint.setStrokeWidth(w / 12);
        // 勾的三个点：左、底、右上
        float x1 = w * 0.2f, y1 = h * 0.5f, x2 = w * 0.42f, y2 = h * 0.72f, x3 = w * 0.8f, y3 = h * 0.3f;
        float first = Math.min(mProgress / 0.4f, 1);
        canvas.drawLine(x1, y1, x1 + (x2 - x1) * first, y1 + (y2 - y1) * first, mPaint);
        if (mProgress > 0.4f) {
            float second = (mProgress - 0.4f) / 0.6f;
            canvas.drawLine(x2, y2, x2 + (x3 - x2) * second, y2 + (y3 - y2) * second, mPaint);
        }
    }
}
