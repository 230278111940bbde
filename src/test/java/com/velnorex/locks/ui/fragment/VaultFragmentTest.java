package com.velnorex.locks.ui.fragment;

import static com.velnorex.locks.TestSupport.tapRipple;
import static com.velnorex.locks.TestSupport.waitForAdvancing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.ui.activity.AlbumNoSecretActivity;
import com.velnorex.locks.ui.activity.AlbumSecretActivity;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.ui.view.AlertView;
import com.velnorex.locks.util.FileUtils;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VaultFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private VaultDao vaultDao;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debouncer re-enables itself from the main looper; an earlier test in
        // this JVM may have ended before that ran.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        shadowOf(app).denyPermissions(AppConstants.locationPermissions);
        // The vault folders are fixed at class load, so they may hold an earlier test's files.
        FileUtils.deleteQuietly(new File(AppConstants.photoSecretDir).getParentFile());
        vaultDao = LocksApplication.getAppComponent().getVaultDao();
    }

    /** Clicks a view; idling lets ButterKnife's click debouncer re-enable clicks. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return text(AlertView.getInstance(), R.id.tv_toast);
    }

    /** Starts the main screen and opens its vault tab. */
    private VaultFragment openVault() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VaultFragment) return (VaultFragment) fragment;
        }
        throw new AssertionError("no vault tab");
    }

    /** The sub-fragment of tab 0 (photos) or 1 (videos). */
    private static VaultSubFragment tab(VaultFragment vault, int index) {
        return (VaultSubFragment) vault.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + index);
    }

    /** The folder button: the tab shown opens its album name dialog. */
    private static View openNameDialog(VaultFragment vault, VaultSubFragment tab) throws InterruptedException {
        click(vault.getView().findViewById(R.id.flb_folder));
        waitForAdvancing(() -> tab.getChildFragmentManager().findFragmentByTag("EditAlbumDialog") != null);
        return ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag("EditAlbumDialog")).getDialog()
                .getWindow().getDecorView();
    }

    @Test
    public void showsPhotoAndVideoAlbumsWithCoverNameAndCount() throws Exception {
        VaultEntity photos = vaultDao.queryByType(0).blockingFirst().get(0);
        new File(photos.getPath()).mkdirs();
        File hidden = new File(photos.getPath(), LocksApplication.getAppComponent().getVaultFileManager()
                .encodePath(Environment.getExternalStorageDirectory() + "/DCIM/a.jpg"));
        assertTrue(hidden.createNewFile());
        assertTrue(vaultDao.create(new VaultEntity(null, "Trip", AppConstants.photoSecretDir + "/Trip", 0, 0)).blockingFirst());

        VaultFragment vault = openVault();
        RecyclerView grid = (RecyclerView) tab(vault, 0).getView();
        waitForAdvancing(() -> grid.getChildCount() == 2);
        View defaultAlbum = grid.getChildAt(0);
        assertEquals(app.getString(R.string.photo_album), text(defaultAlbum, R.id.tv_name));
        assertEquals("1", text(defaultAlbum, R.id.tv_count));
        assertEquals(hidden.getPath(), defaultAlbum.findViewById(R.id.iv).getTag(R.id.vault_url));
        View trip = grid.getChildAt(1);
        assertEquals("Trip", text(trip, R.id.tv_name));
        assertEquals("0", text(trip, R.id.tv_count));
        assertEquals(R.drawable.ic_default_vault_photo, trip.findViewById(R.id.iv).getTag(R.id.vault_url));

        click(vault.getView().findViewById(R.id.tv_tab2));
        RecyclerView videos = (RecyclerView) tab(vault, 1).getView();
        waitForAdvancing(() -> videos.getChildCount() == 1);
        assertEquals(app.getString(R.string.video_album), text(videos.getChildAt(0), R.id.tv_name));
        assertEquals("0", text(videos.getChildAt(0), R.id.tv_count));

        // The photo button opens the gallery folders of the tab shown
        click(vault.getView().findViewById(R.id.flb_photo));
        waitForAdvancing(() -> shadowOf(vault.getActivity()).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(vault.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(AlbumNoSecretActivity.class.getName(), pick.getComponent().getClassName());
        assertFalse(pick.getBooleanExtra("is_photo", true));
    }

    @Test
    public void createsAnAlbumByNameAndDeletesItInEditModeButNotTheDefault() throws Exception {
        VaultFragment vault = openVault();
        VaultSubFragment photos = tab(vault, 0);
        RecyclerView grid = (RecyclerView) photos.getView();
        waitForAdvancing(() -> grid.getChildCount() == 1);

        // The name dialog checks the name, then the album joins the grid
        View dialog = openNameDialog(vault, photos);
        EditText name = dialog.findViewById(R.id.playlist_edit);
        click(dialog.findViewById(R.id.ok_tx));
        assertEquals(app.getString(R.string.name_not_empty), toast());
        name.setText("1234567890123456789012345678901");
        assertEquals("31/30", text(dialog, R.id.playlist_edit_count_tx));
        click(dialog.findViewById(R.id.ok_tx));
        assertEquals(app.getString(R.string.name_to_long), toast());
        name.setText(" Trip ");
        click(dialog.findViewById(R.id.ok_tx));
        waitForAdvancing(() -> grid.getChildCount() == 2);
        assertEquals("Trip", text(grid.getChildAt(1), R.id.tv_name));
        assertTrue(new File(AppConstants.photoSecretDir, "Trip").isDirectory());
        assertNull(photos.getChildFragmentManager().findFragmentByTag("EditAlbumDialog"));

        // The same name again is refused
        dialog = openNameDialog(vault, photos);
        ((EditText) dialog.findViewById(R.id.playlist_edit)).setText("Trip");
        click(dialog.findViewById(R.id.ok_tx));
        waitForAdvancing(() -> app.getString(R.string.fail_name_same).equals(toast()));
        assertEquals(2, grid.getAdapter().getItemCount());

        // Edit mode: only the user's album has a delete button; it asks, then deletes
        shadowOf(vault.getActivity()).clickMenuItem(R.id.action_edit);
        waitForAdvancing(() -> grid.getChildAt(1).findViewById(R.id.iv_edit).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_edit).getVisibility());
        click(grid.getChildAt(1).findViewById(R.id.iv_edit));
        View ok = photos.getChildFragmentManager().findFragmentByTag("NoticeDialog").getView().findViewById(R.id.rv_ok);
        tapRipple(ok);
        waitForAdvancing(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(app.getString(R.string.delete_success), toast());
        assertFalse(new File(AppConstants.photoSecretDir, "Trip").exists());
        assertEquals(1, vaultDao.queryByType(0).blockingFirst().size());
    }

    @Test
    public void albumTileCountIsTrueAgainAfterTheAlbumScreenDeletesOneOfThree() throws Exception {
        VaultEntity trip = new VaultEntity(null, "Trip", AppConstants.photoSecretDir + "/Trip", 0, 0);
        assertTrue(vaultDao.create(trip).blockingFirst());
        for (String name : new String[]{"a", "b", "c"}) {
            assertTrue(new File(trip.getPath(), LocksApplication.getAppComponent().getVaultFileManager()
                    .encodePath(Environment.getExternalStorageDirectory() + "/DCIM/" + name + ".jpg")).createNewFile());
        }
        VaultFragment vault = openVault();
        RecyclerView grid = (RecyclerView) tab(vault, 0).getView();
        waitForAdvancing(() -> grid.getChildCount() == 2);
        assertEquals("3", text(grid.getChildAt(1), R.id.tv_count));

        tapRipple(grid.getChildAt(1).findViewById(R.id.rp_img));
        ShadowActivity main = shadowOf(vault.getActivity());
        Intent open = main.getNextStartedActivityForResult().intent;
        AlbumSecretActivity album = Robolectric.buildActivity(AlbumSecretActivity.class, open).setup().get();
        RecyclerView files = album.findViewById(R.id.rv);
        waitForAdvancing(() -> files.getChildCount() == 3);
        shadowOf(album).clickMenuItem(R.id.action_edit);
        files.getChildAt(0).findViewById(R.id.rp_img).performClick();
        tapRipple(album.findViewById(R.id.rv_delete));
        waitForAdvancing(() -> files.getAdapter().getItemCount() == 2);

        main.receiveResult(open, shadowOf(album).getResultCode(), null);
        waitForAdvancing(() -> "2".equals(text(grid.getChildAt(1), R.id.tv_count)));
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
