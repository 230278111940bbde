package com.velnorex.locks.util;

import android.content.Context;
import android.content.Intent;

import com.velnorex.locks.ui.view.ScreenLockView;

public class ScreenLockLauncher {

    /**
     * ScreenLockView is started as a service. The "show_lock_screen" extra decides whether this
     * request shows or closes the lock.
     */
    public static void startLockScreen(Context ctx, String pkgName, String actName) {
        Intent intent = new Intent(ctx, ScreenLockView.class);
        intent.putExtra("show_lock_screen", true) //true : show , false : close
                .putExtra("locked activity name", actName)
                .putExtra("locked package name", pkgName);
        ctx.startService(intent);
    }

    public static void stopLockScreen(Context ctx){
        Intent intent = new Intent(ctx,ScreenLockView.class);
        intent.putExtra("show_lock_screen", false);
        ctx.startService(intent);
    }
}
