/*
 * Animates a view through a 3D rotation using a graphics Camera. The angle is interpolated from
 * fromDegrees to toDegrees, and the camera moves along the Z axis by depth. The caller supplies
 * the pivot in view pixels. The camera is created in initialize, which the animation framework
 * calls before applyTransformation.
 */
package com.velnorex.locks.ads;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D翻转广告动画
 */
public class Flip3dAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;
    /**
     * Screen density, used to scale the perspective terms of the matrix.
     */
    float density = 1.0f;



    /**
     * Nothing in this class changes this field, so the rotation is always about the Y axis.
     */
    private boolean rotateY = true;


    public Flip3dAnimation(Context context, float fromRotatedDegrees, float toRotatedDegrees,
                           float centerX, float centerY, float depth, boolean reverse) {
        fromDegrees = fromRotatedDegrees;
        toDegrees = toRotatedDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;

        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // With 180 to 360 at interpolatedTime 0.5, degrees is 270.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        camera.save();
        if (reverse) {
            // With reverse set, Z moves from 0 out to depth; otherwise it moves from depth in to
            // 0.
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }

        if (rotateY) {
            camera.rotateY(degrees);
        } else {
            camera.rotateX(degrees);
        }

        camera.getMatrix(matrix);
        // restore undoes save, so the next frame starts from an untransformed camera.
        camera.restore();

        float values[] = new float[9];
        matrix.getValues(values);
        // Dividing the two perspective entries by density tones down the 3D distortion on dense
        // screens.
        values[6] = values[6] / density;
        values[7] = values[7] / density;
        matrix.setValues(values);

        //以下两行设置动画中心点的位置
        matrix.preTranslate(-centerX, -centerY);
        // preTranslate moves the pivot to the origin before the rotation, and postTranslate moves
        // it back afterwards.
        matrix.postTranslate(centerX, centerY);
    }
}
