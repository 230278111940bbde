package com.velnorex.locks.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnorex.locks.R;
import com.velnorex.locks.TestSupport;
import com.velnorex.locks.bean.weather.WeatherDataBean;
import com.velnorex.locks.ui.activity.unlock.SetLockScreenDialogActivity;
import com.velnorex.locks.ui.activity.unlock.WeatherActivity;
import com.velnorex.locks.ui.view.ScreenLockView;
import com.velnorex.locks.ui.view.ScreenLockViewWithPassWord;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.TimeUtils;
import com.velnorex.locks.util.WeatherManager;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LocksService> service;

    @Before
    public void storePin() {
        AppPreferences.setNumberPassword("1234");
        AppPreferences.setDefaultKeypadType(0);
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /** Broadcasts a screen event and hands the service the starts it asked for. */
    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        deliverStarts();
    }

    private void deliverStarts() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (LocksService.class.getName().equals(started.getComponent().getClassName())) {
                service.withIntent(started).startCommand(0, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ScreenLockViewWithPassWord> screenLocks() {
        List<ScreenLockViewWithPassWord> found = new ArrayList<>();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof ScreenLockViewWithPassWord) {
                found.add((ScreenLockViewWithPassWord) view);
            }
        }
        return found;
    }

    /** The swipe screen (ScreenLockView) that covers the password pad, added last. */
    private static View swipeScreen(ScreenLockViewWithPassWord lock) {
        View screen = lock.getChildAt(lock.getChildCount() - 1);
        assertTrue(screen instanceof ScreenLockView);
        return screen;
    }

    private void enterPin(ScreenLockViewWithPassWord lock, String pin) {
        ViewGroup keys = (ViewGroup) lock.findViewById(R.id.touch_keypad);
        for (char digit : pin.toCharArray()) {
            keys.getChildAt((digit - '0' + 9) % 10).performClick(); // key i shows (i + 1) % 10
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a wrong PIN shakes, then clears
        deliverStarts();
    }

    @Test
    public void screenOnShowsTheScreenLockWhoseRippleLeavesTheChargingPasswordPad() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        service = Robolectric.buildService(LocksService.class).create();

        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(1, screenLocks().size());
        ScreenLockViewWithPassWord lock = screenLocks().get(0);
        View screen = swipeScreen(lock);
        assertEquals(View.VISIBLE, screen.getVisibility());
        TextView battery = (TextView) lock.findViewById(R.id.tv_battery);
        assertEquals(View.VISIBLE, battery.getVisibility());
        assertEquals("40%", battery.getText().toString());

        // The ripple: a finger drawn across the picture ends the swipe screen, not the lock.
        View picture = screen.findViewById(R.id.iv_root);
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 300, 400, 0));
        deliverStarts();
        assertEquals(View.GONE, screen.getVisibility());
        assertEquals(View.VISIBLE, lock.getVisibility());

        enterPin(lock, "1111");
        assertEquals(View.VISIBLE, lock.getVisibility());
        enterPin(lock, "1234");
        assertEquals(View.GONE, lock.getVisibility());

        // The next screen-on puts up a fresh lock in place of the old one.
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(1, screenLocks().size());
        assertNotSame(lock, screenLocks().get(0));
    }

    @Test
    public void theWeatherCardOpensTheStoredWeatherWhileTheScreenStaysLocked() throws Exception {
        StandInServer server = TestSupport.startServer(Files.createTempDirectory("weather").toFile());
        try {
            AppPreferences.setCityName("London");
            WeatherManager.getInstance().updateWeather(51.51f, -0.13f, app);
            TestSupport.waitFor(() -> !AppPreferences.getWeatherJson().isEmpty());
            WeatherDataBean weather = new Gson().fromJson(AppPreferences.getWeatherJson(), WeatherDataBean.class);
            service = Robolectric.buildService(LocksService.class).create();

            screen(Intent.ACTION_SCREEN_ON);
            ScreenLockViewWithPassWord lock = screenLocks().get(0);
            View screen = swipeScreen(lock);
            View card = screen.findViewById(R.id.rl_weather);
            assertEquals(View.VISIBLE, card.getVisibility());
            assertEquals("London", text(card, R.id.tv_city));
            assertEquals((int) weather.getCurrently().getTemperature() + "°F", text(card, R.id.tv_today_weather_temp));
            WeatherDataBean.DailyBean.DataBean day6 = weather.getDaily().getData().get(5);
            assertEquals(TimeUtils.formatWeekday(day6.getTime() * 1000L), text(card, R.id.time_6));
            assertEquals(DeviceHelper.fahrenheitToCelsius((int) day6.getTemperatureMax()) + "", text(card, R.id.tv_weather_tmp_max_6));

            // A swipe of over 180 ms on the swinging lock slides the panel away; then the card opens.
            View swing = screen.findViewById(R.id.iv_swing);
            swing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            swing.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 60, 10, 0));
            Thread.sleep(200);
            swing.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 60, 10, 0));
            card.performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(WeatherActivity.class.getName(), opened.getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // hide_screen_lock comes 500 ms later
            deliverStarts();
            assertEquals(View.GONE, screen.getVisibility());
            assertEquals(View.VISIBLE, lock.getVisibility()); // locked until the password

            WeatherActivity weatherScreen = Robolectric.buildActivity(WeatherActivity.class, opened).setup().get();
            assertEquals("London", ((Toolbar) weatherScreen.findViewById(R.id.toolbar)).getTitle().toString());
            assertEquals(View.VISIBLE, weatherScreen.findViewById(R.id.data_layout).getVisibility());
        } finally {
            TestSupport.stopServer(server);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aSecureSystemLockGetsTheSetLockScreenDialogOnceADay() {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the framework's "today" is today
        service = Robolectric.buildService(LocksService.class).create();

        screen(Intent.ACTION_SCREEN_ON);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(SetLockScreenDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("show_set_lock_screen_dialog", dialog.getStringExtra("open_dialog_activity_way"));
        assertTrue(screenLocks().isEmpty());

        screen(Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
