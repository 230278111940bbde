package com.velnorex.locks.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.velnorex.locks.ui.activity.unlock.LockNewAppLockActivity;
import com.velnorex.locks.ui.activity.unlock.SetLockScreenDialogActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallOrUninstallReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a package event as the system does to a manifest receiver: to a new instance. */
    private void packageEvent(String action, boolean replacing) throws Exception {
        Intent event = new Intent(action, Uri.parse("package:com.example.app")).putExtra(Intent.EXTRA_REPLACING, replacing);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(event, 0);
        assertEquals(InstallOrUninstallReceiver.class.getName(), receivers.get(0).activityInfo.name);
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInstallOffersTheLockAndAnUninstallTheCleanDialogUnlessItWasAnUpdate() throws Exception {
        packageEvent(Intent.ACTION_PACKAGE_ADDED, false);
        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(LockNewAppLockActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("com.example.app", offer.getStringExtra("new_package_name"));

        packageEvent(Intent.ACTION_PACKAGE_REMOVED, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent clean = shadowOf(app).getNextStartedActivity();
        assertEquals(SetLockScreenDialogActivity.class.getName(), clean.getComponent().getClassName());
        assertNull(clean.getStringExtra("open_dialog_activity_way"));

        // An update (REMOVED, ADDED, then REPLACED) brings neither the lock offer nor the clean dialog.
        packageEvent(Intent.ACTION_PACKAGE_REMOVED, true);
        packageEvent(Intent.ACTION_PACKAGE_ADDED, true);
        packageEvent(Intent.ACTION_PACKAGE_REPLACED, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
