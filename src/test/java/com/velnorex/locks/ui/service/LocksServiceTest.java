package com.velnorex.locks.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.hardware.Camera;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.view.AlertView;
import com.velnorex.locks.ui.view.AppLockView;
import com.velnorex.locks.ui.view.MaterialLockView;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.ThemeUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The service's own 200 ms polling runs on a virtual clock; the intents it sends itself are handed
 * back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocksServiceTest {

    private static final String BANK = "com.example.bank";
    private static final String NOTES = "com.example.notes";

    private final TestScheduler clock = new TestScheduler();
    private Application app;
    private ServiceController<LocksService> controller;
    private long eventTime;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        app = RuntimeEnvironment.getApplication();
        AppPreferences.setNumberPassword("1234");
        AppPreferences.setDefaultKeypadType(0);
        AppPreferences.setApplicationList(new String[]{BANK});
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions); // granted at the start
        PackageInfo bank = new PackageInfo();
        bank.packageName = BANK;
        bank.applicationInfo = new ApplicationInfo();
        bank.applicationInfo.packageName = BANK;
        bank.applicationInfo.nonLocalizedLabel = "Bank";
        shadowOf(app.getPackageManager()).installPackage(bank);
        shadowOf(app).clearStartedServices();
        controller = Robolectric.buildService(LocksService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        controller.destroy();
        RxJavaPlugins.reset();
    }

    /** Brings the package to the front and lets one poll and the intents it sends run. */
    private void foreground(String pkg) {
        // The service reads the last 30 s of events; each event is later than the one before.
        eventTime = Math.max(eventTime + 1, System.currentTimeMillis() - 1000);
        ((ShadowUsageStatsManager) shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)))
                .addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                        .setTimeStamp(eventTime).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        advance(200, TimeUnit.MILLISECONDS);
    }

    private void advance(long time, TimeUnit unit) {
        clock.advanceTimeBy(time, unit);
        deliver();
    }

    private void deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            controller.withIntent(intent).startCommand(0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private AppLockView lockView() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof AppLockView) return (AppLockView) view;
        }
        return null;
    }

    private boolean locked() {
        return lockView() != null && lockView().getVisibility() == View.VISIBLE;
    }

    private void enterPin(String digits) {
        ViewGroup keys = (ViewGroup) lockView().findViewById(R.id.touch_keypad);
        for (char digit : digits.toCharArray()) {
            keys.getChildAt((digit - '0' + 9) % 10).performClick(); // key i shows (i + 1) % 10
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a wrong one shakes, then clears
    }

    /** Draws the pattern through the centres of the given cells (0-8, row by row). */
    private void drawPattern(int... cells) {
        View grid = ((ViewGroup) lockView().findViewById(R.id.container)).getChildAt(0);
        assertTrue(grid instanceof MaterialLockView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, cell % 3 * 100 + 50, cell / 3 * 100 + 50, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locksALockedAppInFrontUntilItsPinOrPatternIsEntered() {
        AppPreferences.setRelockTime(0);
        List<RxMessage> messages = new ArrayList<>();
        Disposable subscription = EventBus.getInstance().subscribe(RxMessage.class, messages::add);

        foreground(BANK);
        assertNotNull(lockView());
        assertTrue(locked());
        assertEquals("Bank", ((TextView) lockView().findViewById(R.id.tv_app_label)).getText().toString());
        foreground(NOTES);
        assertEquals(View.GONE, lockView().getVisibility());
        foreground(BANK);
        assertTrue(locked());

        enterPin("9999");
        assertTrue(locked());
        enterPin("1234");
        assertEquals(View.GONE, lockView().getVisibility());
        subscription.dispose();
        boolean relockTimerAsked = false;
        for (RxMessage message : messages) {
            relockTimerAsked |= message.what == 24 && BANK.equals(message.obj);
        }
        assertTrue(relockTimerAsked);

        AppPreferences.setGesturePassword("1236");
        AppPreferences.setDefaultKeypadType(1);
        foreground(NOTES);
        foreground(BANK);
        assertTrue(locked());
        drawPattern(0, 1, 4, 7);
        assertTrue(locked());
        drawPattern(0, 1, 2, 5);
        assertEquals(View.GONE, lockView().getVisibility());

        // A stop in this app on the way back counts as leaving the bank too.
        LocksApplication.getInstance().lockEnabled = false;
        foreground(app.getPackageName());
        foreground(BANK);
        assertTrue(locked());
    }

    @Test
    public void thirdWrongPinOfOneLockTakesTheIntruderPhoto() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        File photos = new File(app.getFilesDir(), "intruder");
        foreground(BANK);
        enterPin("9999");
        enterPin("9999");
        foreground(NOTES);
        foreground(BANK);
        enterPin("9999");
        enterPin("9999");
        assertTrue(locked());
        assertFalse(photos.exists());
        enterPin("9999");
        assertEquals(1, photos.list().length);
    }

    @Test
    public void relocksEveryTimeAfterThreeMinutesOrAfterScreenOff() {
        TextView toast = (TextView) AlertView.getInstance().findViewById(R.id.tv_toast);

        AppPreferences.setRelockTime(0);
        EventBus.getInstance().post(new RxMessage(24, BANK));
        foreground(BANK);
        assertTrue(locked());
        ThemeUtils.hideAppLockView(lockView());

        AppPreferences.setRelockTime(3);
        EventBus.getInstance().post(new RxMessage(24, BANK));
        foreground(NOTES);
        foreground(BANK);
        assertFalse(locked());
        assertEquals(app.getString(R.string.new_lock_time, 3), toast.getText().toString());
        advance(3, TimeUnit.MINUTES);
        foreground(NOTES);
        foreground(BANK);
        assertTrue(locked());
        ThemeUtils.hideAppLockView(lockView());

        AppPreferences.setRelockTime(1000);
        EventBus.getInstance().post(new RxMessage(24, BANK));
        advance(10, TimeUnit.MINUTES);
        foreground(NOTES);
        foreground(BANK);
        assertFalse(locked());
        assertEquals(app.getString(R.string.no_lock), toast.getText().toString());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        deliver();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        deliver();
        foreground(BANK);
        assertTrue(locked());
    }
}
