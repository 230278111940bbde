package com.velnorex.locks.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.velnorex.locks.LocksApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AndroidUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * LocksApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getVersionCode() {
        int versionNumber = 0;
        try {
            PackageInfo packageInfo = LocksApplication.getInstance().getPackageManager().getPackageInfo(LocksApplication.getInstance().getPackageName(), 0);
            versionNumber = packageInfo.versionCode;
        } catch (Exception ex) {
            // fall back to 0
        } catch (Throwable ex) {
            // fall back to 0
        }

        return versionNumber;
    }

    public static boolean openMarket( String packageName, Context context) {
        boolean btn = false;
        if (packageName != null && packageName.length() != 0) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setPackage("com.android.vending");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("market://details?id=" + packageName));
            btn = startActivitySafely(context, i);
        }

        return btn;
    }

    /**
     * Start a new activity and return false if the context or intent is null
     * or any exception is caught. Otherwise return true.
     *
     * @param context The context to start the Activity from
     * @param intent  The Intent to start.
     * @return True if the Activity was started successfully.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean started = false;
        if (context != null && intent != null) {
            try {
                context.startActivity(intent);
                started = true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return started;
    }

    public static void setWallpaperFromFile(Activity context, File file){
        try{
            WallpaperManager manager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);

            if (manager != null) {
                FileInputStream in = new FileInputStream(file);
                try {
                    manager.setStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e){
            //must try catch when call manager.setStream
        }
    }
}
