package com.velnorex.locks.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.view.AppLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LocksService> service;

    private Notification status() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1123);
    }

    /** Taps the status notification and hands the service the starts that follow. */
    private void tap() throws Exception {
        status().contentIntent.send();
        deliverStarts();
    }

    private void deliverStarts() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (LocksService.class.getName().equals(started.getComponent().getClassName())) {
                service.withIntent(started).startCommand(0, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStatusNotificationStopsTheLockAfterThePinAndStartsItAgain() throws Exception {
        AppPreferences.setNumberPassword("1234");
        AppPreferences.setDefaultKeypadType(0);
        service = Robolectric.buildService(LocksService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.service_running), shadowOf(status()).getContentTitle().toString());
        assertTrue((status().flags & Notification.FLAG_NO_CLEAR) != 0);

        // Stopping asks for the password first.
        tap();
        AppLockView lock = null;
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof AppLockView) {
                lock = (AppLockView) view;
            }
        }
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertTrue(AppPreferences.isScreenQuickLockSwitchOn());
        ViewGroup keys = (ViewGroup) lock.findViewById(R.id.touch_keypad);
        for (char digit : "1234".toCharArray()) {
            keys.getChildAt((digit - '0' + 9) % 10).performClick(); // key i shows (i + 1) % 10
        }
        deliverStarts();
        assertFalse(AppPreferences.isScreenQuickLockSwitchOn());
        assertEquals(app.getString(R.string.service_stop), shadowOf(status()).getContentTitle().toString());

        tap();
        assertTrue(AppPreferences.isScreenQuickLockSwitchOn());
        assertEquals(app.getString(R.string.service_running), shadowOf(status()).getContentTitle().toString());
        service.destroy();
    }
}
