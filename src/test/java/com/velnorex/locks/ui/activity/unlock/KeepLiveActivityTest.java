package com.velnorex.locks.ui.activity.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velnorex.locks.ui.service.LocksService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class KeepLiveActivityTest {

    @Test
    public void opensOnScreenOffAndFinishesOnScreenOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service registers the screen-state receiver.
        ServiceController<LocksService> service = Robolectric.buildService(LocksService.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KeepLiveActivity.class.getName(), started.getComponent().getClassName());
        KeepLiveActivity activity = Robolectric.buildActivity(KeepLiveActivity.class, started).setup().get();
        assertEquals(1, activity.getWindow().getAttributes().width);
        assertFalse(activity.isFinishing());

        // The activity subscribes on an io thread, so screen-on is repeated until it is heard.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        service.destroy();
    }
}
