/*
 * Builds a slide animation from a direction code: 1 and 2 move the view vertically by its height,
 * any other code moves it horizontally by its width. Entering slides from one full size away to
 * rest, and leaving slides from rest to one full size away. Each frame a subclass sets its
 * translate field, runs the base alpha step, then calls applyMatrix.
 */
package com.velnorex.locks.ui.fragment.animation;

import android.support.annotation.NonNull;
import android.view.animation.Transformation;

public class DirectionalAnimation extends CameraTransformAnimation {
	protected final int direction;
	protected final boolean enter;
	
	@NonNull
	public static DirectionalAnimation create(int direction, boolean enter, long duration) {
		DirectionalAnimation animation;
		// 方向1、2沿Y轴平移，其余方向沿X轴平移
		switch (direction) {
		case 1:
		case 2:
			animation = new ReverseAnimation(direction, enter, duration);
			break;
		case 3:
		case 4:
		case 5:
		default:
			animation = new ForwardAnimation(direction, enter, duration);
			break;
		}
		return animation;
	}
	
	/**
	 * Private, so create is the only way to build one.
	 */
	private DirectionalAnimation(int direction, boolean enter, long duration) {
		this.direction = direction;
		this.enter = enter;
		setDuration(duration);
	}

	private static class ForwardAnimation extends DirectionalAnimation {
		private ForwardAnimation(int direction, boolean enter, long duration) {
			super(direction, enter, duration);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// When leaving, factor runs 0 to 1 and the view goes out. When entering, it runs -1
			// to 0 and the view comes in. With width 1080 at t=0.5, translateX is -540.
			float factor = enter ? interpolatedTime - 1.0f : interpolatedTime;
			// Direction 4 flips the sign, so leaving at t=0.5 with width 1080 gives translateX
			// +540.
			if (direction == 4)
				factor *= -1.0f;
			translateX = -factor * width;
			
			super.applyTransformation(interpolatedTime, t);
			
			applyMatrix(t);
		}
	}
		
	private static class ReverseAnimation extends DirectionalAnimation {
		private ReverseAnimation(int direction, boolean enter, long duration) {
			super(direction, enter, duration);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			float factor = enter ? interpolatedTime - 1.0f : interpolatedTime;
			// Leaving at t=0.5 with height 1920 gives translateY -960, and direction 2 flips that
			// to +960.
			if (direction == 2)
				factor *= -1.0f;
			translateY = -factor * height;
			
			super.applyTransformation(interpolatedTime, t);
			
			applyMatrix(t);
		}
	}
}
