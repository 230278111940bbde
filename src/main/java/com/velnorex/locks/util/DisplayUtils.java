/*
 * Converts dp to pixels by display density and reads the default display's width and height in
 * pixels.
 */
package com.velnorex.locks.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.velnorex.locks.LocksApplication;

public class DisplayUtils {
    /**
     * dp转换成px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5, where a plain cast would give 4.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(float dp) {
        // Same rounding, but the density comes from the application instance's resources instead
        // of a passed Context.
        final float scale = LocksApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); //获取窗口管理器
        DisplayMetrics displayMetrics = new DisplayMetrics();     //创建用于存储和获取与显示有关的各种杂项信息的对象。
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); //获取窗口管理器
        DisplayMetrics displayMetrics = new DisplayMetrics();     //创建用于存储和获取与显示有关的各种杂项信息的对象。
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
