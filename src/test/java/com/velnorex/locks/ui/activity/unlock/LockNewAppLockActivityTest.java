package com.velnorex.locks.ui.activity.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockNewAppLockActivityTest {

    private static LockNewAppLockActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockNewAppLockActivity.class)
                .putExtra("new_package_name", "com.example.fresh");
        return Robolectric.buildActivity(LockNewAppLockActivity.class, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again
    }

    @Test
    public void lockAddsTheNewPackageAndCancelLeavesTheList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.cameraPermissions); // granted at the start
        AppPreferences.setApplicationList(new String[]{"com.example.bank"});
        LockNewAppLockActivity activity = open();
        click(activity.findViewById(R.id.btn_cancel));
        assertTrue(activity.isFinishing());
        assertEquals("com.example.bank;", AppPreferences.getApplicationList());

        activity = open();
        click(activity.findViewById(R.id.btn_lock));
        assertTrue(activity.isFinishing());
        assertEquals("com.example.bank;com.example.fresh;", AppPreferences.getApplicationList());
    }
}
