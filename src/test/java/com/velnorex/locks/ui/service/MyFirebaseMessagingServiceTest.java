package com.velnorex.locks.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aDialogTopicMessageRunsTheScheduler() {
        Application app = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage("/topics/RebuildAppLockDialog"));
        service.onMessageReceived(new RemoteMessage("/topics/RebuildAppLockTimingDialog"));
        service.onMessageReceived(new RemoteMessage("/topics/applock12"));
        shadowOf(Looper.getMainLooper()).idle();

        int sent = 0;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            sent += "com.mlock.action.scheduler".equals(broadcast.getAction()) ? 1 : 0;
        }
        assertEquals(2, sent); // one for each dialog topic
        // SchedulerReceiver got them: it re-armed its alarm.
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }
}
