/*
 * Reads feature switches and ad settings from Firebase Remote Config. Every getter goes through
 * getRemoteConfig, which reapplies the bundled XML defaults before each read, and then logs the
 * value it got to AnalyticsTracker under the event group RemoteConfig事件统计. When a
 * NumberFormatException occurs the getter logs 出现异常 and returns a fixed fallback: true for the
 * three boolean switches, null for the image URL, "1" for the lock-app exit setting and -1 for the
 * maximum count.
 */
package com.velnorex.locks.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;

/**
 * 同步服务器的数据到App中
 */
public class RemoteConfigUtil {

    /**
     * Each call sets defaults again from R.xml.remote_config_default, so keys without a server
     * value resolve to the bundled ones. It fetches nothing itself and returns the shared
     * FirebaseRemoteConfig singleton.
     */
    public static FirebaseRemoteConfig getRemoteConfig(){
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        //从本地获取配置信息的本地xml文件
        instance.setDefaults(R.xml.remote_config_default);
        return  FirebaseRemoteConfig.getInstance();
    }

    /**
     * 是否显示屏幕锁定的View
     */
    public static boolean isShowScreenLockView(){
        boolean is_show_screen_lock_view;
        try {
            // The logged string is "true" or "false"; only NumberFormatException is caught, so any
            // other exception from the read reaches the caller.
            is_show_screen_lock_view = getRemoteConfig().getBoolean("is_show_screen_lock_view");
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "是否自动显示锁屏",(is_show_screen_lock_view) + "");
        } catch (NumberFormatException e) {
            is_show_screen_lock_view = true;
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "是否自动显示锁屏", "出现异常");
            e.printStackTrace();
        }
        return is_show_screen_lock_view;
    }

    /**
     * 是否显示充电锁屏的View
     */
    public static boolean isShowBatteryScreenLockView(){
        boolean is_show_battery_screen_lock_view;
        try {
            is_show_battery_screen_lock_view = getRemoteConfig().getBoolean("is_show_battery_screen_lock_view");
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "是否显示充电锁屏",is_show_battery_screen_lock_view + "");
        } catch (NumberFormatException e) {
            is_show_battery_screen_lock_view = true;
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "是否显示充电锁屏", "出现异常");
            e.printStackTrace();
        }
        return is_show_battery_screen_lock_view;
    }


    /**
     * 获取定时弹窗的URL
     */
    public static String getNewThemeImgUrl(){
        String new_theme_img_url;
        try {
            new_theme_img_url = getRemoteConfig().getString("new_theme_img_url");
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "定时弹窗的URL", new_theme_img_url);

        } catch (NumberFormatException e) {
            new_theme_img_url = null;
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "定时弹窗的URL", "出现异常");
            e.printStackTrace();
        }
        return new_theme_img_url;
    }

    /**
     * 退出全屏
     */
    public static boolean isQuitFullAd(){
        boolean new_theme_quit_full_ad;
        try {
            new_theme_quit_full_ad = getRemoteConfig().getBoolean("quit_full_ad");
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "退出全屏", new_theme_quit_full_ad + "");
        } catch (NumberFormatException e) {
            new_theme_quit_full_ad = true;
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "退出全屏", "出现异常");
            e.printStackTrace();
        }
        return new_theme_quit_full_ad;
    }


    /**
     * 加锁应用中的退出全屏的
     */
    public static String getQuitLockAppFullAd(){
        // The initial "1" is overwritten by the fetched string on success, so it only matters when
        // the read throws, and the catch sets it again anyway.
        String quit_lock_app_full_ad = "1"; //默认是1
        try {
            quit_lock_app_full_ad = getRemoteConfig().getString("quit_lock_app_full_ad");
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "加锁应用的退出全屏", quit_lock_app_full_ad + "");
        } catch (NumberFormatException e) {
            quit_lock_app_full_ad = "1"; //默认是1
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "加锁应用的退出全屏", "出现异常");
            e.printStackTrace();
        }
        return quit_lock_app_full_ad;
    }

    /**
     * 加锁应用退出全屏最大的显示次数
     */
    public static int getQuitLockAppFullAdMax(){
        int quit_lock_app_full_ad_max = -1; //默认是-1
        try {
            // The count is stored as a string and parsed here. parseInt throws
            // NumberFormatException for text such as "abc" or "2.5", which gives -1, while "3"
            // gives 3.
            quit_lock_app_full_ad_max = Integer.parseInt(getRemoteConfig().getString("quit_lock_app_full_ad_max"));
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "加锁应用退出全屏最大显示次数", quit_lock_app_full_ad_max + "");
        } catch (NumberFormatException e) {
            quit_lock_app_full_ad_max = -1; //默认是-1
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("RemoteConfig事件统计", "加锁应用的退出全屏", "出现异常");
            e.printStackTrace();
        }
        return quit_lock_app_full_ad_max;
    }
}
