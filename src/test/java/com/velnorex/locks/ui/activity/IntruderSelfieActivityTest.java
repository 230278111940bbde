package com.velnorex.locks.ui.activity;

import static com.velnorex.locks.TestSupport.tap;
import static com.velnorex.locks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.db.IntruderDao;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IntruderSelfieActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final IntruderDao dao = LocksApplication.getAppComponent().getIntruderDao();

    /** A photo file and its record, as the lock view stores them, taken on 2024-05-<day> at <hour>:00. */
    private File record(int day, int hour) throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MAY, day, hour, 0, 0);
        File file = new File(new File(app.getFilesDir(), "intruder"), c.getTimeInMillis() + ".jpg");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        dao.insert(new IntruderEntity(null, "" + c.getTimeInMillis(), app.getPackageName(), "x",
                file.getPath(), 0, null, c.getTimeInMillis(), c.getTimeInMillis(), null, 1)).blockingFirst();
        return file;
    }

    private static String rowText(RecyclerView rv, int position) {
        return ((TextView) rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void listsByDateAndTheViewerDeletesFileAndRecord() throws Exception {
        record(1, 9);
        File newest = record(2, 11);
        record(2, 10);
        ActivityController<IntruderSelfieActivity> list = Robolectric.buildActivity(IntruderSelfieActivity.class).setup();
        RecyclerView rv = (RecyclerView) list.get().findViewById(R.id.rv);
        waitFor(() -> rv.getVisibility() == View.VISIBLE && rv.getChildCount() > 0);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("2024/05/02", rowText(rv, 0));
        assertEquals("2024-05-02 11:00:00", rowText(rv, 1));
        assertEquals(0, rv.getAdapter().getItemViewType(3));

        // The newest photo opens in the viewer; delete removes its file and record and ends the viewer.
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_intruder).performClick();
        Intent open = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        ShowIntruderImageActivity viewer = Robolectric.buildActivity(ShowIntruderImageActivity.class, open).setup().get();
        waitFor(() -> ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString().endsWith("1/3"));
        tap(viewer.findViewById(R.id.rv_delete));
        waitFor(() -> !newest.exists() && dao.getAllIntruders().blockingFirst().size() == 2);
        waitFor(() -> ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString().endsWith("1/2")); // set on the main thread after
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());

        list.get().onActivityResult(100, Activity.RESULT_OK, null);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
    }

    @Test
    public void clearAllEmptiesTheListUnlessCancelled() throws Exception {
        File photo = record(3, 8);
        ActivityController<IntruderSelfieActivity> list = Robolectric.buildActivity(IntruderSelfieActivity.class).setup();
        IntruderSelfieActivity activity = list.get();
        waitFor(() -> activity.findViewById(R.id.rv).getVisibility() == View.VISIBLE);

        // The progress dialog's cancel stops the clear during its pause.
        shadowOf(activity).clickMenuItem(R.id.option);
        shadowOf(Looper.getMainLooper()).idle();
        View cancel = activity.getSupportFragmentManager().findFragmentByTag("DuringDialogFragment")
                .getView().findViewById(R.id.cancel_tx);
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.exists());
        assertEquals(1, dao.getAllIntruders().blockingFirst().size());

        shadowOf(activity).clickMenuItem(R.id.option);
        waitFor(() -> activity.findViewById(R.id.ll_no_intruder).getVisibility() == View.VISIBLE);
        assertFalse(photo.getParentFile().exists());
        assertTrue(dao.getAllIntruders().blockingFirst().isEmpty());

        // With the list empty the same menu item opens the selfie setting.
        shadowOf(activity).clickMenuItem(R.id.option);
        assertEquals(SettingIntruderSelfieActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
