package com.velnorex.locks.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.TestSupport;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.view.AppLockView;
import com.velnorex.locks.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class HomeWatcherReceiverTest {

    @Test
    public void theHomeKeyHidesTheAppLock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        AppPreferences.setNumberPassword("1234");
        ServiceController<LocksService> service = Robolectric.buildService(LocksService.class).create();

        AppLockView lock = TestSupport.showAppLock(service);
        assertEquals(View.VISIBLE, lock.getVisibility());

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        for (int i = 0; i < 250 && lock.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20); // the receiver hides the view through an io-thread timer
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, lock.getVisibility());
        service.destroy();
    }
}
