package com.velnorex.locks.util;

import static com.velnorex.locks.TestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ImageView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.TestSupport;
import com.velnorex.locks.ui.activity.unlock.NewThemeDialogActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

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
public class ThemeUtilsTest {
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

    @After
    public void removeDownload() {
        FileUtils.deleteQuietly(new File(Environment.getExternalStorageDirectory(), ".com.velnorex.locks"));
    }

    @Test
    public void theNewThemePopupShowsADownloadedWallpaperWhenRemoteConfigNamesNone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.cameraPermissions);
        // A wallpaper downloaded before, where downloads go (this test's external storage).
        File downloads = new File(Environment.getExternalStorageDirectory(), ".com.velnorex.locks");
        downloads.mkdirs();
        ImageIO.write(new BufferedImage(9, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(downloads, "bg_5.jpg"));

        NewThemeDialogActivity dialog = Robolectric.buildActivity(NewThemeDialogActivity.class).setup().get();
        ImageView image = dialog.findViewById(R.id.iv_new_theme);
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }
}
