// Stand-in for the ad plugin's com.welvelio.adsplugin.service.ServiceHelper (an outside ad service,
// not available here): keeps a service running by starting it again every few minutes with an alarm.
package com.welvelio.adsplugin.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class ServiceHelper {

    public static void schedule(Context context, Class<? extends Service> service, int minutes) {
        PendingIntent start = PendingIntent.getService(context, 0, new Intent(context, service), PendingIntent.FLAG_UPDATE_CURRENT);
        long interval = minutes * 60 * 1000L;
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval, start);
    }
}
