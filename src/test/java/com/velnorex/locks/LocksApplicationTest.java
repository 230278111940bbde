package com.velnorex.locks;

import static com.velnorex.locks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.service.weather.MyLocationService;
import com.velnorex.locks.ui.view.AppLockView;
import com.velnorex.locks.util.AppPreferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LocksApplicationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onCreateBuildsTheGraphMakesTheDefaultAlbumsAndStartsTheServices() throws Exception {
        assertNotNull(LocksApplication.getAppComponent().getVaultDao());
        File photos = new File(AppConstants.photoSecretDir, ".default");
        File videos = new File(AppConstants.videoSecretDir, ".default");
        waitFor(() -> photos.isDirectory() && videos.isDirectory()); // VaultDao.initialize runs on the io scheduler
        assertTrue(photos.isDirectory());
        assertTrue(videos.isDirectory());
        assertEquals(LocksService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MyLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The lock-screen request the lifecycle callbacks sent, or null. */
    private Intent nextLockRequest() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getBooleanExtra("key_show_lock_screen", false)) return intent;
        }
        return null;
    }

    @Test
    public void enteringTheAppAgainAsksForTheStoredPassword() {
        AppPreferences.setNumberPassword("1234");
        AppPreferences.setDefaultKeypadType(0);
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions); // allowed at the splash
        shadowOf(app).clearStartedServices();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(nextLockRequest());
        main.pause().stop();
        main.restart().start().resume();
        Intent request = nextLockRequest();
        assertEquals(app.getPackageName(), request.getStringExtra("key_block_app"));
        assertEquals(MainActivity.class.getName(), request.getStringExtra("key_block_activity"));
        // Once per entry: another screen opened in the same visit is not locked again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(nextLockRequest());

        ServiceController<LocksService> service = Robolectric.buildService(LocksService.class, request).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        AppLockView lock = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof AppLockView) lock = (AppLockView) view;
        }
        assertEquals(View.VISIBLE, lock.getVisibility());
        ViewGroup keys = (ViewGroup) lock.findViewById(R.id.touch_keypad);
        for (char digit : "1234".toCharArray()) {
            keys.getChildAt((digit - '0' + 9) % 10).performClick(); // key i shows (i + 1) % 10
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, lock.getVisibility());
        service.destroy();
    }
}
