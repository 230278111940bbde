package com.velnorex.locks.util;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.bean.weather.WeatherDataBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the forecast (°F, the shape of WeatherDataBean) for a position and stores the raw JSON
 * in prefs "news_details", where WeatherActivity and the lock screen read it. The outcome is
 * broadcast as weather_success_action (weather_refresh_action for a manual refresh) or
 * weather_fail_action once the retries are used up.
 */
public class WeatherManager {
    // The code names no weather host: the base comes from the shared stand-in server setting.
    private static final String WEATHER_URL = "%s/forecast/%s,%s";
    private static WeatherManager instance;
    private boolean manualRefresh;

    public static synchronized WeatherManager getInstance() {
        if (instance == null) {
            instance = new WeatherManager();
        }
        return instance;
    }

    /**
     * Marks the next requestWeather(Context, int) as a pull-to-refresh.
     */
    public void setManualRefresh(boolean manualRefresh) {
        this.manualRefresh = manualRefresh;
    }

    /**
     * Uses the stored located position, or the IP position when there is none.
     */
    public static void requestWeather(Context context, int maxRetries) {
        WeatherManager manager = getInstance();
        boolean manual = manager.manualRefresh;
        manager.manualRefresh = false;
        String[] latLon = AppPreferences.getAutoLocationLatLon().split(",");
        if ("999.0".equals(latLon[0])) {
            latLon = AppPreferences.getAutoLocationIpLatLon().split(",");
        }
        if ("999.0".equals(latLon[0])) {
            context.sendBroadcast(new Intent("weather_fail_action"));
            return;
        }
        manager.requestWeather(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]), context,
                manual, maxRetries, AppPreferences.getCityName());
    }

    public void updateWeather(float lat, float lon, Context context) {
        requestWeather(lat, lon, context, false, 5, AppPreferences.getCityName());
    }

    /**
     * cityName is the place the position was resolved to; it is kept as the city shown with the
     * stored weather.
     */
    public void requestWeather(final double lat, final double lon, Context context, final boolean manual,
                               final int retries, final String cityName) {
        final Context appContext = context.getApplicationContext();
        AppPreferences.setWeatherLoading(true);
        Request request = new Request.Builder()
                .url(String.format(WEATHER_URL, System.getProperty("locks.server", "https://weather.example"), lat, lon))
                .build();
        LocksApplication.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                retryOrFail(lat, lon, appContext, manual, retries, cityName);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json;
                try {
                    json = response.body().string();
                } catch (IOException e) {
                    retryOrFail(lat, lon, appContext, manual, retries, cityName);
                    return;
                }
                WeatherDataBean bean = null;
                try {
                    bean = new Gson().fromJson(json, WeatherDataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!response.isSuccessful() || bean == null || bean.getCurrently() == null) {
                    retryOrFail(lat, lon, appContext, manual, retries, cityName);
                    return;
                }
                AppPreferences.setWeatherJson(json);
                AppPreferences.setCityName(cityName);
                AppPreferences.setRefreshTime(System.currentTimeMillis());
                AppPreferences.setWeatherLoading(false);
                appContext.sendBroadcast(new Intent(manual ? "weather_refresh_action" : "weather_success_action"));
            }
        });
    }

    private void retryOrFail(double lat, double lon, Context context, boolean manual, int retries, String cityName) {
        if (retries > 0) {
            requestWeather(lat, lon, context, manual, retries - 1, cityName);
        } else {
            AppPreferences.setWeatherLoading(false);
            context.sendBroadcast(new Intent("weather_fail_action"));
        }
    }
}
