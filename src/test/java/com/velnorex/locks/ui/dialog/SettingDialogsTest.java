package com.velnorex.locks.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.activity.SetPasswordActivity;
import com.velnorex.locks.ui.activity.SettingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** A finger tap, then the 300 ms ripple (and the debounce) run out. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static DialogFragment shown(SettingActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.isAdded() ? dialog : null;
    }

    private int pickPasswordType(SettingActivity activity, int row) {
        tap(activity.findViewById(R.id.rv_change_password));
        tap(shown(activity, "ChangerPasswordDialog").getView().findViewById(row));
        assertNull(shown(activity, "ChangerPasswordDialog"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("default_keypad_type", -1);
    }

    @Test
    public void dialogButtonsDoWhatTheySay() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true); // and no finger enrolled
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions); // granted at the start
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();

        assertEquals(0, pickPasswordType(activity, R.id.rv_pin_lock));
        assertEquals(1, pickPasswordType(activity, R.id.rv_pattern_lock));

        tap(activity.findViewById(R.id.rv_fingerprint));
        tap(shown(activity, "FingerprintDialogFragment").getView().findViewById(R.id.rv_cancel));
        assertNull(shown(activity, "FingerprintDialogFragment"));
        assertNull(shadowOf(app).getNextStartedActivity());

        List<RxMessage> messages = new ArrayList<>();
        Disposable subscription = EventBus.getInstance().subscribe(RxMessage.class, messages::add);
        tap(activity.findViewById(R.id.rv_fingerprint));
        tap(shown(activity, "FingerprintDialogFragment").getView().findViewById(R.id.rv_ok));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        subscription.dispose();
        assertEquals(13, messages.get(0).what);
        assertFalse(messages.get(0).bundle.getBoolean("key_app_lock_state", true));
    }
}
