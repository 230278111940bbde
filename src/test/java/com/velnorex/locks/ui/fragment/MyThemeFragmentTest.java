package com.velnorex.locks.ui.fragment;

import static com.velnorex.locks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.TestSupport;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.FileUtils;

import java.io.File;
import java.nio.file.Files;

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
public class MyThemeFragmentTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // A theme server with no themes: the app's first start downloads nothing.
        server = TestSupport.startServer(Files.createTempDirectory("server").toFile());
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer(server);
    }

    @Test
    public void listsTheDownloadedWallpapersAndMarksTheLockScreenOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.cameraPermissions);
        File downloads = new File(AppConstants.appDataDir);
        FileUtils.deleteQuietly(downloads);
        downloads.mkdirs();
        for (String name : new String[]{"bg_3.jpg", "bg_8.jpg", "bg_8", "icon_3.jpg"}) {
            Files.write(new File(downloads, name).toPath(), new byte[]{1});
        }
        AppPreferences.setLockScreenTheme(8);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                if (tab instanceof MyThemeFragment) {
                    grid = tab.getView().findViewById(R.id.rv);
                }
            }
        }
        RecyclerView themes = grid;
        waitFor(() -> themes.getAdapter().getItemCount() == 2 + 1); // + the hidden load-more footer
        for (int i = 0; i < 2; i++) {
            View tile = themes.getChildAt(i);
            TextView state = tile.findViewById(R.id.tv_theme_state);
            boolean lockScreen = "bg_8.jpg".equals(tile.findViewById(R.id.iv).getTag(R.id.themeUrl));
            assertEquals(lockScreen ? View.VISIBLE : View.GONE, state.getVisibility());
            assertEquals(lockScreen, "Lock Screen".equals(state.getText().toString()));
        }
    }

    /** appDataDir lies in the storage of the first test run in this JVM, shared by the later ones. */
    @After
    public void removeDownloads() {
        FileUtils.deleteQuietly(new File(AppConstants.appDataDir));
    }
}
