package com.velnorex.locks.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelockTimeoutActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void click(RelockTimeoutActivity activity, int row) {
        shadowOf(app).clearStartedServices();
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent reset = shadowOf(app).getNextStartedService();
        assertEquals(LocksService.class.getName(), reset.getComponent().getClassName());
        assertTrue(reset.getBooleanExtra("key_reset_relock_timeout", false));
    }

    private static boolean checked(RelockTimeoutActivity activity, int id) {
        return ((AppCompatRadioButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void storesTheChoiceAndHintWhereTheServiceReadsThem() {
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions); // granted at the start
        RelockTimeoutActivity activity = Robolectric.buildActivity(RelockTimeoutActivity.class).setup().get();
        assertTrue(checked(activity, R.id.rb_after_three_minutes));

        click(activity, R.id.rv_every_time);
        assertEquals(0, AppPreferences.getRelockTime());
        assertTrue(checked(activity, R.id.rb_every_time) && !checked(activity, R.id.rb_after_three_minutes));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rv_display_app_relocking_hints).getVisibility());

        click(activity, R.id.rv_after_screen_is_locked);
        assertEquals(1000, AppPreferences.getRelockTime());
        assertTrue(checked(activity, R.id.rb_after_screen_is_locked) && !checked(activity, R.id.rb_every_time));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_display_app_relocking_hints).getVisibility());

        click(activity, R.id.rv_after_three_minutes);
        assertEquals(3, AppPreferences.getRelockTime());

        click(activity, R.id.rv_display_app_relocking_hints);
        assertFalse(AppPreferences.isDisplayHint());
        assertFalse(((AppCompatCheckBox) activity.findViewById(R.id.cb_display_app_relocking_hints)).isChecked());
    }
}
