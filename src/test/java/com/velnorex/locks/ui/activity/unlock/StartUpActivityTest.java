package com.velnorex.locks.ui.activity.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.ui.activity.SetPasswordActivity;
import com.velnorex.locks.ui.view.TextTransImage;
import com.velnorex.locks.util.AppPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    private StartUpActivity activity;

    /** Taps the step, lets its ripple end and returns what it opened for a result. */
    private IntentForResult tap(int id) {
        View step = activity.findViewById(id);
        long t = SystemClock.uptimeMillis();
        step.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        step.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private boolean done(int id) {
        return ((TextTransImage) activity.findViewById(id)).isSuccess();
    }

    @Test
    public void itsStepsRunAndThenItOpensMain() {
        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // A fresh install may not read usage stats. (It may draw over other apps here: the hidden
        // AppOpsManager.checkOp that DeviceHelper calls always allows under Robolectric.)
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the circle turns, then shrinks
        TextView subtitle = (TextView) activity.findViewById(R.id.tv_circle_subtitle);
        assertEquals(activity.getString(R.string.start_up_privacy_extremely_insecure), subtitle.getText().toString());
        assertFalse(activity.findViewById(R.id.rv_yay).isEnabled());

        IntentForResult opened = tap(R.id.rv_set_pin_pattern);
        assertEquals(SetPasswordActivity.class.getName(), opened.intent.getComponent().getClassName());
        AppPreferences.setNumberPassword("1234"); // set there by the user
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(done(R.id.tti_set_pin_pattern));

        assertEquals(null, tap(R.id.rv_set_float_permission)); // allowed already: nothing to open
        assertTrue(done(R.id.tti_set_float_permission));

        opened = tap(R.id.rv_set_permission);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, opened.intent.getAction());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(done(R.id.tti_set_permission));
        assertEquals(activity.getString(R.string.start_up_privacy_protected), subtitle.getText().toString());

        tap(R.id.rv_yay);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
