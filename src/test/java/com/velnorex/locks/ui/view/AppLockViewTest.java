package com.velnorex.locks.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocksApplication.class)
public class AppLockViewTest {

    /**
     * Presses the keys showing the given digits on the PIN keypad in the lock view.
     */
    private static void enter(AppLockView view, String digits) {
        ViewGroup keys = (ViewGroup) view.findViewById(R.id.touch_keypad);
        for (char digit : digits.toCharArray()) {
            // Key i shows (i + 1) % 10 while the keypad is not shuffled.
            keys.getChildAt((digit - '0' + 9) % 10).performClick();
        }
    }

    @Test
    public void rejectsAWrongPinAndAcceptsTheStoredOne() throws Exception {
        AppPreferences.setNumberPassword("1234");
        AppPreferences.setDefaultKeypadType(0);
        List<RxMessage> got = new ArrayList<>();
        Disposable d = EventBus.getInstance().subscribe2(RxMessage.class, got::add);
        Thread.sleep(200); // the subscription is made on the io scheduler

        AppLockView view = new AppLockView(RuntimeEnvironment.getApplication());
        view.setLockedPackageLogoLabel("com.example.locked");
        view.setVisibility(View.VISIBLE);

        enter(view, "9999");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertFalse(view.mPassSuccess);

        ((PasswordKeypadView) ((ViewGroup) view.findViewById(R.id.container)).getChildAt(0)).clear();
        enter(view, "1234");
        for (int i = 0; i < 50 && got.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        d.dispose();
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(view.mPassSuccess);
        boolean posted = false;
        for (RxMessage message : got) {
            posted |= message.what == 24 && "com.example.locked".equals(message.obj);
        }
        assertTrue(posted);
    }
}
