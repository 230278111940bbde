package com.velnorex.locks.ui.activity;

import static com.velnorex.locks.TestSupport.tapRipple;
import static com.velnorex.locks.TestSupport.waitForAdvancing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.ui.view.AlertView;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.VaultFileManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class AlbumNoSecretActivityTest {

    @Test
    public void hidesSelectedGalleryPhotosIntoTheAlbumPickedInTheDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        FileUtils.deleteQuietly(new File(AppConstants.photoSecretDir).getParentFile());
        // The gallery: two camera photos on storage, listed by MediaStore (no media provider, so
        // the resolver serves the cursor and records the deletes).
        ShadowContentResolver.registerProviderInternal("media", null);
        ContentResolver resolver = app.getContentResolver();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        File a = new File(camera, "a.jpg");
        File b = new File(camera, "b.jpg");
        assertTrue(a.createNewFile() && b.createNewFile());
        RoboCursor gallery = new RoboCursor();
        gallery.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        gallery.setResults(new Object[][]{{a.getPath()}, {b.getPath()}});
        shadowOf(resolver).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);
        VaultDao vaultDao = LocksApplication.getAppComponent().getVaultDao();
        VaultEntity trip = new VaultEntity(null, "Trip", AppConstants.photoSecretDir + "/Trip", 0, 0);
        assertTrue(vaultDao.create(trip).blockingFirst());
        VaultFileManager vaultFiles = LocksApplication.getAppComponent().getVaultFileManager();
        assertTrue(new File(trip.getPath(), vaultFiles.encodePath(camera + "/old.jpg")).createNewFile());

        // The photo FAB of the vault opens the gallery folders (no album given)
        Activity albums = Robolectric.buildActivity(AlbumNoSecretActivity.class,
                new Intent().putExtra("is_photo", true)).setup().get();
        RecyclerView folders = albums.findViewById(R.id.rv);
        assertEquals(1, folders.getAdapter().getItemCount());
        View folder = folders.getChildAt(0);
        assertEquals("Camera", ((TextView) folder.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) folder.findViewById(R.id.tv_count)).getText().toString());
        tapRipple(folder.findViewById(R.id.rp_img));
        Intent open = shadowOf(albums).getNextStartedActivityForResult().intent;

        // Select the first photo, lock, pick "Trip" in the album dialog
        AlbumNoSecretSubActivity sub = Robolectric.buildActivity(AlbumNoSecretSubActivity.class, open).setup().get();
        RecyclerView files = sub.findViewById(R.id.rv);
        assertEquals(2, files.getAdapter().getItemCount());
        files.getChildAt(0).findViewById(R.id.rp_img).performClick();
        tapRipple(sub.findViewById(R.id.rv_lock));
        waitForAdvancing(() -> sub.getSupportFragmentManager().findFragmentByTag("AddPlayListDialog") != null);
        DialogFragment dialog = (DialogFragment) sub.getSupportFragmentManager().findFragmentByTag("AddPlayListDialog");
        ListView albumList = dialog.getDialog().findViewById(R.id.dialog_folder_list);
        waitForAdvancing(() -> albumList.getAdapter() != null && albumList.getAdapter().getCount() == 2);
        albumList.performItemClick(null, 0, 0);
        waitForAdvancing(() -> files.getAdapter().getItemCount() == 1);

        // a.jpg is now in Trip under its encoded name, gone from storage and from MediaStore
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertTrue(new File(trip.getPath(), vaultFiles.encodePath(a.getPath())).isFile());
        List<ShadowContentResolver.DeleteStatement> deletes = shadowOf(resolver).getDeleteStatements();
        assertEquals(1, deletes.size());
        assertEquals(a.getPath(), deletes.get(0).getSelectionArgs()[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.lock_photo_success),
                ((TextView) AlertView.getInstance().findViewById(R.id.tv_toast)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        assertEquals(2, vaultDao.queryByType(0).blockingFirst().get(1).getCount());
    }
}
