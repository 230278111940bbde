package com.velnorex.locks.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.activity.unlock.SetLockScreenDialogActivity;
import com.velnorex.locks.ui.view.ScreenLockViewWithPassWord;
import com.velnorex.locks.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LocksService> service;

    @Before
    public void storePin() {
        AppPreferences.setNumberPassword("1234");
        AppPreferences.setDefaultKeypadType(0);
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /** Broadcasts a screen event and hands the service the starts it asked for. */
    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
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

    private List<ScreenLockViewWithPassWord> screenLocks() {
        List<ScreenLockViewWithPassWord> found = new ArrayList<>();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof ScreenLockViewWithPassWord) {
                found.add((ScreenLockViewWithPassWord) view);
            }
        }
        return found;
    }

    @Test
    public void screenOnAddsTheChargingPasswordLockThatTheStoredPinRemoves() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        service = Robolectric.buildService(LocksService.class).create();

        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(1, screenLocks().size());
        ScreenLockViewWithPassWord lock = screenLocks().get(0);
        assertEquals(View.VISIBLE, lock.getVisibility());
        TextView battery = (TextView) lock.findViewById(R.id.tv_battery);
        assertEquals(View.VISIBLE, battery.getVisibility());
        assertEquals("40%", battery.getText().toString());

        ViewGroup keys = (ViewGroup) lock.findViewById(R.id.touch_keypad);
        for (char digit : "1234".toCharArray()) {
            keys.getChildAt((digit - '0' + 9) % 10).performClick(); // key i shows (i + 1) % 10
        }
        deliverStarts();
        assertEquals(View.GONE, lock.getVisibility());

        // The next screen-on puts up a fresh lock in place of the old one.
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(1, screenLocks().size());
        assertNotSame(lock, screenLocks().get(0));
    }

    @Test
    public void aSecureSystemLockGetsTheSetLockScreenDialogOnceADay() {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the framework's "today" is today
        service = Robolectric.buildService(LocksService.class).create();

        screen(Intent.ACTION_SCREEN_ON);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(SetLockScreenDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("show_set_lock_screen_dialog", dialog.getStringExtra("open_dialog_activity_way"));
        assertTrue(screenLocks().isEmpty());

        screen(Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
