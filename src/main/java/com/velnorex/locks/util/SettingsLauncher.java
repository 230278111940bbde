/*
 * Opens the system Settings screen; NEW_TASK lets a non-Activity context start it, and any launch
 * failure is swallowed.
 */
package com.velnorex.locks.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * @Description：跳转设置界面类
 */
public class SettingsLauncher {
    public static void openSettings(Context c){
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            c.startActivity(intent);
        }
        catch (Exception ex) {}
    }
}
