package com.velnorex.locks.util;

import android.os.Build;
import java.util.Locale;

public class RomUtils {

    /**
     * 厂商名大写,如 "VIVO"
     */
    public static String getRomName() {
        return Build.MANUFACTURER.toUpperCase(Locale.US);
    }

    /**
     * EMUI(由 AppUtils.checkEmui 记录)上最近任务键不隐藏视图
     */
    public static boolean isIgnoreHome() {
        return AppPreferences.isDeviceEmui();
    }

    /**
     * TYPE_TOAST 窗口只在 API 24 及以下无需悬浮窗权限
     */
    public static boolean allowsToastWindow() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N;
    }
}
