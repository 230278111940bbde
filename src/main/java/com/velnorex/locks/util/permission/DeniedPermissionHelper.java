package com.velnorex.locks.util.permission;

import android.text.TextUtils;

import com.velnorex.locks.R;
import com.velnorex.locks.base.activity.BaseToolsBarActivity;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.base.dialog.BaseDialogFragment;
import com.velnorex.locks.ui.dialog.NoticeDialogFragment;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/**
 * Builds the notice shown for denied permissions. OK opens the app's permission settings.
 */
public class DeniedPermissionHelper {
    private BaseToolsBarActivity activity;
    private PermissionCallback callback;

    public DeniedPermissionHelper(BaseToolsBarActivity activity) {
        this.activity = activity;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * The returned dialog is already added to the activity's FragmentManager.
     */
    public BaseDialogFragment createNotice(List<String> deniedPermissions) {
        String message = activity.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(activity, deniedPermissions)));
        return NoticeDialogFragment.showWithMessage(activity, activity.getSupportFragmentManager(),
                R.string.notice, message, R.string.ok, R.string.cancel, new StateListener() {
                    @Override
                    public void onFirstAction() {
                        AndPermission.permissionSetting(activity).execute();
                        if (callback != null) {
                            callback.onCheckFinished();
                        }
                    }

                    @Override
                    public void onSecondAction() {
                        if (callback != null) {
                            callback.onCheckCancelled();
                        }
                    }

                    @Override
                    public void onCancelled() {
                        onSecondAction();
                    }
                });
    }
}
