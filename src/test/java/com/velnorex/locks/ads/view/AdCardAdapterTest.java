package com.velnorex.locks.ads.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.TestSupport;
import com.velnorex.locks.ads.AdInfo;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.view.AppLockView;
import com.velnorex.locks.util.AppPreferences;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AdCardAdapterTest {

    private static AdInfo card(int index, String title, String url) {
        AdInfo info = new AdInfo();
        info.setIndex(index);
        info.setTitle(title);
        info.setUrl(url);
        return info;
    }

    /** Lets the window lay the pager out and Glide load (on its own threads). */
    private static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theLockViewShowsEachGivenAdInfoAsACard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        AppPreferences.setNumberPassword("1234");
        ServiceController<LocksService> service = Robolectric.buildService(LocksService.class).create();
        AppLockView lock = TestSupport.showAppLock(service);
        AdViewPager pager = (AdViewPager) lock.findViewById(R.id.vp_ad);

        // A native ad card, a card recommending an app that is installed and one whose image
        // (AdInfo.title) is missing.
        lock.setAdViewPager(Arrays.asList(card(0, null, null), card(1, "unused", app.getPackageName()),
                card(1, new File(app.getCacheDir(), "missing.png").getPath(), "com.example.other")));
        settle();
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        // The plugin has no ad: the native card's slot is hidden and the pager turns to the next card.
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.fl_ad).getVisibility());
        assertEquals(1, pager.getCurrentItem());
        // Both recommendations are hidden: the app is there already, the image does not load.
        assertEquals(3, pager.getChildCount());
        assertEquals(View.GONE, pager.getChildAt(1).getVisibility());
        assertEquals(View.GONE, pager.getChildAt(2).getVisibility());
        service.destroy();
    }
}
