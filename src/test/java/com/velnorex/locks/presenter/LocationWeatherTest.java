package com.velnorex.locks.presenter;

import static com.velnorex.locks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.TestSupport;
import com.velnorex.locks.bean.weather.WeatherDataBean;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.ui.activity.unlock.WeatherActivity;
import com.velnorex.locks.ui.service.weather.MyLocationService;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.TimeUtils;
import com.velnorex.locks.util.WeatherManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import localserver.StandInServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Locating and weather against the stand-in server: the IP lookup places this machine in London. */
@RunWith(RobolectricTestRunner.class)
public class LocationWeatherTest {

    private static StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        File data = Files.createTempDirectory("weather").toFile();
        Files.write(new File(data, "cities.csv").toPath(), ("2643743,51.51,-0.13,Strand,Westminster,London,GB\n"
                + "2988507,48.86,2.35,Rue de Rivoli,Louvre,Paris,FR\n").getBytes(StandardCharsets.UTF_8));
        server = TestSupport.startServer(data);
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer(server);
    }

    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions);
        shadowOf(app).grantPermissions(AppConstants.locationPermissions);
    }

    private static double storedLatitude() throws Exception {
        return new JSONObject(AppPreferences.getWeatherJson()).getDouble("latitude");
    }

    private static WeatherDataBean stored() {
        return new Gson().fromJson(AppPreferences.getWeatherJson(), WeatherDataBean.class);
    }

    private Intent locateRequest() {
        Intent locate = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (MyLocationService.class.getName().equals(i.getComponent().getClassName())) {
                locate = i;
            }
        }
        return locate;
    }

    @Test
    public void firstStartLocatesByIpAndStoresTheWeather() throws Exception {
        shadowOf(app).clearStartedServices();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent locate = locateRequest();
        assertTrue(locate.getBooleanExtra("request", false));
        Robolectric.buildService(MyLocationService.class, locate).create().startCommand(0, 1);

        // No fix comes (and Play Services can't connect here): the poll falls back to the IP position.
        waitFor(() -> !AppPreferences.getAutoLocationIpLatLon().startsWith("999"));
        assertEquals("51.51,-0.13", AppPreferences.getAutoLocationIpLatLon());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        waitFor(() -> !AppPreferences.getWeatherJson().isEmpty());
        assertEquals(51.51, storedLatitude(), 0.001);
        assertTrue(AppPreferences.isIpLocation());
    }

    @Test
    public void aLaterFixLooksUpTheCityThenFetchesTheWeather() throws Exception {
        AppPreferences.setFirstEnter(false);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Intent locate = new Intent(app, MyLocationService.class).putExtra("request", true);
        Locale locale = Locale.getDefault();
        try {
            // English asks the city by name and id; other languages take the third address part.
            String[][] cases = {{"en", "51.51", "-0.13", "London", "2643743"}, {"fr", "48.86", "2.35", "Paris", "5"}};
            for (String[] c : cases) {
                Locale.setDefault(new Locale(c[0]));
                AppPreferences.setWeatherJson("");
                Robolectric.buildService(MyLocationService.class, locate).create().startCommand(0, 1);
                Location fix = new Location(LocationManager.NETWORK_PROVIDER);
                fix.setLatitude(Double.parseDouble(c[1]));
                fix.setLongitude(Double.parseDouble(c[2]));
                shadowOf(locations).simulateLocation(fix);
                waitFor(() -> !AppPreferences.getWeatherJson().isEmpty());
                assertEquals(c[3], AppPreferences.getCityName());
                assertEquals(Integer.parseInt(c[4]), AppPreferences.getAutoLocationId());
                assertEquals(Double.parseDouble(c[1]), storedLatitude(), 0.001);
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void weatherScreenShowsCurrentHourlyAndDailyOnceTheWeatherArrives() throws Exception {
        AppPreferences.setFirstEnter(false); // a later entry: the screen asks nothing itself
        AppPreferences.setCityName("Paris");
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        View data = activity.findViewById(R.id.data_layout);
        assertEquals(View.INVISIBLE, data.getVisibility());

        WeatherManager.getInstance().updateWeather(48.86f, 2.35f, app);
        waitFor(() -> data.getVisibility() == View.VISIBLE);
        WeatherDataBean weather = stored();
        assertEquals("Paris", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals((int) weather.getCurrently().getTemperature() + "°F", text(activity.getWindow().getDecorView(), R.id.today_weather_temp));
        assertEquals(weather.getCurrently().getSummary(), text(activity.getWindow().getDecorView(), R.id.today_weather_states));
        View hours = activity.findViewById(R.id.hourChartView);
        assertEquals(TimeUtils.formatHourMinute(weather.getHourly().getData().get(0).getTime() * 1000L), text(hours, R.id.time_1));
        assertEquals(View.VISIBLE, hours.findViewById(R.id.hourChartView9).getVisibility());
        View days = activity.findViewById(R.id.dayChartView);
        assertEquals(TimeUtils.formatWeekday(weather.getDaily().getData().get(5).getTime() * 1000L), text(days, R.id.time_6));
        assertEquals(View.VISIBLE, days.findViewById(R.id.extendedChartView).getVisibility());

        // The weather came while the spinner ran: the 10 s "no weather" close is called off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(activity.isFinishing());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
