package com.velnorex.locks.mvp.view;

import android.view.View;

/**
 * Permission screen contract: the rotation and shrink animations driven by PermissionPresenter,
 * and the results of the permission and auto-start settings.
 */
public interface PermissionView extends ContextProvider {
    View getRotateView();

    void onRotationStart();

    void onRotationProgress(double percent);

    void onRotationEnd();

    void onHeightUpdate(float baseSize, float newHeight);

    View getBackgroundTarget();

    void onColorTransitionEnd();

    void onPermissionEnabled();

    void onAutoStartSettingsDone();
}
