package com.velnorex.locks.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.callback.OnValidatePasswordListener;
import com.velnorex.locks.ui.view.callback.PatternKeypad;

import java.util.ArrayList;
import java.util.List;

/**
 * 图案锁: a 3x3 grid of dots joined by dragging a finger. When the finger is lifted the pattern goes
 * to the OnValidatePasswordListener as one digit per cell, "1" top left to "9" bottom right, e.g.
 * an L down the left column and along the bottom gives "14789".
 */
public class MaterialLockView extends View implements PatternKeypad {

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();
    }

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mPattern = new ArrayList<>();
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private OnValidatePasswordListener mOnValidatePasswordListener;
    private OnPatternListener mOnPatternListener;
    private boolean mInStealthMode;
    private boolean mEnableHapticFeedback;
    private boolean mInProgress;
    private float mTouchX;
    private float mTouchY;
    private float mCellSize;
    private float mOffsetX;
    private float mOffsetY;

    public MaterialLockView(Context context) {
        this(context, null);
    }

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(0xFFBDBDBD);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void setOnValidatePasswordListener(OnValidatePasswordListener listener) {
        mOnValidatePasswordListener = listener;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mOnPatternListener = listener;
    }

    @Override
    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
    }

    @Override
    public void setTactileFeedbackEnabled(boolean enabled) {
        mEnableHapticFeedback = enabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        mInProgress = false;
        mDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    public void clear() {
        clearPattern();
    }

    @Override
    public void shakeAnimation() {
        // Input is blocked while the view shakes in the Wrong mode; the pattern is cleared at the end.
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setEnabled(true);
                clearPattern();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        setDisplayMode(DisplayMode.Wrong);
        startAnimation(shake);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (280 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is the largest centred square.
        mCellSize = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 3f;
        mOffsetX = (w - mCellSize * 3) / 2;
        mOffsetY = (h - mCellSize * 3) / 2;
        mPathPaint.setStrokeWidth(mCellSize / 12);
    }

    private float centerX(int cell) {
        return mOffsetX + (cell % 3 + 0.5f) * mCellSize;
    }

    private float centerY(int cell) {
        return mOffsetY + (cell / 3 + 0.5f) * mCellSize;
    }

    /**
     * The cell whose dot lies within a third of a cell of the point, or -1.
     */
    private int cellAt(float x, float y) {
        for (int cell = 0; cell < 9; cell++) {
            if (Math.hypot(x - centerX(cell), y - centerY(cell)) < mCellSize / 3) {
                return cell;
            }
        }
        return -1;
    }

    private void addCell(int cell) {
        if (cell < 0 || mPattern.contains(cell)) {
            return;
        }
        if (!mPattern.isEmpty()) {
            // A cell passed over on the way, e.g. the middle between two corners, joins first.
            int last = mPattern.get(mPattern.size() - 1);
            if ((last % 3 + cell % 3) % 2 == 0 && (last / 3 + cell / 3) % 2 == 0) {
                int middle = (last / 3 + cell / 3) / 2 * 3 + (last % 3 + cell % 3) / 2;
                if (!mPattern.contains(middle)) {
                    mPattern.add(middle);
                }
            }
        } else if (mOnPatternListener != null) {
            mOnPatternListener.onPatternStart();
        }
        mPattern.add(cell);
        if (mEnableHapticFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                mInProgress = true;
                addCell(cellAt(mTouchX, mTouchY));
                break;
            case MotionEvent.ACTION_MOVE:
                addCell(cellAt(mTouchX, mTouchY));
                break;
            case MotionEvent.ACTION_UP:
                mInProgress = false;
                if (!mPattern.isEmpty() && mOnValidatePasswordListener != null) {
                    StringBuilder pattern = new StringBuilder();
                    for (int cell : mPattern) {
                        pattern.append(cell + 1);
                    }
                    mOnValidatePasswordListener.onValidatePassword(pattern.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPathPaint.setColor(getResources().getColor(mDisplayMode == DisplayMode.Wrong
                ? android.R.color.holo_red_light : R.color.colorPrimary));
        boolean showPath = !mInStealthMode;
        for (int cell = 0; cell < 9; cell++) {
            canvas.drawCircle(centerX(cell), centerY(cell), mCellSize / 14, mDotPaint);
            if (showPath && mPattern.contains(cell)) {
                canvas.drawCircle(centerX(cell), centerY(cell), mCellSize / 4, mPathPaint);
            }
        }
        if (!showPath || mPattern.isEmpty()) {
            return;
        }
        for (int i = 1; i < mPattern.size(); i++) {
            canvas.drawLine(centerX(mPattern.get(i - 1)), centerY(mPattern.get(i - 1)),
                    centerX(mPattern.get(i)), centerY(mPattern.get(i)), mPathPaint);
        }
        if (mInProgress) {
            int last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mTouchX, mTouchY, mPathPaint);
        }
    }
}
