package com.velnorex.locks.util.permission;

/**
 * Told how the notice for denied permissions ended: the user went to the settings, or declined.
 */
public interface PermissionCallback {
    void onCheckFinished();

    void onCheckCancelled();
}
