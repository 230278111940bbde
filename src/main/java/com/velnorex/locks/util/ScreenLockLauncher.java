package com.velnorex.locks.util;

import android.content.Context;
import android.content.Intent;

import com.velnorex.locks.ui.service.LocksService;

public class ScreenLockLauncher {

    /**
     * LocksService shows the screen lock on "show_screen_lock"; "hide_screen_lock" ends its
     * ScreenLockView screen and leaves the password pad.
     */
    public static void startLockScreen(Context ctx, String pkgName, String actName) {
        Intent intent = new Intent(ctx, LocksService.class);
        intent.putExtra("show_screen_lock", true)
                .putExtra("locked activity name", actName)
                .putExtra("locked package name", pkgName);
        ctx.startService(intent);
    }

    public static void stopLockScreen(Context ctx){
        Intent intent = new Intent(ctx,LocksService.class);
        intent.putExtra("hide_screen_lock", true);
        ctx.startService(intent);
    }
}
