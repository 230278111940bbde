package com.velnorex.locks.ui.fragment;

import static com.velnorex.locks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.TestSupport;

import java.io.File;
import java.nio.file.Files;

import localserver.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineThemeFragmentTest {
    private static File data;
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // 11 themes, kept out of the server's themes folder until the test puts them there: till
        // then /theme.json is a server error, also for the app's first start (so it downloads none).
        data = Files.createTempDirectory("themes").toFile();
        new File(data, "later").mkdirs();
        for (int id = 1; id <= 11; id++) {
            Files.write(new File(data, "later/bg_" + id + ".jpg").toPath(), new byte[]{(byte) id});
        }
        server = TestSupport.startServer(data);
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer(server);
    }

    @Test
    public void showsTheErrorPanelThenLoadsOnTapNinePerPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.cameraPermissions);
        Fragment online = TestSupport.openOnlineThemes();
        View error = online.getView().findViewById(R.id.ll_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        new File(data, "later").renameTo(new File(data, "themes"));
        error.performClick();
        RecyclerView grid = online.getView().findViewById(R.id.rv);
        waitFor(() -> grid.getAdapter().getItemCount() == 9 + 1); // + the load-more footer
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("icon_11.jpg", grid.getChildAt(0).findViewById(R.id.iv).getTag(R.id.themeUrl));

        grid.smoothScrollToPosition(9);
        waitFor(() -> grid.getAdapter().getItemCount() == 11 + 1);
    }

    /** The lock-screen tab of the main screen and its "online" sub-tab, as the user opens them. */
}
