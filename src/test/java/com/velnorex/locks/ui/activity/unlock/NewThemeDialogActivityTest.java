package com.velnorex.locks.ui.activity.unlock;

import static com.velnorex.locks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.velnorex.locks.R;
import com.velnorex.locks.TestSupport;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.util.AppPreferences;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import localserver.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewThemeDialogActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer(Files.createTempDirectory("server").toFile());
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer(server);
    }

    @Test
    public void showsADownloadedThemeAndOpensTheThemeScreen() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), ".com.velnorex.locks");
        dir.mkdirs();
        ImageIO.write(new BufferedImage(9, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "bg_5.jpg"));
        AppPreferences.setNumberPassword("1234");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);

        NewThemeDialogActivity dialog = Robolectric.buildActivity(NewThemeDialogActivity.class).setup().get();
        ImageView image = (ImageView) dialog.findViewById(R.id.iv_new_theme);
        waitFor(() -> image.getDrawable() != null);

        image.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("open_online_theme", next.getStringExtra("OPEN_WAY"));

        while (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            next = shadowOf(app).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
