package com.velnorex.locks.ui.activity.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryBoostTest.ProcessMemory.class)
public class MemoryBoostTest {

    /** The host has no per-process figures: here a process uses as many KiB as its pid. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPrivateDirty = pids[0];
            return new Debug.MemoryInfo[]{info};
        }
    }

    private static void idle(Duration d) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(d.dividedBy(50));
        }
    }

    @Test
    public void boostStopsTheCheckedAppsAndThenShowsRecentlyBoosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        // 50 MiB, 3 GiB (past int range in bytes) and 512 KiB
        int[] pids = {50 << 10, 3 << 20, 512};
        String[] packages = {"com.example.small", "com.example.big", "com.example.tiny"};
        for (int i = 0; i < 3; i++) {
            String pkg = packages[i];
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.service = new ComponentName(pkg, pkg + ".Service");
            service.pid = pids[i];
            services.add(service);
        }
        shadowOf(am).setServices(services);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        shadowOf(am).setMemoryInfo(memory);
        Scanner meminfo = new Scanner(new File("/proc/meminfo"));
        meminfo.next();
        long total = meminfo.nextLong() * 1024;

        CleanMemoryActivity clean = Robolectric.buildActivity(CleanMemoryActivity.class).setup().get();
        idle(Duration.ofSeconds(4));
        assertEquals(Formatter.formatFileSize(app, total - memory.availMem) + "/" + Formatter.formatFileSize(app, total),
                ((TextView) clean.findViewById(R.id.tv_memory_message)).getText().toString());
        assertEquals(String.valueOf((total - memory.availMem) * 100 / total),
                ((TextView) clean.findViewById(R.id.tv_memory)).getText().toString());
        ListView list = (ListView) clean.findViewById(R.id.lv_process);
        assertEquals(2, list.getCount()); // the app under 1 MiB is left out; the biggest comes first
        TextView button = (TextView) clean.findViewById(R.id.tv_clean_up);
        assertEquals("Release (3122M)", button.getText().toString());
        View smallRow = list.getAdapter().getView(1, null, list);
        ((CheckBox) smallRow.findViewById(R.id.cb_process)).performClick();
        assertEquals("Release (3072M)", button.getText().toString());

        button.performClick();
        Intent boost = shadowOf(app).getNextStartedActivity();
        BoostAnimActivity anim = Robolectric.buildActivity(BoostAnimActivity.class, boost).setup().get();
        assertEquals("com.example.big", shadowOf(am).getBackgroundPackage());
        int percent = Integer.parseInt(((TextView) anim.findViewById(R.id.tv_abacpprogress2)).getText().toString());
        assertTrue(percent >= 82 && percent <= 97);
        idle(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, anim.findViewById(R.id.rl_abafa).getVisibility());
        assertTrue(((TextView) anim.findViewById(R.id.tv_anafa_avaliable_memory)).getText().toString().endsWith("/"
                + com.velnorex.locks.util.FileSizeUtils.formatSize(total).replace(" ", "")));

        CleanMemoryActivity again = Robolectric.buildActivity(CleanMemoryActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_clean).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.sv_ad).getVisibility());
        assertEquals(app.getString(R.string.clean_memory_phone_boost_second_in),
                ((TextView) again.findViewById(R.id.tv_ad_success)).getText().toString());
    }
}
