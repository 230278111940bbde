package com.velnorex.locks.ui.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Swings a view about a pivot: from the middle angle out to the left angle, back through the
 * middle to the right angle, and back to the middle, once per duration.
 */
public class SwingAnimationView extends Animation {

    private final float mMiddle;
    private final float mLeft;
    private final float mRight;
    private final int mPivotXType;
    private final float mPivotXValue;
    private final int mPivotYType;
    private final float mPivotYValue;
    private float mPivotX;
    private float mPivotY;

    public SwingAnimationView(float middle, float left, float right, int pivotXType, float pivotXValue,
                              int pivotYType, float pivotYValue) {
        mMiddle = middle;
        mLeft = left;
        mRight = right;
        mPivotXType = pivotXType;
        mPivotXValue = pivotXValue;
        mPivotYType = pivotYType;
        mPivotYValue = pivotYValue;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mPivotX = resolveSize(mPivotXType, mPivotXValue, width, parentWidth);
        mPivotY = resolveSize(mPivotYType, mPivotYValue, height, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Four equal quarters: middle->left, left->middle, middle->right, right->middle.
        float degrees;
        if (interpolatedTime < 0.25f) {
            degrees = mMiddle + (mLeft - mMiddle) * interpolatedTime * 4;
        } else if (interpolatedTime < 0.5f) {
            degrees = mLeft + (mMiddle - mLeft) * (interpolatedTime - 0.25f) * 4;
        } else if (interpolatedTime < 0.75f) {
            degrees = mMiddle + (mRight - mMiddle) * (interpolatedTime - 0.5f) * 4;
        } else {
            degrees = mRight + (mMiddle - mRight) * (interpolatedTime - 0.75f) * 4;
        }
        t.getMatrix().setRotate(degrees, mPivotX, mPivotY);
    }
}
