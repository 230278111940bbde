package com.velnorex.locks.ui.activity;

import static com.velnorex.locks.TestSupport.tapRipple;
import static com.velnorex.locks.TestSupport.waitForAdvancing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.adapter.AlbumSubAdapter;
import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.ui.view.AlertView;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.VaultFileManager;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class AlbumSecretActivityTest {

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) AlertView.getInstance().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void selectModeUnhidesOneFileToItsPlaceAndDeletesTheOtherForGood() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        FileUtils.deleteQuietly(new File(AppConstants.photoSecretDir).getParentFile());
        ShadowContentResolver.registerProviderInternal("media", null);
        VaultDao vaultDao = LocksApplication.getAppComponent().getVaultDao();
        VaultFileManager vaultFiles = LocksApplication.getAppComponent().getVaultFileManager();
        VaultEntity trip = new VaultEntity(null, "Trip", AppConstants.photoSecretDir + "/Trip", 0, 0);
        assertTrue(vaultDao.create(trip).blockingFirst());
        File a = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg");
        File b = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/b.jpg");
        File hiddenA = new File(trip.getPath(), vaultFiles.encodePath(a.getPath()));
        File hiddenB = new File(trip.getPath(), vaultFiles.encodePath(b.getPath()));
        assertTrue(hiddenA.createNewFile() && hiddenB.createNewFile());

        // Tapping the album tile opens this screen with the album
        ActivityController<AlbumSecretActivity> controller = Robolectric.buildActivity(AlbumSecretActivity.class,
                new Intent().putExtra("entity", trip)).setup();
        AlbumSecretActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.rv);
        waitForAdvancing(() -> grid.getChildCount() == 2);
        assertEquals("Trip", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // The reload on coming back drops the selection, so no file shown unticked is deleted.
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        grid.getChildAt(0).findViewById(R.id.rp_img).performClick();
        AlbumSubAdapter adapter = (AlbumSubAdapter) grid.getAdapter();
        MediaItem picked = adapter.getItems().get(0);
        controller.pause().resume();
        waitForAdvancing(() -> adapter.getItems().get(0) != picked);
        tapRipple(activity.findViewById(R.id.rv_delete));
        assertEquals(app.getString(R.string.please_select_file_to_delete), toast());
        assertTrue(hiddenA.exists());
        shadowOf(activity).clickMenuItem(R.id.action_edit);

        // Select mode: unhide a.jpg
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_menu_container).getVisibility());
        grid.getChildAt(0).findViewById(R.id.rp_img).performClick();
        tapRipple(activity.findViewById(R.id.rv_unlock));
        waitForAdvancing(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(a.isFile());
        assertFalse(hiddenA.exists());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues row = inserts.get(0).getContentValues();
        assertEquals(a.getPath(), row.getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(app.getString(R.string.unlock_photo_success), toast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flb).getVisibility());
        assertEquals(1, vaultDao.queryByType(0).blockingFirst().get(1).getCount());

        // Select mode again: delete b.jpg for good
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        grid.getChildAt(0).findViewById(R.id.rp_img).performClick();
        tapRipple(activity.findViewById(R.id.rv_delete));
        waitForAdvancing(() -> grid.getAdapter().getItemCount() == 0);
        assertFalse(hiddenB.exists() || b.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals(app.getString(R.string.delete_photo_success), toast());
        assertEquals(0, vaultDao.queryByType(0).blockingFirst().get(1).getCount());
    }
}
