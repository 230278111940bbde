/*
 * Turns screen and boot broadcasts into LocksService start requests and keeps a public static
 * screen-off flag. Screen off starts the service with key_stop_app_lock false unless an unlock
 * happened in the last 500 ms, and always launches KeepLiveActivity. Screen on requests the screen
 * lock, starts the service again, may send a cloud dialog request, and posts an event. Unlock and
 * boot just start the service.
 */
package com.velnorex.locks.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.activity.unlock.KeepLiveActivity;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.EmptyUtils;

public class LockScreenStateReceiver extends BroadcastReceiver {
    /**
     * True from SCREEN_OFF until the next SCREEN_ON or USER_PRESENT, and readable by other
     * classes.
     */
    public static boolean screenOff = false;
    /**
     * Zero until the first unlock in this process, so the first screen-off always starts the
     * service.
     */
    private static long lastUserPresent = 0;
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (!EmptyUtils.isEmpty(action)) {
            // 判断设置中加锁屏广告开关变量值
            boolean isAdsPlugOn = "1".equals(AdsHelper.getAdString("lock_screen_enable", "1"));
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    // android.intent.action.SCREEN_OFF
                    screenOff = true;
                    // With an unlock at 10,000 ms, a screen-off at 10,300 skips the start and one
                    // at 10,600 sends it.
                    if(System.currentTimeMillis() - lastUserPresent > 500) {
                        Intent service = new Intent(context,
                                LocksService.class);
                        service.putExtra("key_stop_app_lock", false);
                        context.startService(service);
                    }

                    Intent intentKeepLive = new Intent(context, KeepLiveActivity.class);
                    intentKeepLive.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentKeepLive);
                    break;

                case Intent.ACTION_SCREEN_ON:
                    // android.intent.action.SCREEN_ON
                    screenOff = false;
                    // Two separate start requests: the first carries show_screen_lock true, the
                    // second has no extras.
                    Intent serviceLockon = new Intent(context, LocksService.class);
                    serviceLockon.putExtra("show_screen_lock", true);
                    context.startService(serviceLockon);
                    Intent intentService = new Intent(context, LocksService.class);
                    context.startService(intentService);
                    if (AppPreferences.isShowCloudDialogScreenOff()) {
                        // Sent through the application instance rather than the receiver context,
                        // and only while the preference is set.
                        Intent intent5 = new Intent(LocksApplication.getInstance(), LocksService.class);
                        intent5.putExtra("FirebaseMessagingType", 456);
                        LocksApplication.getInstance().startService(intent5);
                    }


                    // Posted on every screen-on, whatever the preference.
                    EventBus.getInstance().post(new RxMessage(26));

                    break;

                case Intent.ACTION_USER_PRESENT:
                    // android.intent.action.USER_PRESENT
                    screenOff = false;
                    lastUserPresent = System.currentTimeMillis();
                    Intent intent1 = new Intent(context, LocksService.class);
                    context.startService(intent1);
                    break;

                // 监听到系统启动完成后，启动服务
                case Intent.ACTION_BOOT_COMPLETED:
                    // android.intent.action.BOOT_COMPLETED
                    Intent intent2 = new Intent(context, LocksService.class);
                    context.startService(intent2);
                    break;

            }
        }
    }
}
