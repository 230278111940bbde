package com.velnorex.locks.ui.activity;

import static com.velnorex.locks.TestSupport.tapRipple;
import static com.velnorex.locks.TestSupport.waitForAdvancing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.VaultFileManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class MediaDetailActivityTest {

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void pagerPlaysSharesDeletesAndUnhidesTheShownVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        FileUtils.deleteQuietly(new File(AppConstants.videoSecretDir).getParentFile());
        ShadowContentResolver.registerProviderInternal("media", null);
        VaultDao vaultDao = LocksApplication.getAppComponent().getVaultDao();
        VaultFileManager vaultFiles = LocksApplication.getAppComponent().getVaultFileManager();
        VaultEntity clips = new VaultEntity(null, "Clips", AppConstants.videoSecretDir + "/Clips", 1, 0);
        assertTrue(vaultDao.create(clips).blockingFirst());
        File[] hidden = new File[3];
        for (int i = 0; i < 3; i++) {
            String original = Environment.getExternalStorageDirectory() + "/Movies/" + "abc".charAt(i) + ".mp4";
            hidden[i] = new File(clips.getPath(), vaultFiles.encodePath(original));
            assertTrue(hidden[i].createNewFile());
        }

        // The album screen opens the viewer on the tapped item
        AlbumSecretActivity album = Robolectric.buildActivity(AlbumSecretActivity.class,
                new Intent().putExtra("entity", clips)).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv);
        waitForAdvancing(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.rp_img).performClick();
        Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
        MediaDetailActivity activity = Robolectric.buildActivity(MediaDetailActivity.class, open).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("2/3", title(activity));
        assertEquals(1, pager.getCurrentItem());

        // Play hands the file to a video player
        for (int i = 0; i < pager.getChildCount(); i++) {
            View play = ((ViewGroup) pager.getChildAt(i)).findViewById(R.id.iv_play);
            if ((int) play.getTag(R.id.pos) == 1) play.performClick();
        }
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals(Uri.fromFile(hidden[1]), view.getData());

        // Share sends the file under its own name, and the name is hidden again afterwards
        tapRipple(activity.findViewById(R.id.rv_share));
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(new File(clips.getPath(), "b.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(hidden[1].exists());
        shadow.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertTrue(hidden[1].isFile());

        // Delete drops b.mp4, unhide sends a.mp4 back to Movies
        tapRipple(activity.findViewById(R.id.rv_delete));
        waitForAdvancing(() -> "1/2".equals(title(activity)));
        assertFalse(hidden[1].exists());
        assertEquals(2, vaultDao.queryByType(1).blockingFirst().get(1).getCount());
        tapRipple(activity.findViewById(R.id.rv_unlock));
        waitForAdvancing(() -> "1/1".equals(title(activity)));
        assertFalse(hidden[0].exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Movies/a.mp4").isFile());
        assertEquals(1, vaultDao.queryByType(1).blockingFirst().get(1).getCount());

        // The last page gone, the viewer closes and tells the album screen
        tapRipple(activity.findViewById(R.id.rv_delete));
        waitForAdvancing(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(0, vaultDao.queryByType(1).blockingFirst().get(1).getCount());
    }
}
