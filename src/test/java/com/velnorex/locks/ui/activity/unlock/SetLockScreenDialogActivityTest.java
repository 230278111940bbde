package com.velnorex.locks.ui.activity.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.util.AppPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SetLockScreenDialogActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SetLockScreenDialogActivity open(Intent intent) {
        return Robolectric.buildActivity(SetLockScreenDialogActivity.class, intent).setup().get();
    }

    private Intent startedService(String extra) {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.hasExtra(extra)) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void eachModesButtonDoesWhatItSays() {
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        AppPreferences.setScreenLockSwitch(false);
        SetLockScreenDialogActivity turnOn = open(new Intent(app, SetLockScreenDialogActivity.class)
                .putExtra("open_dialog_activity_way", "show_set_lock_screen_dialog"));
        Button button = (Button) turnOn.findViewById(R.id.btn_set_lock_screen);
        assertEquals(app.getString(R.string.set_lock_screen_dialog_button), button.getText().toString());
        button.performClick();
        assertTrue(AppPreferences.isScreenLockSwitchOn());
        assertTrue(turnOn.isFinishing());

        // The service opens the go-to-security-settings dialog a second later.
        ServiceController<LocksService> service = Robolectric.buildService(LocksService.class).create();
        service.withIntent(startedService("set_lock_screen_password_dialog")).startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("show_go_to_security_setting_dialog", next.getStringExtra("open_dialog_activity_way"));
        service.destroy();

        SetLockScreenDialogActivity goTo = open(next);
        button = (Button) goTo.findViewById(R.id.btn_set_lock_screen);
        assertEquals(app.getString(R.string.go_to_security_setting_button), button.getText().toString());
        button.performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(goTo.isFinishing());

        // Without a mode (sent after an uninstall) it offers the junk clean; a tap outside closes it.
        SetLockScreenDialogActivity clean = open(new Intent(app, SetLockScreenDialogActivity.class));
        clean.findViewById(R.id.btn_set_lock_screen).performClick();
        assertEquals(JunkActivityNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SetLockScreenDialogActivity outside = open(new Intent(app, SetLockScreenDialogActivity.class));
        assertFalse(outside.isFinishing());
        outside.findViewById(R.id.rl_dialog).performClick();
        assertTrue(outside.isFinishing());
    }
}
