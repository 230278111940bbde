package com.velnorex.locks.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.velnorex.locks.ui.activity.unlock.NewThemeDialogActivity;
import com.velnorex.locks.util.AppPreferences;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SchedulerReceiverTest {

    private static final long MINUTE = 60 * 1000;
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the local clock at hour:xx today by choosing the time zone. */
    private long at(int hour) {
        long now = System.currentTimeMillis();
        long offset = ((hour - now / (60 * MINUTE)) % 24 + 24 + 11) % 24 - 11;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        SystemClock.setCurrentTimeMillis(now); // the framework's "today" is today
        return now;
    }

    /** Fires the alarm the receiver has set and tells whether the theme dialog opened. */
    private boolean alarmShowsDialog() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > 14 * MINUTE);
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started != null && NewThemeDialogActivity.class.getName().equals(started.getComponent().getClassName());
    }

    @Test
    public void theAlarmShowsTheThemeDialogOnlyWithinItsLimits() {
        long now = at(12);
        // The application's start sends the first one 5 s later: too soon after the first open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());

        AppPreferences.setFirstOpenApplock(now - 31 * MINUTE);
        AppPreferences.setShowDialogCount(4); // the day's 4 were shown yesterday
        AppPreferences.setShowLastDialogDate(now - 24 * 60 * MINUTE);
        assertTrue(alarmShowsDialog());

        AppPreferences.setShowDialogCount(1);
        AppPreferences.setShowLastDialogDate(now - 119 * MINUTE); // less than the 2 h interval
        assertFalse(alarmShowsDialog());
        AppPreferences.setShowLastDialogDate(now - 121 * MINUTE);
        AppPreferences.setShowDialogCount(4); // today's 4 are used up
        assertFalse(alarmShowsDialog());
        AppPreferences.setShowDialogCount(3);
        assertTrue(alarmShowsDialog());

        at(23); // after the 9-22 window
        AppPreferences.setShowLastDialogDate(0);
        assertFalse(alarmShowsDialog());
    }
}
