/*
 * Turns a set of protected fields into one frame's transform: an optional 3D rotation through a
 * Camera about a pivot, then scale about that pivot, then a flat translation, plus alpha.
 * initialize records the view size, and applyTransformation interpolates alpha only when both
 * private bounds are non-negative. A subclass sets its fields, calls super, then calls
 * applyMatrix, which writes the matrix and alpha into the Transformation.
 */
package com.velnorex.locks.ui.fragment.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CameraTransformAnimation extends Animation {
	
	private final Camera camera = new Camera();
	
	protected int width = 0;
	protected int height = 0;
	
	protected float alpha = 1.0f;
	protected float pivotX = 0.0f;
	protected float pivotY = 0.0f;
	protected float scaleX = 1.0f;
	protected float scaleY = 1.0f;
	
	protected float rotationX = 0.0f;
	protected float rotationY = 0.0f;
	protected float rotationZ = 0.0f;
	protected float translateX = 0.0f;
	protected float translateY = 0.0f;
	protected float translateZ = 0.0f;
	
	protected float cameraX = 0.0f;
	protected float cameraY = 0.0f;
	protected float cameraZ = -8.0f;
	
	private float startAlpha = -1;
	private float endAlpha = -1;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
		
		this.width = width;
		this.height = height;
    }
	
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (startAlpha >= 0 && endAlpha >= 0) {
	        alpha = startAlpha + (endAlpha - startAlpha) * interpolatedTime;
        }
    }
	
    protected void applyMatrix(Transformation t) {
		final Matrix matrix = t.getMatrix();
		
		final float w = width;
		final float h = height;
		final float cx = pivotX;
		final float cy = pivotY;
		final float rx = rotationX;
		final float ry = rotationY;
		final float rz = rotationZ;
		// Without any rotation the Camera is skipped, so translateZ and the camera location then
		// have no effect.
		if (rx != 0 || ry != 0 || rz != 0) {
			final Camera camera = this.camera;
			camera.save();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				camera.setLocation(cameraX, cameraY, cameraZ);
			}
			if (translateZ != 0.0f) {
				camera.translate(0.0f, 0.0f, translateZ);
			}
			camera.rotateX(rx);
			camera.rotateY(ry);
			camera.rotateZ(-rz);
			camera.getMatrix(matrix);
			camera.restore();
			// Moving the pivot to the origin before the rotation and back after makes the view
			// turn about (pivotX, pivotY).
			matrix.preTranslate(-cx, -cy);
			matrix.postTranslate(cx, cy);
		}
		
		final float sx = scaleX;
		final float sy = scaleY;
		if (sx != 1 || sy != 1) {
			matrix.postScale(sx, sy);
			// Puts the pivot back after scaling: with w 100, pivotX 50 and sx 2 the pivot moves to
			// 100, and -(200-100)*0.5 = -50 brings it back to 50.
			matrix.postTranslate((sx * w - w) * -(cx / w), (sy * h - h) * -(cy / h));
		}
		
		matrix.postTranslate(translateX, translateY);
		
        t.setAlpha(alpha);
    }
}
