package com.velnorex.locks.presenter;

import static com.velnorex.locks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.TestSupport;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.activity.LockModeActivity;
import com.velnorex.locks.ui.activity.SetPasswordActivity;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
public class ModePresenterTest {
    private static final String KEYS = "{\"themeId\":\"7_N\"}";
    private static StandInServer server;
    private static File data;

    @BeforeClass
    public static void startServer() throws Exception {
        // One lock mode on the server: a number keypad whose files sit in 7_N_Z/.
        data = Files.createTempDirectory("modes").toFile();
        new File(data, "modes/7_N/7_N_Z").mkdirs();
        Files.write(new File(data, "modes/7_N/7_N_Z/key_num.json").toPath(), KEYS.getBytes(StandardCharsets.UTF_8));
        server = TestSupport.startServer(data);
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer(server);
    }

    @Test
    public void listsTheServersModeAndDownloadsUnzipsAndSelectsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        LockModeActivity activity = Robolectric.buildActivity(LockModeActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_mode);
        waitFor(() -> grid.getAdapter().getItemCount() == 3); // the two built-in modes, then 7_N

        tap(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent setPassword = shadowOf(app).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        assertEquals("7_N", setPassword.getStringExtra("set_mode_password_id"));
        EventBus.getInstance().post(new RxMessage(14)); // the mode's password was set
        waitFor(() -> "7_N".equals(AppPreferences.getLockModeSelected()));
        assertEquals(KEYS, StorageUtils.readFile(AppPreferences.getLockModeJson()));
    }

    @Test
    public void aDownloadThatFailsLeavesTheModeToDownloadAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.cameraPermissions);
        LockModeActivity activity = Robolectric.buildActivity(LockModeActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_mode);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        TestSupport.stopServer(server); // the network drops before the download
        try {
            tap(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv));
            // A mode folder would have a second tap take the mode as stored.
            waitFor(() -> !new File(StorageUtils.rebuildDir, "7_N").exists());
        } finally {
            server = TestSupport.startServer(data);
        }
    }

    @Test
    public void unzipMakesTheFoldersThatAnArchiveDoesNotList() throws Exception {
        File zip = File.createTempFile("mode", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("7_N_Z/key_num.json")); // no entry for 7_N_Z/ itself
            out.write(KEYS.getBytes(StandardCharsets.UTF_8));
        }
        File dest = Files.createTempDirectory("zip_7_N").toFile();
        StorageUtils.unzip(zip.getPath(), dest.getPath());
        assertEquals(KEYS, StorageUtils.readFile(new File(dest, "7_N_Z/key_num.json").getPath()));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the ripple, then the click
    }

    /** rebuildDir lies in the storage of the first test run in this JVM, shared by the later ones. */
    @After
    public void removeDownloads() {
        FileUtils.deleteQuietly(new File(StorageUtils.rebuildDir));
    }
}
