package com.velnorex.locks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.StandInServer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.ui.fragment.HomeThemeFragment;
import com.velnorex.locks.ui.fragment.OnlineThemeFragment;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.view.AppLockView;
import com.velnorex.locks.util.ThemeUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;


/** Setup and waiting shared by the Robolectric tests. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Serves {@code data} from the stand-in server and points the app at it (locks.server). */
    public static StandInServer startServer(File data) throws IOException {
        StandInServer server = new StandInServer(data).start();
        System.setProperty("locks.server", server.getBaseUrl());
        return server;
    }

    public static void stopServer(StandInServer server) {
        server.stop();
        System.clearProperty("locks.server");
    }

    /** Work on other threads: polls up to 250 times, 20 ms apart, running the main looper; then asserts. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** As {@link #waitFor}, up to 300 times, also moving the main looper's clock 20 ms each time. */
    public static void waitForAdvancing(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps a RippleView; its listener fires when the 300 ms ripple ends. */
    public static void tapRipple(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A 50 ms touch at (1, 1), then half a second on the main looper. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** MainActivity on the themes tab, its Online sub-tab chosen. */
    public static Fragment openOnlineThemes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        activity.findViewById(R.id.tv_tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeThemeFragment) {
                for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                    if (tab instanceof OnlineThemeFragment) {
                        return tab;
                    }
                }
            }
        }
        throw new AssertionError("no online theme list");
    }

    /** What the service's poller does when a locked app comes to the front; gives the lock view it shows. */
    public static AppLockView showAppLock(ServiceController<LocksService> service) {
        Application app = RuntimeEnvironment.getApplication();
        ThemeUtils.startBlockService(app, "com.example.locked", "com.example.locked.Main", AppLockView.TAG);
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.hasExtra("key_show_lock_screen")) {
                service.withIntent(started).startCommand(0, 0);
            }
        }
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof AppLockView) {
                return (AppLockView) view;
            }
        }
        throw new AssertionError("no app lock shown");
    }
}
