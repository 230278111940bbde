package com.velnorex.locks.ui.view;

import static com.velnorex.locks.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.ui.activity.SettingIntruderSelfieActivity;
import com.velnorex.locks.ui.activity.ShowIntruderImageActivity;
import com.velnorex.locks.ui.activity.unlock.FindIntrudersActivity;
import com.velnorex.locks.util.AppPreferences;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class IntruderCaptureTest {

    /** Three wrong PINs (each one cleared, as the shake's end does on screen). */
    private static void threeWrongPins(AppLockView view) {
        ViewGroup keys = (ViewGroup) view.findViewById(R.id.touch_keypad);
        for (int n = 0; n < 3; n++) {
            for (int i = 0; i < 4; i++) {
                keys.getChildAt(8).performClick(); // shows 9
            }
            ((PasswordKeypadView) ((ViewGroup) view.findViewById(R.id.container)).getChildAt(0)).clear();
        }
    }

    /** The stored records once the first has arrived (the insert runs on the io thread). */
    private static List<IntruderEntity> rows(IntruderDao dao) throws Exception {
        for (int i = 0; i < 250; i++) {
            List<IntruderEntity> rows = dao.getAllIntruders().blockingFirst();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (!rows.isEmpty()) {
                return rows;
            }
        }
        throw new AssertionError("no record");
    }

    @Test
    public void threeWrongPinsTakeAFrontPhotoOnlyWhileTheSettingIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        AppPreferences.setNumberPassword("1234");
        AppPreferences.setDefaultKeypadType(0);
        IntruderDao dao = LocksApplication.getAppComponent().getIntruderDao();
        File folder = new File(app.getFilesDir(), "intruder");

        // The setting screen turns the selfie off (it is on by default); the label offers the opposite.
        ActivityController<SettingIntruderSelfieActivity> setting =
                Robolectric.buildActivity(SettingIntruderSelfieActivity.class).setup();
        TextView label = (TextView) setting.get().findViewById(R.id.tv_enable);
        assertEquals(app.getString(R.string.disable_intruder_selfie), label.getText().toString());
        tap(setting.get().findViewById(R.id.rv_enable));
        assertFalse(AppPreferences.isIntruderSelfie());
        assertEquals(app.getString(R.string.enable_intruder_selfie), label.getText().toString());

        AppLockView view = new AppLockView(app);
        view.setLockedPackageLogoLabel(app.getPackageName());
        threeWrongPins(view);
        // The photo would be written at once; its record follows on the io thread.
        assertFalse(folder.exists());
        Thread.sleep(100);
        assertTrue(dao.getAllIntruders().blockingFirst().isEmpty());

        // Turned on again (read back by a fresh screen), the next three wrong PINs take a photo.
        setting = Robolectric.buildActivity(SettingIntruderSelfieActivity.class).setup();
        tap(setting.get().findViewById(R.id.rv_enable));
        assertTrue(AppPreferences.isIntruderSelfie());
        threeWrongPins(view);
        List<IntruderEntity> rows = rows(dao);
        assertEquals(1, rows.size());
        IntruderEntity row = rows.get(0);
        assertEquals(app.getPackageName(), row.getIntruderPackageName());
        assertEquals(app.getString(R.string.app_name), row.getTitle());
        assertTrue(new File(row.getFilePath()).exists());
        assertEquals(folder, new File(row.getFilePath()).getParentFile());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // The alert shows the photo's app and time and marks the record read.
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(FindIntrudersActivity.class.getName(), alert.getComponent().getClassName());
        FindIntrudersActivity found = Robolectric.buildActivity(FindIntrudersActivity.class, alert).setup().get();
        for (int i = 0; i < 250 && !"read".equals(dao.getAllIntruders().blockingFirst().get(0).getReadFlag()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, dao.getAllIntruders().blockingFirst().size());
        assertEquals("read", dao.getAllIntruders().blockingFirst().get(0).getReadFlag());
        assertTrue(((TextView) found.findViewById(R.id.tv_lock_app)).getText().toString()
                .contains(app.getString(R.string.app_name)));
        assertFalse(((TextView) found.findViewById(R.id.tv_time)).getText().toString().isEmpty());

        // "More photos" opens the viewer on this one photo.
        tap(found.findViewById(R.id.rv_intruder));
        Intent viewer = shadowOf(found).getNextStartedActivity();
        assertEquals(ShowIntruderImageActivity.class.getName(), viewer.getComponent().getClassName());
        List<IntruderEntity> list = viewer.getParcelableArrayListExtra("entity_list");
        assertEquals(row.getFilePath(), list.get(0).getFilePath());
    }
}
