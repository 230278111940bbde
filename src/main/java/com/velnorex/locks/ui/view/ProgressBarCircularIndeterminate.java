package com.velnorex.locks.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不确定进度的圆形进度条：一段长度变化的圆弧不停旋转。
 */
public class ProgressBarCircularIndeterminate extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF1E88E5);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        long time = SystemClock.uptimeMillis();
        float start = time % 1000 * 0.36f;
        float sweep = 30 + 260 * (float) Math.abs(Math.sin(time * Math.PI / 1500));
        canvas.drawArc(mOval, start, sweep, false, mPaint);
        postInvalidateOnAnimation();
    }
}
