package com.velnorex.locks.ui.activity;

import static com.velnorex.locks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.TestSupport;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import localserver.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActivityTest {
    private static File data;
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Themes 1..7; the app's first start downloads the wallpapers of 7..3, so 2 and 1 are online.
        data = Files.createTempDirectory("themes").toFile();
        new File(data, "themes").mkdirs();
        for (int id = 1; id <= 7; id++) {
            ImageIO.write(new BufferedImage(9, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(data, "themes/bg_" + id + ".jpg"));
        }
        server = TestSupport.startServer(data);
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer(server);
    }

    @Test
    public void downloadsTheWallpaperAndAppliesItButSavesNoErrorPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.cameraPermissions);
        waitFor(() -> Stream.of(3, 4, 5, 6, 7).allMatch(id -> downloaded("bg_" + id + ".jpg")));
        RecyclerView grid = TestSupport.openOnlineThemes().getView().findViewById(R.id.rv);
        waitFor(() -> grid.getAdapter().getItemCount() == 2 + 1); // + the load-more footer
        new File(data, "themes/bg_1.jpg").delete(); // the server now answers 404 for theme 1's wallpaper

        tap(grid.getChildAt(0).findViewById(R.id.rv)); // theme 2
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.findViewById(R.id.ll_setting).getVisibility() == View.VISIBLE);
        assertTrue(downloaded("bg_2.jpg"));
        waitFor(() -> grid.getAdapter().getItemCount() == 1 + 1); // the online list drops the downloaded theme

        tap(detail.findViewById(R.id.rv_set_lock_screen));
        assertEquals(2, AppPreferences.getLockScreenTheme());
        tap(detail.findViewById(R.id.rv_set_both));
        assertEquals(2, AppPreferences.getHomeScreenTheme());
        assertNotNull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The page of theme 1 also tried to download its wallpaper.
        waitFor(() -> LocksApplication.getAppComponent().getThemeManager().getSelectedIds().isEmpty());
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(downloaded("bg_1.jpg") || downloaded("bg_1"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_setting).getVisibility());
    }

    /** The lock-screen tab of the main screen and its "online" sub-tab, as the user opens them. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the ripple, then the click
    }

    private static boolean downloaded(String name) {
        return new File(AppConstants.appDataDir, name).exists();
    }

    /** appDataDir lies in the storage of the first test run in this JVM, shared by the later ones. */
    @After
    public void removeDownloads() {
        FileUtils.deleteQuietly(new File(AppConstants.appDataDir));
    }
}
