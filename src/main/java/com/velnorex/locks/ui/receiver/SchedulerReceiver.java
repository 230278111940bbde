/*
 * Runs a self-renewing 15-minute alarm: every broadcast here is logged to analytics with its
 * source, and the same intent, retagged with the source AlarmManager, is armed to come back. Only
 * intents with the scheduler action also run the theme dialog check. That check reads limits from
 * Firebase Remote Config JSON, keeping defaults if parsing fails. It shows the dialog only inside
 * the daily hour window, after the interval since the last one, with the screen on, under the
 * daily maximum and at least 30 minutes after first open. sendScheduled starts the chain.
 */
package com.velnorex.locks.ui.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.bean.ThemeDialogBean;
import com.velnorex.locks.ui.activity.unlock.NewThemeDialogActivity;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SchedulerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions still reach the logging and rescheduling below.
        if (intent != null && "com.mlock.action.scheduler".equals(intent.getAction())) {
            checkAndShowDialog(context);
        }
        String source = intent.getStringExtra("SCHEDULER_SOURCE");
        if (source == null) {
            source = "无";
        }
        AnalyticsTracker.getInstance(context)
                .logToAdsPlugin("定时器", "来源", source);
        // 预定下一个定时
        scheduleNextAlarm(context, intent);
    }

    /**
     * 检查并显示主题弹窗
     */
    private void checkAndShowDialog(Context context) {
        final String TAG = "SchedulerReceiver";
        SimpleDateFormat ft = new SimpleDateFormat();
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        long nowMillis = c.getTimeInMillis();
        Log.i(TAG, "当前时间: " + ft.format(c.getTime()));
        // 获取弹窗数据
        int adMax = 4; //弹窗次数默认4次
        int start_time = 9; //弹窗开始时间默认9:00
        int end_time = 22; //弹窗结束时间默认22:00
        int interval = 2;//弹窗间隔时间默认2小时
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults are set on each check so getString falls back to the bundled XML value when
        // nothing was fetched.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_default);
        String dialog_data = mFirebaseRemoteConfig.getString("dialog_data");
        try {
            Gson gson = new Gson();
            ThemeDialogBean themeDialogBean = gson.fromJson(dialog_data, ThemeDialogBean.class);
            adMax = themeDialogBean.getAd_max();
            start_time = themeDialogBean.getStart_time();
            end_time = themeDialogBean.getEnd_time();
            interval = themeDialogBean.getInterval();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Crashlytics.log("dialogConfig parse fail:" + dialog_data);
            AnalyticsTracker.getInstance(FacebookSdk.getApplicationContext()).setUserProperty2("解析失败", "dialogConfig:" + dialog_data);
            e.printStackTrace();
        }
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();//判断屏幕是否亮屏
        //上次弹窗时间
        long show_last_dialog_date = AppPreferences.getShowLastDialogDate();

        //不是同一天，认为是新的一天，重置弹窗计数
        if (!DateUtils.isToday(show_last_dialog_date)) {
            // A last-dialog time of 0, or any earlier day, resets today's count.
            AppPreferences.setShowDialogCount(0);
        }
        //获取当天弹窗数量
        int show_dialog_count = AppPreferences.getShowDialogCount();
        //获取激活软件时间
        long applock_first_open_time = AppPreferences.getFirstOpenApplock();
        // The hour window is inclusive, so with 9 and 22 any time from 9:00 to 22:59 passes; an
        // interval of 2 requires 7,200,000 ms since the last dialog.
        if (hour >= start_time && hour <= end_time//白天时间段
                && (nowMillis - show_last_dialog_date) >= (interval * 60 * 60 * 1000)//弹窗间隔时间大于间隔时间
                && isScreenOn//屏幕亮屏
                && show_dialog_count < adMax//未达到弹窗限制次数
                && (nowMillis - applock_first_open_time) >= 30 * 60 * 1000//激活软件达30分钟
                ) {
            //满足上面所有情况
            if (AdsHelper.isAdReady()) {
                showThemeDialog(context);
            } else {
                com.welvelio.adsplugin.ads.AdsManager.getInstance(FacebookSdk.getApplicationContext()).loadFullAd();
                showThemeDialog(context);
            }
        }
    }

    private void showThemeDialog(Context context) {
        // Nothing is shown while the app is in the foreground; that case is reported to
        // AnalyticsTracker instead.
        if (LocksApplication.getInstance().inForeground) {
            AnalyticsTracker.getInstance(context).setUserProperty2("云弹窗", "在应用内不弹窗");
            return;
        }
        Intent intent1 = new Intent(context, NewThemeDialogActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }

    /**
     * 预定下一个定时
     */
    private void scheduleNextAlarm(Context context, Intent intent) {
        // Reuses the received intent; with request code 10, FLAG_UPDATE_CURRENT and the same
        // action it maps to one PendingIntent, so each call moves the single pending alarm rather
        // than adding another.
        intent.putExtra("SCHEDULER_SOURCE", "AlarmManager");
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(),
                10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        long when = System.currentTimeMillis() + 15 * 60 * 1000; //15分钟一次提醒
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M, setAndAllowWhileIdle lets the alarm fire during Doze idle; older
            // versions use set.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pi);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, when, pi);
        }
        Log.i("SchedulerReceiver", "预定下一个定时");
    }

    /**
     * 发出定时意图
     */
    public static void sendScheduled(Context context, String source) {
        // The source extra is what onReceive logs, so runs can be told apart by where they
        // started.
        Intent intent = new Intent("com.mlock.action.scheduler");
        intent.putExtra("SCHEDULER_SOURCE", source);
        context.sendBroadcast(intent);
    }
}
