package com.velnorex.locks.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.fragment.NumberFragment;
import com.velnorex.locks.ui.fragment.PatternFragment;
import com.velnorex.locks.util.AppPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The first-run password screen, as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SetPasswordActivity firstRun() {
        SetPasswordActivity.startFromContext(app, -1, false, null);
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a view and lets the main looper run, as between two taps of a user. */
    private static void click(SetPasswordActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String hint(SetPasswordActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_set_pattern)).getText().toString();
    }

    private void assertOpensMain(SetPasswordActivity activity) {
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void enterPin(SetPasswordActivity activity, String digits) {
        ViewGroup keys = (ViewGroup) activity.findViewById(R.id.touch_keypad);
        for (char digit : digits.toCharArray()) {
            keys.getChildAt((digit - '0' + 9) % 10).performClick(); // key i shows (i + 1) % 10
        }
    }

    /** Draws through the centres of the given cells (0-8, row by row) of the pattern grid. */
    private static void drawPattern(SetPasswordActivity activity, int... cells) {
        View grid = activity.findViewById(R.id.mlv);
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        float left = (grid.getWidth() - 3 * cell) / 2, top = (grid.getHeight() - 3 * cell) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action,
                    left + (c % 3 + 0.5f) * cell, top + (c / 3 + 0.5f) * cell, 0));
        }
        idle();
    }

    @Test
    public void aPinEnteredTwiceIsStoredAndOpensMain() {
        SetPasswordActivity activity = firstRun();
        click(activity, R.id.tv_chang_model); // "Switch to PIN"

        enterPin(activity, "1234");
        click(activity, R.id.tv_next);
        enterPin(activity, "5678");
        assertEquals(activity.getString(R.string.error_wrong_pin), hint(activity));
        assertNull(AppPreferences.getNumberPassword());
        assertNull(shadowOf(app).getNextStartedActivity());

        click(activity, R.id.tv_reset);
        enterPin(activity, "1234");
        click(activity, R.id.tv_next);
        enterPin(activity, "1234");
        assertEquals("1234", AppPreferences.getNumberPassword());
        assertEquals(0, AppPreferences.getDefaultKeypadType());
        assertOpensMain(activity);
    }

    @Test
    public void aPatternDrawnTwiceIsStoredAndOpensMain() {
        SetPasswordActivity activity = firstRun();
        drawPattern(activity, 0, 3, 6, 7);
        assertEquals(activity.getString(R.string.confirm_pattern), hint(activity));
        drawPattern(activity, 0, 1, 2, 5);
        assertEquals(activity.getString(R.string.pattern_try_again), hint(activity));
        assertNull(AppPreferences.getGesturePassword());
        assertNull(shadowOf(app).getNextStartedActivity());

        drawPattern(activity, 0, 3, 6, 7);
        assertEquals("1478", AppPreferences.getGesturePassword());
        assertEquals(1, AppPreferences.getDefaultKeypadType());
        assertOpensMain(activity);
    }

    /** The intent startFromContext sends, as the screen receives it. */
    private Intent request(int keypadType, String modePasswordId) {
        SetPasswordActivity.startFromContext(app, keypadType, true, modePasswordId);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aReusedScreenShowsTheNewRequest() {
        ActivityController<SetPasswordActivity> controller = Robolectric.buildActivity(SetPasswordActivity.class,
                request(0, "7_N")).setup();
        controller.newIntent(request(1, null));
        idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof PatternFragment);

        controller.newIntent(request(0, null)); // a PIN with no mode
        idle();
        NumberFragment pin = (NumberFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertNull(pin.getArguments().getString("modeId"));
    }
}
