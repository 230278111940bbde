package com.velnorex.locks.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ProtectActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void listsInstalledPresetsAllLockedAndSavesWhatStaysLocked() {
        install("com.android.contacts", "Contacts");
        install("com.whatsapp", "WhatsApp");
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions); // granted at the start
        ProtectActivity activity = Robolectric.buildActivity(ProtectActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        Button protect = (Button) activity.findViewById(R.id.bt_protect);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.protect, 2), protect.getText().toString());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(activity.getString(R.string.protect, 1), protect.getText().toString());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(activity.getString(R.string.next), protect.getText().toString());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        protect.performClick();
        assertEquals("com.whatsapp;", AppPreferences.getApplicationList());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ProtectActivity", main.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }
}
