package com.velnorex.locks.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.ui.view.AlertView;
import com.velnorex.locks.util.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class AppsFragmentTest {

    @Before
    public void setUp() {
        System.setProperty("locks.server", "http://127.0.0.1:9"); // nothing listens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.cameraPermissions); // granted at the start
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        System.clearProperty("locks.server");
    }

    private static void addLauncherApp(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    private static List<String> rows(RecyclerView rv) {
        List<String> labels = new ArrayList<>();
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView label = (TextView) holder.itemView.findViewById(adapter.getItemViewType(i) == 0 ? R.id.tv_tip : R.id.app_label);
            labels.add(label.getText().toString());
        }
        return labels;
    }

    /** A finger tap on the shown row, then its 300 ms ripple. */
    private static void tapRow(RecyclerView rv, int position) {
        View ripple = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rv);
        long t = SystemClock.uptimeMillis();
        ripple.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ripple.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void listsLauncherAppsFiltersThemAndSavesTheLockTappedOnARow() {
        addLauncherApp("com.example.zoo", "Zoo");
        addLauncherApp("com.whatsapp", "WhatsApp");
        addLauncherApp("com.example.chat", "Chat");
        addLauncherApp("com.example.bank", "Bank");
        AppPreferences.setApplicationList(new String[]{"com.example.zoo"});

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        AppsFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppsFragment) fragment = (AppsFragment) f;
        }
        RecyclerView rv = fragment.mRv;
        String advanced = activity.getString(R.string.advanced);
        String general = activity.getString(R.string.general);
        assertEquals(Arrays.asList(advanced, "WhatsApp", general, "Zoo", "Bank", "Chat"), rows(rv));

        AppsFragment.searchView.setQuery("CH", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(advanced, general, "Chat"), rows(rv));
        AppsFragment.searchView.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, rv.getAdapter().getItemCount());

        TextView toast = (TextView) AlertView.getInstance().findViewById(R.id.tv_toast);
        tapRow(rv, 5);
        assertEquals(activity.getString(R.string.lock_message, "Chat"), toast.getText().toString());
        assertEquals("com.example.zoo;com.example.chat;", AppPreferences.getApplicationList());
        tapRow(rv, 3);
        assertEquals(activity.getString(R.string.unlock_message, "Zoo"), toast.getText().toString());
        assertEquals("com.example.chat;", AppPreferences.getApplicationList());

        // A new intent sets the pages up again, and the tab's new view lists the apps again.
        controller.newIntent(new Intent(activity, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppsFragment && f.getView() != null) fragment = (AppsFragment) f;
        }
        assertEquals(6, rows(fragment.mRv).size());
    }
}
