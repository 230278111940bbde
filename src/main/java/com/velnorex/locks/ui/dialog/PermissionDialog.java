/*
 * Shows a dialog asking for two permissions: drawing over other apps and usage-stats access. Each
 * has an icon and a ripple button. Views are built in initView, which the constructor and onCreate
 * both call, so the fields always point at the most recently inflated layout. A button's ripple
 * completion turns the main lock switch off, requests its own permission, and then closes the
 * dialog if the other permission is already held. Icons animate only for permissions that are
 * already granted.
 */
package com.velnorex.locks.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.ui.view.TextTransImage;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.DeviceUtils;
import com.velnorex.locks.util.RomUtils;

public class PermissionDialog extends Dialog {
    private TextTransImage floatPermissionView;//悬浮窗图标
    private RippleView floatPermissionButton;//悬浮窗按钮
    private TextTransImage permissionView;//使用权限图标
    private RippleView permissionButton;//使用权限按钮
    private Activity activity;

    /**
     * Keeps the Activity because permission requests and the other-app launch need an Activity,
     * not just the dialog's Context.
     */
    public PermissionDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        activity = context;
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(activity);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.permission_dialog, null);
        floatPermissionView = (TextTransImage) view.findViewById(R.id.tti_set_float_permission);
        floatPermissionButton = (RippleView) view.findViewById(R.id.rv_set_float_permission);
        permissionView = (TextTransImage) view.findViewById(R.id.tti_set_permission);
        permissionButton = (RippleView) view.findViewById(R.id.rv_set_permission);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 90% of the screen width in pixels, truncated to an int. For example, 1080 px
        // wide gives 972 px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setAttributes(params);
        // Icon animations must start after the views are looked up, or the icon fields would still
        // be null.
        startIconAnimations();
        bindClickListeners();

    }

    public void startIconAnimations() {
        if (DeviceHelper.canDrawOverlays(activity) && floatPermissionView != null) {
            floatPermissionView.startAnimator(true);
        }
        if (AppUtils.hasUsageStatsPermission(activity)) {
            permissionView.startAnimator(true);
        }

    }

    public void bindClickListeners() {
        // Calls dismissIfGranted(0) right after the request starts, before the user can grant
        // anything. That call therefore checks the usage-stats permission, not the one just
        // requested.
        floatPermissionButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AppPreferences.setMainLockSwitch(false);
                Log.e("ccccccccccccc", "设置1");
                requestFloatPermission(activity);
                dismissIfGranted(0);

            }
        });
        // Mirror of the overlay button: it requests usage access and then checks whether overlay
        // permission is already held.
        permissionButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AppPreferences.setMainLockSwitch(false);
                Log.e("ccccccccccccc", "设置1");

                onPermissionButtonClick();
                dismissIfGranted(1);
            }
        });
    }


    /**
     * 请求使用统计的权限
     */
    public void onPermissionButtonClick() {
        // If access is already granted, nothing is requested and the icon animation just starts.
        if (!AppUtils.hasUsageStatsPermission(getContext())) {
            AppUtils.requestUsageAccess(activity);
        } else {
            permissionView.startAnimator(true);
        }
    }

    public void requestFloatPermission(Activity activity) {
        // Matches the ROM name exactly against a single vendor string. On that ROM with API 23 or
        // higher, it opens a vendor security app instead of the standard overlay settings. On that
        // ROM below API 23 nothing happens.
        if ("VIVO".equals(RomUtils.getRomName())) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                ComponentName comp = new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(comp);
                // Resolves the explicit component first and starts it only if it exists, so a
                // missing app doesn't throw ActivityNotFoundException.
                ActivityInfo activityInfo = intent.resolveActivityInfo(activity.getPackageManager(),
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (activityInfo != null) {
                    activity.startActivity(intent);
                }
            }
        } else {
            // On other ROMs the request is skipped when overlay drawing is already allowed.
            if (!DeviceHelper.canDrawOverlays(getContext())) {
                DeviceUtils.requestFloatPermission(activity, 3);
            }
        }
    }

    /**
     * 另一项权限已授予时关闭对话框
     *
     * @param buttonType 0 为悬浮窗 1为使用权限
     */
    public void dismissIfGranted(int buttonType) {
        // Any value other than 0 is handled as 1, the overlay check.
        if (buttonType == 0) {
            if (AppUtils.hasUsageStatsPermission(getContext())) {
                dismiss();
            }
        } else {
            if (DeviceHelper.canDrawOverlays(activity) && floatPermissionView != null) {
                dismiss();
            }
        }
    }
}
