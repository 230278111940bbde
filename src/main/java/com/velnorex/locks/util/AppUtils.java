package com.velnorex.locks.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.ui.service.LocksService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class AppUtils {
    private static Disposable disposable;

    /**
     * The permission dialog is needed when overlay drawing or usage access is missing.
     */
    public static boolean needUsageAccess(Context context) {
        return !DeviceHelper.canDrawOverlays(context) || !hasUsageStatsPermission(context);
    }

    public static int getScreenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static int getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context mContext, float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取当前应用程序的版本名称
     *
     * @param context
     * @return String
     */
    public static String getVersionName(Context context) {
        // Returns "" on failure, unlike CountryHelper.getVersionName, which returns null.
        String status = "";
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pinfo != null)
            status = pinfo.versionName;
        return status;
    }

    /**
     * 获取当前应用程序的版本号
     *
     * @param context
     * @return String
     */
    public static String getVersionCode(Context context) {
        String status = "";
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pinfo != null)
            status = pinfo.versionCode + "";
        return status;
    }

    /**
     * 判断apk包是否已安装
     *
     * @param context
     * @return Boolean
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null name or a missing package gives false.
        boolean status = false;
        if (null != packageName) {
            PackageInfo pinfo = null;
            try {
                pinfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            if (pinfo != null)
                status = true;
        }
        return status;
    }

    /**
     * 获取应用程序名称
     *
     * @param context
     * @param packageName
     * @return String
     */
    public static String getAppName(Context context, String packageName) {
        // Any failure, including an unknown package, gives "".
        String name = "";
        PackageManager pm;
        try {
            pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            name = (String) pm.getApplicationLabel(info);
        } catch (Exception e) {

        }
        return name;
    }

    /**
     * 检查网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 获取ua方法
     */
    public static String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(LocksApplication.getInstance());
            } catch (Exception e) {
                // Falls back to the system property when WebView throws.
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @TargetApi(21)
    public static boolean hasUsageStatsPermission(Context context) {
        // Below LOLLIPOP, access is treated as granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            final AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            final int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts. MODE_DEFAULT is treated as not granted.
            return mode == AppOpsManager.MODE_ALLOWED;
        } else {
            return true;
        }
    }

    /**
     * Opens the usage access settings, then lays a hint overlay on top. A SecurityException from
     * the start call also skips the overlay.
     */
    public static void requestUsageAccess(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        try {
            // An Activity gets request code 1, so the result comes back to its onActivityResult.
            if (context instanceof Activity)
                ((Activity) context).startActivityForResult(intent, 1);
            else
                context.startActivity(intent);

            showPermissionOverlay(context, R.layout.usage_access_layout);
        } catch (SecurityException ignored) {

        }
    }

    public static void showPermissionOverlay(Context context, @LayoutRes int userPresentView) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_TOAST, 264448, PixelFormat.TRANSLUCENT);

        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.gravity = Gravity.CENTER;

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View overlayView = inflater.inflate(userPresentView, null);
        overlayView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                TextView textView = (TextView) v.findViewById(R.id.tv_permission_message);
                textView.setText(String.format(context.getString(R.string.scroll_permission_message), context.getString(R.string.app_name)));
                // Dismiss listeners are attached only 500 ms after attach, so touches in that
                // first half second leave the hint in place.
                v.postDelayed(() -> {
                    overlayView.setOnClickListener(v1 -> {
                        try {
                            // Removal is guarded because the click and cancel paths can both try
                            // to remove the view, and the second attempt throws.
                            windowManager.removeView(overlayView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    // A cancelled gesture also dismisses the hint. Other actions return false and
                    // reach the click listener.
                    overlayView.setOnTouchListener((v1, event) -> {
                        boolean consumed = false;
                        int action = event.getAction();
                        if (action == MotionEvent.ACTION_CANCEL) {
                            try {
                                windowManager.removeView(overlayView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            consumed = true;
                        }
                        return consumed;
                    });
                }, 500);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

        overlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        try {
            windowManager.addView(overlayView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Crossfades from the current background. With no background nothing happens, and the new
     * drawable is not applied.
     */
    public static void transitionBackground(View view, @DrawableRes int drawable, int duration) {
        Drawable newDrawable = view.getContext().getResources().getDrawable(drawable);
        Drawable bg = view.getBackground();
        if (bg != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{bg, newDrawable});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(transitionDrawable);
            } else {
                view.setBackgroundDrawable(transitionDrawable);
            }
            transitionDrawable.startTransition(duration);
        }
    }

    public static void animateLockIcon(View view, final boolean flag) {
        if (view != null) {
            // Pivots at the view centre. Before layout, width and height are 0.
            RotateAnimation animation = new RotateAnimation(0, 360, view.getWidth() / 2, view.getHeight() / 2);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The icon is swapped only after the spin ends: true gives a locked icon with
                    // a blue tint, false an open icon with a grey tint.
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(flag ? R.drawable.ic_lock : R.drawable.ic_lock_open);
                        if (flag) {
                            ((ImageView) view).setColorFilter(view.getContext().getResources().getColor(R.color.color_2AA6FF), PorterDuff.Mode.SRC_ATOP);
                        } else {
                            ((ImageView) view).setColorFilter(view.getContext().getResources().getColor(R.color.color_909192), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        }
    }

    /**
     * Turns the app lock switch off for one second, then back on at completion or error. Disposing
     * the previous timer means its onComplete never runs, so the newest timer decides when the
     * switch returns.
     */
    public static void restartTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        Observable.timer(1, TimeUnit.SECONDS).compose(SchedulerTransformers.applySchedulers()).subscribe(new Observer<Long>() {
            String previousPackage;

            @Override
            public void onSubscribe(Disposable d) {
                AppPreferences.setAppLockSwitch(false);
                LocksApplication.getInstance().lockEnabled = false;
                disposable = d;
                // Saved here and written back when the timer ends, undoing changes made by
                // LocksService in between.
                previousPackage = LocksService.currentPackage;
            }

            @Override
            public void onNext(Long aLong) {
                handleTick(aLong);
            }

            public void handleTick(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {
                AppPreferences.setAppLockSwitch(true);
                LocksService.currentPackage = previousPackage;
            }

            @Override
            public void onComplete() {
                AppPreferences.setAppLockSwitch(true);
                LocksService.currentPackage = previousPackage;
            }
        });
    }

    /**
     * Marks the device as EMUI when any of three properties exists in /system/build.prop. If the
     * file reads but none is present, the stored flag is left unchanged.
     */
    public static void checkEmui() {
        try {
            Properties properties = new Properties();
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                properties.load(in);
            }
            String hw_emui_api_level = properties.getProperty("ro.build.hw_emui_api_level", null);
            String version_emui = properties.getProperty("ro.build.version.emui", null);
            String config_systemversion = properties.getProperty("ro.confg.hw_systemversion", null);
            if (hw_emui_api_level != null || version_emui != null || config_systemversion != null) {
                AppPreferences.setDeviceEmui(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
            AppPreferences.setDeviceEmui(false);
        }
    }

    /**
     * Returns true for a null or empty list. It stops at the first denied permission.
     */
    public static boolean checkPermissions(Context providedContext, String... permissions) {
        boolean hasPermission = true;

        if (!EmptyUtils.isEmpty(permissions)) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(providedContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
        }
        return hasPermission;
    }

    /**
     * Below API 16, falls back to a reflective lookup.
     */
    public static boolean isKeyguardSecure(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return keyguardManager.isKeyguardSecure();
        } else {
            return isLockPatternSecure(context);
        }
    }

    /**
     * Calls a hidden class by reflection. Any failure yields false.
     */
    public static boolean isLockPatternSecure(Context context) {
        boolean secure = false;
        try {
            Class<?> LockPatternUtils = Class.forName("com.android.internal.widget.LockPatternUtils");
            Constructor<?> constructor = LockPatternUtils.getConstructor(Context.class);
            Object lockPatternUtils = constructor.newInstance(context);
            Method isSecure = LockPatternUtils.getMethod("isSecure");
            secure = (Boolean) isSecure.invoke(lockPatternUtils);
        } catch (Exception ignored) {

        }

        return secure;
    }

    /**
     * Pixel count of the default display: 1080 × 1920 gives 2073600.
     */
    public static int getScreenArea(Activity context) {
        Display display = context.getWindowManager()
                .getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        return w * h;
    }
}
