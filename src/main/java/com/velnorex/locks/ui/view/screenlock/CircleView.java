package com.velnorex.locks.ui.view.screenlock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a circle that grows from the point where a gesture starts to the finger. Releasing the
 * finger far enough from the start unlocks. The touches arrive through sendTouchEvent.
 */
public class CircleView extends View {

    /**
     * Events passed to Callback.onCircleEvent.
     */
    public static final int EVENT_START = 0;
    public static final int EVENT_UNLOCK = 1;
    public static final int EVENT_CANCEL = 2;

    public interface Callback {
        void onCircleEvent(float x, float y, int event, int durationMillis);
    }

    public interface Supervisor {
        /** Whether the circle is drawn while the finger moves. */
        boolean isAnimationEnabled();

        /** Whether the circle fills the view before an unlock is reported. */
        boolean isAnimationUnlockEnabled();
    }

    private static final int UNLOCK_ANIMATION_MILLIS = 300;

    private Callback mCallback;
    private Supervisor mSupervisor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStartX;
    private float mStartY;
    private float mRadius;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(60);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setSupervisor(Supervisor supervisor) {
        mSupervisor = supervisor;
    }

    public void sendTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                mRadius = 0;
                notifyEvent(EVENT_START, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                mRadius = (float) Math.hypot(event.getX() - mStartX, event.getY() - mStartY);
                break;
            case MotionEvent.ACTION_UP:
                mRadius = (float) Math.hypot(event.getX() - mStartX, event.getY() - mStartY);
                // The finger must end at least a third of the shorter side away from the start.
                if (mRadius >= Math.min(getWidth(), getHeight()) / 3f) {
                    unlock();
                    return;
                }
                mRadius = 0;
                notifyEvent(EVENT_CANCEL, 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                mRadius = 0;
                notifyEvent(EVENT_CANCEL, 0);
                break;
        }
        invalidate();
    }

    private void unlock() {
        if (mSupervisor == null || !mSupervisor.isAnimationUnlockEnabled()) {
            mRadius = 0;
            invalidate();
            notifyEvent(EVENT_UNLOCK, 0);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(mRadius, (float) Math.hypot(getWidth(), getHeight()));
        animator.setDuration(UNLOCK_ANIMATION_MILLIS);
        animator.addUpdateListener(animation -> {
            mRadius = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRadius = 0;
                invalidate();
            }
        });
        animator.start();
        notifyEvent(EVENT_UNLOCK, UNLOCK_ANIMATION_MILLIS);
    }

    private void notifyEvent(int event, int durationMillis) {
        if (mCallback != null) {
            mCallback.onCircleEvent(mStartX, mStartY, event, durationMillis);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius > 0 && mSupervisor != null && mSupervisor.isAnimationEnabled()) {
            canvas.drawCircle(mStartX, mStartY, mRadius, mPaint);
        }
    }
}
