/*
 * Shows one persistent notification, id 1123, saying whether the service is running or stopped.
 * showRunningNotification and showStoppedNotification build the same layout with different texts
 * and icons and post it under the same id, so each replaces the other. Tapping either one sends a
 * broadcast carrying the lock-state-change action, and cancelNotification removes the
 * notification.
 */
package com.velnorex.locks.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.velnorex.locks.R;

public class ServiceNotificationHelper {
    private final Context context;
    private final NotificationManager notificationManager;

    /**
     * Set by either show method and cleared by cancelNotification, it records whether this helper
     * has posted a notification.
     */
    private Notification notification = null;

    public ServiceNotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelNotification() {
        // Calling this before any show method does nothing, because the field is still null.
        if (notificationManager != null && notification != null) {
            notificationManager.cancel(1123);
            notification = null;
        }
    }

    public void showRunningNotification() {
        CharSequence contentTitle = context.getText(R.string.service_running);
        CharSequence contentText = context.getText(R.string.service_stop_tap);
        // The intent carries only an action. Both show methods use request code 50 with
        // FLAG_UPDATE_CURRENT, so they resolve to the same PendingIntent, which is updated rather
        // than duplicated.
        Intent intent = new Intent();
        intent.setAction("com.velnorex.locks_lock_state_change_notification_action");

        notification = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_lock))
                .setSmallIcon(R.drawable.lock_service_icon)
                .setContentTitle(contentTitle)
                .setWhen(System.currentTimeMillis())
                .setContentText(contentText)
                .setContentIntent(PendingIntent.getBroadcast(context,
                        50,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .build();

        // Plain assignment replaces any flags the builder set. FLAG_NO_CLEAR keeps the
        // notification from being removed when the user clears all notifications.
        notification.flags = Notification.FLAG_NO_CLEAR;

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The old notification is cancelled before the new one is posted under the same id; this
        // manager is fetched anew rather than taken from the field.
        nm.cancel(1123);
        nm.notify(1123, notification);
    }

    public void showStoppedNotification() {
        CharSequence contentTitle = context.getText(R.string.service_stop);
        CharSequence contentText = context.getText(R.string.service_run_tap);
        Intent intent = new Intent();
        intent.setAction("com.velnorex.locks_lock_state_change_notification_action");

        notification = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.unlock_service_icon)
                .setContentTitle(contentTitle)
                .setWhen(System.currentTimeMillis())
                .setContentText(contentText)
                .setContentIntent(PendingIntent.getBroadcast(context,
                        50,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .build();

        notification.flags = Notification.FLAG_NO_CLEAR;

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(1123);
        nm.notify(1123, notification);
    }
}
