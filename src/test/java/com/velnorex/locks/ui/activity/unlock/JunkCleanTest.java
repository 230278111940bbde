package com.velnorex.locks.ui.activity.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JunkCleanTest.DeniedFreeStorage.class)
public class JunkCleanTest {

    /** As on a device since Android 6: freeing all app caches needs a privileged permission. */
    @Implements(value = android.app.ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class DeniedFreeStorage extends ShadowApplicationPackageManager {
        @Implementation
        protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
            throw new SecurityException("android.permission.CLEAR_APP_CACHE");
        }
    }

    private static File write(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String size(View row) {
        return ((TextView) row.findViewById(R.id.tv_clean_junk_size)).getText().toString();
    }

    @Test
    public void uninstallDialogOpensTheScanAndCleanDeletesTheSelectedJunk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        PackageManager pm = app.getPackageManager();
        PackageInfo cached = new PackageInfo();
        cached.packageName = "com.example.cached";
        cached.applicationInfo = new ApplicationInfo();
        cached.applicationInfo.packageName = cached.packageName;
        cached.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(cached.packageName);
        stats.cacheSize = 1000;
        shadowOf(pm).addPackage(cached, stats);
        shadowOf(pm).setApplicationIcon(cached.packageName, new ColorDrawable());
        File log = write("Download/app.log", 100);
        File thumbnail = write("DCIM/.thumbnails/t1.jpg", 200);
        File temp = write("tmp/x.temp", 300);
        File residual = write("Android/data/com.gone.app/cache/f", 400).getParentFile().getParentFile();
        File apk = write("Download/old.apk", 500);

        SetLockScreenDialogActivity dialog = Robolectric.buildActivity(SetLockScreenDialogActivity.class).setup().get();
        dialog.findViewById(R.id.btn_set_lock_screen).performClick();
        JunkActivityNew junk = Robolectric.buildActivity(JunkActivityNew.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView scanDir = (TextView) junk.findViewById(R.id.tv_scan_dir);
        waitFor(() -> app.getString(R.string.junk_scan_comp).equals(scanDir.getText().toString()));

        ViewGroup rows = (ViewGroup) junk.findViewById(R.id.llyt_clean_item);
        assertEquals("1.37K", size(rows.getChildAt(0))); // 300 B cache file + 1000 B app cache + 100 B log
        assertEquals("200.00B", size(rows.getChildAt(1)));
        assertEquals("400.00B", size(rows.getChildAt(2)));
        assertEquals("500 B", size(rows.getChildAt(3)));
        assertEquals("2.44K", ((TextView) junk.findViewById(R.id.tv_clean_size)).getText().toString()
                + ((TextView) junk.findViewById(R.id.tv_clean_size_type)).getText());

        rows.getChildAt(1).findViewById(R.id.cb_clean_junk).performClick(); // keep the thumbnails
        junk.findViewById(R.id.btn_junk_clean).performClick();
        waitFor(() -> junk.findViewById(R.id.fl_junk_finish).getVisibility() == View.VISIBLE && !apk.exists());
        assertEquals("2.25K of junk cleaned", ((TextView) junk.findViewById(R.id.tv_junk_size)).getText().toString());
        assertFalse(log.exists() || temp.exists() || residual.exists());
        assertTrue(thumbnail.exists());
    }
}
