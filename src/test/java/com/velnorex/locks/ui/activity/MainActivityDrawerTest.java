package com.velnorex.locks.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.ui.dialog.PermissionDialog;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.util.AppPreferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDrawerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        // Denied location keeps the screen from looking the device up on the network.
        shadowOf(app).denyPermissions(AppConstants.locationPermissions);
    }

    private static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View dialogView(MainActivity activity, String tag, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(id);
    }

    private CharSequence notificationTitle() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(1123).extras.getCharSequence("android.title");
    }

    @Test
    public void lockSwitchesAreStoredConfirmedAndFollowedByTheService() {
        Robolectric.buildService(LocksService.class).create();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Switch quick = (Switch) activity.findViewById(R.id.switch_quick_lock_screen);
        Switch screen = (Switch) activity.findViewById(R.id.switch_lock_screen);
        assertTrue(quick.isChecked() && screen.isChecked());
        assertEquals(app.getString(R.string.service_running), notificationTitle());

        // Turning quick lock off asks first: cancel keeps it, OK turns it off and the service's
        // notification says it stopped.
        tap(activity.findViewById(R.id.rv_quick_lock_screen), 1);
        assertEquals(app.getString(R.string.service_notification_notice_content),
                ((TextView) dialogView(activity, "NoticeDialog", R.id.tv_message)).getText().toString());
        tap(dialogView(activity, "NoticeDialog", R.id.rv_cancel), 1);
        assertNull(dialogView(activity, "NoticeDialog", R.id.rv_ok));
        assertTrue(quick.isChecked() && AppPreferences.isScreenQuickLockSwitchOn());
        tap(activity.findViewById(R.id.rv_quick_lock_screen), 1);
        tap(dialogView(activity, "NoticeDialog", R.id.rv_ok), 1);
        assertFalse(quick.isChecked() || AppPreferences.isScreenQuickLockSwitchOn());
        assertEquals(app.getString(R.string.service_stop), notificationTitle());

        tap(activity.findViewById(R.id.rv_lock_screen), 1);
        tap(dialogView(activity, "NoticeDialog", R.id.rv_ok), 1);
        assertFalse(screen.isChecked() || AppPreferences.isScreenLockSwitchOn());
        // Turning on needs no confirmation.
        tap(activity.findViewById(R.id.rv_quick_lock_screen), 1);
        assertTrue(quick.isChecked() && AppPreferences.isScreenQuickLockSwitchOn());
        assertEquals(app.getString(R.string.service_running), notificationTitle());
        controller.pause().stop().destroy();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((Switch) activity.findViewById(R.id.switch_quick_lock_screen)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.switch_lock_screen)).isChecked());
    }

    @Test
    public void aboutRatingAndExitDialogsLeadWhereTheySay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clearNextStartedActivities();

        tap(activity.findViewById(R.id.rv_about), 1);
        assertEquals(app.getString(R.string.app_name) + "(1.0)",
                ((TextView) dialogView(activity, "NoticeDialog", R.id.tv_version_number)).getText().toString());
        tap(dialogView(activity, "NoticeDialog", R.id.rv_privacy), 1);
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());

        // Five stars open the store page, two stars a feedback mail.
        tap(activity.findViewById(R.id.rv_five_star), 1);
        View stars = dialogView(activity, "FiveStarsDialog", R.id.rate_dialog_star_layout);
        tap(stars, dialogView(activity, "FiveStarsDialog", R.id.rate_dialog_star_5).getX() + 1);
        dialogView(activity, "FiveStarsDialog", R.id.rate_dialog_rate).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.velnorex.locks", store.getDataString());
        assertNull(dialogView(activity, "FiveStarsDialog", R.id.rate_dialog_rate));

        tap(activity.findViewById(R.id.rv_five_star), 1);
        stars = dialogView(activity, "FiveStarsDialog", R.id.rate_dialog_star_layout);
        tap(stars, dialogView(activity, "FiveStarsDialog", R.id.rate_dialog_star_2).getX() + 1);
        dialogView(activity, "FiveStarsDialog", R.id.rate_dialog_rate).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.app_name)));

        // Back asks before leaving.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionDialogAsksForUsageAccessAndClosesOnceBothAreHeld() {
        // Robolectric holds the overlay permission; usage access is withheld.
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(app).clearNextStartedActivities();

        // The overlay button opens nothing for a held permission and stays open while usage access is missing.
        tap(dialog.findViewById(R.id.rv_set_float_permission), 1);
        assertNull(shadow.getNextStartedActivityForResult());
        assertTrue(dialog.isShowing());
        assertFalse(AppPreferences.isMainLockSwitchOn());

        tap(dialog.findViewById(R.id.rv_set_permission), 1);
        ShadowActivity.IntentForResult usage = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.intent.getAction());
        assertEquals(1, usage.requestCode);
        assertFalse(dialog.isShowing());
        // Back from the settings screen the dialog looks again at what is held.
        activity.onActivityResult(1, 0, null);

        // A screen built again while the user was in the settings has no dialog to look again.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Robolectric.buildActivity(MainActivity.class).setup().get().onActivityResult(1, 0, null);
    }
}
