package com.velnorex.locks.ui.activity.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.ui.activity.SetPasswordActivity;
import com.velnorex.locks.util.AppPreferences;
import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunAsksForPermissionsThenOpensSetPassword() {
        ActivityController<SplashActivity> asking = Robolectric.buildActivity(SplashActivity.class).setup();
        // The permission gate of BaseActivity leaves the splash open while it asks.
        assertFalse(asking.get().isFinishing());
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(Arrays.asList(ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS")).contains("android.permission.CAMERA"));

        // Once the user has allowed them, the splash runs its animations and opens SetPassword.
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the four animations
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, next.getIntExtra("default_keypad_type", 0));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void withAPasswordOpensMainPassingTheOpenWayOn() {
        AppPreferences.setNumberPassword("1234");
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("OPEN_WAY", "open_online_theme")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // "open_online_theme" opens the themes tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
