package com.velnorex.locks.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.TestSupport;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.view.AppLockView;
import com.velnorex.locks.ui.view.callback.NumberKeypad;
import com.velnorex.locks.ui.view.callback.PatternKeypad;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.ThemeUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class LockModeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        System.clearProperty("locks.server");
    }

    /** A finger tap on the mode's card, then its 300 ms ripple. */
    private static void tap(RecyclerView grid, int position) {
        View ripple = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rv);
        long t = SystemClock.uptimeMillis();
        ripple.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ripple.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void builtInModeWithoutPasswordOpensSetPasswordThenIsSelected() {
        System.setProperty("locks.server", "http://127.0.0.1:9"); // nothing listens: no remote modes
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions); // granted at the start
        LockModeActivity activity = Robolectric.buildActivity(LockModeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_mode);
        assertEquals("0_P", activity.modeEntries.get(0).getModeId());
        assertEquals("0_N", activity.modeEntries.get(1).getModeId());

        tap(grid, 1);
        Intent setPassword = shadowOf(app).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        assertEquals(0, setPassword.getIntExtra("default_keypad_type", -1));
        assertEquals("0_N", setPassword.getStringExtra("set_mode_password_id"));
        assertEquals("-1", AppPreferences.getLockModeSelected());
        EventBus.getInstance().post(new RxMessage(14)); // the password was set
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0_N", AppPreferences.getLockModeSelected());
    }

    @Test
    public void aModeWhosePasswordIsStoredIsChosenAtOnceWithItsKeypad() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        AppPreferences.setNumberPassword("1234");
        AppPreferences.setGesturePassword("1236");
        AppPreferences.setDefaultKeypadType(0); // the PIN was set last
        LockModeActivity activity = Robolectric.buildActivity(LockModeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_mode);
        ServiceController<LocksService> service = Robolectric.buildService(LocksService.class).create();

        tap(grid, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("0_P", AppPreferences.getLockModeSelected());
        assertNull(AppPreferences.getLockModeJson());
        AppLockView lock = TestSupport.showAppLock(service);
        assertTrue(((ViewGroup) lock.findViewById(R.id.container)).getChildAt(0) instanceof PatternKeypad);

        ThemeUtils.hideAppLockView(lock);
        tap(grid, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("0_N", AppPreferences.getLockModeSelected());
        assertSame(lock, TestSupport.showAppLock(service));
        assertTrue(((ViewGroup) lock.findViewById(R.id.container)).getChildAt(0) instanceof NumberKeypad);
        service.destroy();
    }
}
