package com.velnorex.locks.ui.activity;

import static com.velnorex.locks.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean checked(SettingActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    private String opened(SettingActivity activity, int row) {
        tap(activity.findViewById(row));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchRowsAreStoredAndShownAfterARestart() {
        FingerprintManager fingerprints = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager shadow = Shadow.extract(fingerprints);
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
        AppPreferences.setRelockTime(app.getResources().getInteger(R.integer.after_three_minutes));
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        boolean phoneLock = checked(activity, R.id.cb_phone_lock);
        tap(activity.findViewById(R.id.rv_pattern_visible));
        tap(activity.findViewById(R.id.rv_random_keyboard));
        tap(activity.findViewById(R.id.rv_phone_lock));
        tap(activity.findViewById(R.id.rv_charging_lock_screen));
        tap(activity.findViewById(R.id.rv_fingerprint));
        assertEquals(!phoneLock, AppPreferences.isPhoneLockEnabled(app));
        assertTrue(AppPreferences.isRandomKeyboard() && AppPreferences.isReallyFingerPrintEnable());
        boolean[] stored = {AppPreferences.isPatternVisible(), AppPreferences.isRandomKeyboard(),
                AppPreferences.isPhoneLockEnabled(app), AppPreferences.isScreenOffLockSwitchOn(), true};
        controller.pause().stop().destroy();

        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertArrayEquals(stored, new boolean[]{checked(activity, R.id.cb_pattern_visible),
                checked(activity, R.id.cb_random_keyboard), checked(activity, R.id.cb_phone_lock),
                checked(activity, R.id.cb_charging_lock_screen), checked(activity, R.id.cb_fingerprint)});
        assertEquals(app.getString(R.string.relock_timeout_after_three_minutes),
                ((TextView) activity.findViewById(R.id.tv_relock_timeout_message)).getText().toString());
    }

    @Test
    public void rowsOpenTheirScreensAndTheFeedbackMail() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        assertEquals(QuestionActivity.class.getName(), opened(activity, R.id.rv_security_setting));
        assertEquals(RelockTimeoutActivity.class.getName(), opened(activity, R.id.rv_relock_timeout));
        assertEquals(IntruderSelfieActivity.class.getName(), opened(activity, R.id.rv_intruder_selfie));

        tap(activity.findViewById(R.id.rv_feed_back));
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.app_name)));
    }
}
