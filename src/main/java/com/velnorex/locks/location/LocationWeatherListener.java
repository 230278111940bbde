/*
 * Gets a device position from the network location provider and turns it into a saved city name
 * and a weather request. startLocating registers this listener when the provider and a location
 * permission are present. Outside first entry, onLocationChanged stores the coordinates, looks up
 * the city through an online weather or geocoding service chosen by device language, and passes it
 * to WeatherManager. stopLocating unregisters the listener, and the handler shows a delayed
 * failure toast when no usable fix is possible.
 */
package com.velnorex.locks.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.weather.CityANDIdBean;
import com.velnorex.locks.bean.weather.CityNameBean;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.WeatherManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationWeatherListener implements LocationListener {

    private Context context;
    private LocationManager locationManager;
    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the listener; message 0 shows a long toast saying locating failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, R.string.locate_fail, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    public LocationWeatherListener(Context context) {
        this.context = context;
    }

    /**
     * 当位置改变的时候调用
     */
    @Override
    public void onLocationChanged(Location location) {
        // A null fix is only logged to analytics; the code below still runs, and it stops or keeps
        // locating depending on the first-entry flag.
        if (location == null) {
            AnalyticsTracker.getInstance(context).logEvent("自动定位失败new", "location==null");
        }
        // On first entry the coordinates are saved and locating stops without any network lookup.
        if (AppPreferences.isFirstEnter()) {
            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                Log.e("longtitude", longitude + "");
                Log.e("latitude", latitude + "");
                AppPreferences.setAutoLocationLatLon(latitude, longitude);
            }
            stopLocating();
        } else {
            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                Log.e("longtitude", longitude + "");
                Log.e("latitude", latitude + "");
                AppPreferences.setAutoLocationLatLon(latitude, longitude);

                // A latitude equal to Double.MIN_VALUE, whose string form is 4.9E-324, is treated
                // as a failed fix: auto location is turned off and the failure toast follows 3
                // seconds later.
                if ("4.9E-324".equals(location.getLatitude() + "")) {
                    AppPreferences.setAutoLocation(false);
                    handler.sendEmptyMessageDelayed(0, 3000);
                    handler.sendEmptyMessageDelayed(1, 5000);
                    AnalyticsTracker.getInstance(context).logEvent("自动定位失败new", "4.9E-324");
                } else {
                    // Without a network connection nothing is requested and locating is not
                    // stopped, so the next position update tries the lookup again.
                    if (DeviceHelper.isNetworkConnected(context)) {
                        String language = Locale.getDefault().getLanguage();

                        // English devices ask the weather service for the city at these
                        // coordinates, which returns both a name and a numeric city id; other
                        // languages use reverse geocoding and pass the device language with the
                        // request.
                        if ("en".equals(language)) {
                            // The base host can be overridden with the locks.server system
                            // property; latitude and longitude are substituted as text in order,
                            // and spaces are then stripped from the URL.
                            String weatherURL = String.format(System.getProperty("locks.server", "http://api.openweathermap.org") + "/data/2.5/weather?lat=%1s&lon=%2s&mode=json&units=metric&appid=YOUR_OPENWEATHERMAP_APP_ID", latitude, longitude);
                            weatherURL = weatherURL.replaceAll(" ", "");
                            OkHttpClient client = new OkHttpClient();
                            Request request = new Request.Builder()
                                    .url(weatherURL)
                                    .build();
                            // enqueue runs the request on OkHttp's background threads; network
                            // failures and malformed JSON are dropped, leaving the saved city and
                            // id as they were.
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    // A response body can be read only once, so it is kept in a
                                    // string for both logging and parsing.
                                    String body = response.body().string();
                                    Log.e("current_location", body);
                                    Gson gson = new Gson();
                                    try {
                                        CityANDIdBean bean = gson.fromJson(body, CityANDIdBean.class);
                                        // Preferences are updated and weather is requested only
                                        // for a successful response that parsed to a bean.
                                        if (response.isSuccessful() && bean != null) {
                                            String city_short_name = bean.getName();
                                            int city_id = bean.getId();
                                            AppPreferences.setCityName(city_short_name);
                                            AppPreferences.setAutoLocationId(city_id);
                                            WeatherManager.getInstance().requestWeather(latitude, longitude, context, false, 5, city_short_name);
                                            AnalyticsTracker.getInstance(context).logEvent("自动定位请求天气new", "成功");
                                            if (AppPreferences.isFirstEnter()) {
                                                AnalyticsTracker.getInstance(context).logEvent("第一次进入new", "所有数据加载成功");
                                            }
                                        }
                                    } catch (JsonSyntaxException ignored) {
                                    }
                                }
                            });
                        } else {
                            String geocodeUrl = System.getProperty("locks.server", "http://maps.googleapis.com") + "/maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&sensor=false&language=" + language;
                            Log.v("weather_url", "weather_url:" + geocodeUrl);
                            OkHttpClient client = new OkHttpClient();
                            Request request = new Request.Builder()
                                    .url(geocodeUrl)
                                    .build();
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    Gson gson = new Gson();
                                    try {
                                        CityNameBean bean = gson.fromJson(response.body().string(), CityNameBean.class);
                                        if (response.isSuccessful() && bean != null && bean.getResults().size() > 0) {
                                            // Takes the third address component of the first
                                            // result as the city name and ignores responses with
                                            // fewer than three components; the auto location id is
                                            // set to 5 rather than read from the response.
                                            List<CityNameBean.ResultsBean.AddressComponentsBean> address_components = bean.getResults().get(0).getAddress_components();
                                            if (address_components.size() > 2) {
                                                String city_short_name = address_components.get(2).getShort_name();
                                                AppPreferences.setCityName(city_short_name);
                                                AppPreferences.setAutoLocationId(5);
                                                WeatherManager.getInstance().requestWeather(latitude, longitude, context, false, 5, city_short_name);
                                                AnalyticsTracker.getInstance(context).logEvent("自动定位请求天气new", "成功");
                                                if (AppPreferences.isFirstEnter()) {
                                                    AnalyticsTracker.getInstance(context).logEvent("第一次进入new", "所有数据加载成功");
                                                }
                                            }
                                        }
                                    } catch (IllegalStateException | JsonSyntaxException ignored) {
                                    }
                                }
                            });
                        }
                        // Locating stops and the refresh time is recorded as soon as the request
                        // is queued, before any response arrives, so a failed lookup is not
                        // retried by later position updates.
                        stopLocating();

                        AppPreferences.setRefreshTime(System.currentTimeMillis());
                    }
                }
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    public void startLocating() {
        //获取LocationManager对象
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is used; if the device lacks it, no updates are requested and
        // the failure toast appears after 3 seconds.
        if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
            Log.i("正在定位", "正在定位");
            //监听位置改变事件
            if (ActivityCompat.checkSelfPermission(LocksApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(LocksApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Asks for updates with a minimum interval of 1000 ms and a minimum distance of 10
                // meters; without either location permission nothing is registered and no message
                // is shown.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10,
                        this);
            }
        } else {
            handler.sendEmptyMessageDelayed(0, 3000);
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    public void stopLocating() {
        // Clearing the reference makes any repeated stopLocating call do nothing until
        // startLocating runs again.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }
}
