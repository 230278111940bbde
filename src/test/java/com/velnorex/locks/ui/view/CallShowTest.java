package com.velnorex.locks.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.TestSupport;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.util.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.StandInServer;
import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Incoming calls while LocksService runs, with the phone-lookup stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CallShowTest {

    private static StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LocksService> service;

    /** The phone's contacts: Ada, 555-0100, with a photo. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String path = uri.getPath();
            MatrixCursor c;
            if (path.startsWith("/phone_lookup/")) {
                c = new MatrixCursor(new String[]{"display_name", "_id"});
                if ("5550100".equals(uri.getLastPathSegment())) c.addRow(new Object[]{"Ada", 1});
            } else if (path.equals("/contacts")) {
                c = new MatrixCursor(new String[]{"_id", "display_name"});
                c.addRow(new Object[]{"1", "Ada"});
            } else if (path.equals("/data/phones")) {
                c = new MatrixCursor(new String[]{"data1"}); // Phone.NUMBER
                c.addRow(new Object[]{"555-0100"});
            } else {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
                c = new MatrixCursor(new String[]{"data15"});
                c.addRow(new Object[]{png.toByteArray()});
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        File data = Files.createTempDirectory("phones").toFile();
        Files.write(new File(data, "phones.csv").toPath(), "5550199,Springfield\n".getBytes(StandardCharsets.UTF_8));
        server = TestSupport.startServer(data);
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer(server);
    }

    @Before
    public void startService() {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        AppPreferences.setNumberPassword("1234");
        AppPreferences.setDefaultKeypadType(0);
        service = Robolectric.buildService(LocksService.class).create();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    private void call(int state, String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CallShowView shown() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof CallShowView) return (CallShowView) view;
        }
        return null;
    }

    /** Waits (up to 5 s) for the lookups on other threads, then runs what they posted. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        Dispatcher http = LocksApplication.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 250 && (http.runningCallsCount() > 0 || !done.getAsBoolean()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void enter(CallShowView view, String pin) {
        ViewGroup keys = (ViewGroup) view.findViewById(R.id.touch_keypad);
        for (char digit : pin.toCharArray()) {
            keys.getChildAt((digit - '0' + 9) % 10).performClick(); // key i shows (i + 1) % 10
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aKnownContactShowsNameAndPhotoAndOffHookOrIdleDismisses() throws Exception {
        call(TelephonyManager.CALL_STATE_RINGING, "5550100");
        CallShowView view = shown();
        waitFor(() -> "Ada".equals(text(view, R.id.tv_name))); // the contacts provider's lookup
        call(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertNull(shown());
        call(TelephonyManager.CALL_STATE_IDLE, null);

        // The ring loaded the contacts; the next call takes name and photo from them.
        call(TelephonyManager.CALL_STATE_RINGING, "5550100");
        CallShowView again = shown();
        assertEquals("Ada", text(again, R.id.tv_phone));
        Drawable photo = ((ImageView) again.findViewById(R.id.iv_icon)).getDrawable();
        assertEquals(7, ((BitmapDrawable) photo).getBitmap().getWidth());
        call(TelephonyManager.CALL_STATE_IDLE, null);
        assertNull(shown());
    }

    @Test
    public void anUnknownNumberShowsItsAreaAndTheStoredPinDismisses() throws Exception {
        call(TelephonyManager.CALL_STATE_RINGING, "5550199");
        CallShowView view = shown();
        assertEquals("5550199", text(view, R.id.tv_phone));
        // No contact of that number: the name line goes.
        waitFor(() -> view.findViewById(R.id.tv_area).getVisibility() == View.VISIBLE
                && view.findViewById(R.id.tv_name).getVisibility() == View.GONE);
        assertEquals("Springfield", text(view, R.id.tv_area));

        enter(view, "123"); // each key press checks the entry so far
        assertEquals(View.VISIBLE, view.getVisibility());
        enter(view, "4");
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void anEmptyOrFailedLookupShowsNoArea() throws Exception {
        for (String base : new String[]{server.getBaseUrl(), "http://127.0.0.1:9"}) {
            System.setProperty("locks.server", base);
            call(TelephonyManager.CALL_STATE_RINGING, "5550142");
            CallShowView view = shown();
            waitFor(() -> view.findViewById(R.id.tv_name).getVisibility() == View.GONE);
            assertEquals(View.GONE, view.findViewById(R.id.tv_area).getVisibility());
            call(TelephonyManager.CALL_STATE_IDLE, null);
        }
        System.setProperty("locks.server", server.getBaseUrl());
    }
}
