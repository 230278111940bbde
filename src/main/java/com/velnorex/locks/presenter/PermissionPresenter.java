/*
 * Runs the permission screen. It animates a rotating view and a height change, reporting start,
 * progress and end back to the view, and it walks the user through the usage-access, auto-start
 * and overlay permission steps. Each start method cancels its previous animator before creating a
 * new one, so repeated calls do not stack animations. checkPermission and openAutoStartSettings
 * either send the user to a system screen or report success to the view directly. detachView
 * cancels the rotation animator after the base presenter's cleanup.
 */
package com.velnorex.locks.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.animation.LinearInterpolator;

import com.velnorex.locks.R;
import com.velnorex.locks.mvp.view.PermissionView;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.DeviceUtils;
import com.velnorex.locks.util.RomUtils;

import javax.inject.Inject;

public class PermissionPresenter extends BasePresenter<PermissionView> {
    private ObjectAnimator rotationAnimator;
    private ValueAnimator heightAnimator;
    private long animationStartTime = 0;
    private long animationEndTime = 0;

    @Inject
    public PermissionPresenter() {

    }


    public void startRotation(int duration, int spin) {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }

        // The view is read here directly, so this must be called while a view is attached. The
        // angle ends at spin full turns; for spin 3 that is 1080 degrees.
        rotationAnimator = ObjectAnimator.ofFloat(view.getRotateView(), "rotation", 0, spin * 360);
        rotationAnimator.setDuration(duration);
        // A linear interpolator keeps the angle proportional to elapsed time, so the progress
        // reported below matches the fraction of the rotation done.
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (view != null) {
                    view.onRotationStart();
                }
                animationStartTime = 0;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (view != null) {
                    view.onRotationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        rotationAnimator.addUpdateListener(animator -> {
            long now = animator.getCurrentPlayTime();
            // Progress is elapsed play time divided by duration; for example, 500 ms into a 2000
            // ms rotation reports 0.25.
            double percent = now * 1.0 / duration;
            if (view != null) {
                view.onRotationProgress(percent);
            }
        });

        rotationAnimator.start();
    }

    /**
     * The height moves linearly from startHeight to endHeight; each update passes the fixed start
     * and the current value.
     */
    public void startHeightTransition(int duration, int startHeight, int endHeight) {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }

        // The float animator yields each intermediate height, which is why the update listener
        // casts its animated value to Float.
        heightAnimator = ValueAnimator.ofFloat(startHeight, endHeight);
        heightAnimator.setDuration(duration);
        heightAnimator.setInterpolator(new LinearInterpolator());
        heightAnimator.addUpdateListener(heightAnimator -> {
            if (view != null) {
                view.onHeightUpdate(startHeight, (Float) heightAnimator.getAnimatedValue());
            }
        });
        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (view != null) {
                    // The background transition starts together with the height animation and is
                    // given the same duration.
                    AppUtils.transitionBackground(view.getBackgroundTarget(), R.drawable.shape_startup_bg, duration);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (view != null) {
                    // The end of the height animation is reported to the view as the end of the
                    // color transition.
                    view.onColorTransitionEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        heightAnimator.start();
    }

    public void checkPermission() {
        // When usage access is missing, only the system request is opened; the view is not
        // notified on this path.
        if (!AppUtils.hasUsageStatsPermission(getContext())) {
            AppUtils.requestUsageAccess(getContext());
        } else if (view != null) {
            view.onPermissionEnabled();
        }
    }

    public void openAutoStartSettings(Activity activity) {
        String system = RomUtils.getRomName();
        // On the ROM name checked here, from Android M up, a fixed settings component is launched
        // if it resolves, and the view is told the step is done either way; below M nothing
        // happens on that ROM.
        if ("VIVO".equals(system)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ComponentName componentName = new ComponentName
                        ("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                // Resolving first avoids starting an intent that no installed activity can handle,
                // which would otherwise throw.
                if (intent.resolveActivityInfo(activity.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    activity.startActivity(intent);
                }
                if (view != null) {
                    view.onAutoStartSettingsDone();
                }
            }
        } else if (!DeviceHelper.canDrawOverlays(getContext())) {
            DeviceUtils.requestFloatPermission(activity, 3);
        } else if (view != null) {
            view.onAutoStartSettingsDone();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }
}
