/*
 * Shows the stored weather forecast: current conditions, daily and hourly temperature charts, and
 * sunrise, sunset, humidity, pressure, visibility and wind readings. onCreate binds the views,
 * registers a receiver for weather results, may start one request through WeatherManager, and
 * calls bindWeatherData, which parses the JSON kept in AppPreferences and fills the views. Later
 * results arrive as broadcasts that call bindWeatherData again, and pull-to-refresh starts a
 * manual request. When no data can be parsed, a delayed handler message closes the screen after
 * ten seconds unless data is bound first.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvelio.adsplugin.ads.AdsManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.weather.WeatherDataBean;
import com.velnorex.locks.ui.view.weather.TempGraphView;
import com.velnorex.locks.ui.view.weather.WindPath;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.TimeUtils;
import com.velnorex.locks.util.WeatherManager;

import java.util.List;

public class WeatherActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.today_top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.today_weather_temp)
    TextView mTemp;
    @BindView(R.id.today_weather_states)
    TextView mStates;
    @BindView(R.id.today_weather_min)
    TextView mTempMin;
    @BindView(R.id.today_weather_max)
    TextView mTempMax;
    @BindView(R.id.tv_sunrise_content)
    TextView mSunriseText;
    @BindView(R.id.tv_sunset_content)
    TextView mSunsetText;
    @BindView(R.id.humidity_text)
    TextView mHumidityText;
    @BindView(R.id.pressure_text)
    TextView mPressureText;
    @BindView(R.id.visibility_text)
    TextView mVisibilityText;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.today_weather_icon)
    ImageView mWeatherIcon;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollView;
    @BindView(R.id.time)
    TextView mTimeTextView;
    @BindView(R.id.hourChartView)
    TempGraphView mHourChartView;
    @BindView(R.id.dayChartView)
    TempGraphView mDayChartView;
    @BindView(R.id.wind_speed)
    TextView mWindText;
    @BindView(R.id.wind_speed2)
    TextView mWindText2;
    @BindView(R.id.today_weather_feelslike)
    TextView mFeelsLike;
    @BindView(R.id.refresh_time)
    TextView mRefreshTime;
    @BindView(R.id.data_layout)
    LinearLayout mDatalayout;
    @BindView(R.id.data_source)
    TextView mDataSorce;
    @BindView(R.id.windPath)
    WindPath mWindPath;
    /**
     * Passed as the retry count to both requestWeather calls made here: the startup request and
     * pull-to-refresh.
     */
    private int maxRetries = 5;
    private boolean refreshing = false;
    private boolean loading = false;
    private int retryAttempts = 0;
    private String icon;
    private IntentFilter intentFilter;
    /**
     * currently, daily and hourly hold the parts of weatherData last shown; showCurrentWeather
     * reads daily, so daily must be assigned before it runs.
     */
    private WeatherDataBean.CurrentlyBean currently;
    private List<WeatherDataBean.DailyBean.DataBean> daily;
    private List<WeatherDataBean.HourlyBean.DataBean> hourly;
    /**
     * Keeps its value across calls, so when a later read gives empty or unparseable JSON the
     * forecast already shown is redrawn instead of starting the close timer.
     */
    private WeatherDataBean weatherData;
    /**
     * 接收天气刷新结果
     */
    private BroadcastReceiver weatherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Success and refresh both rebind from preferences and stop the spinner, and only
            // refresh shows a toast; failure shows a toast and stops the spinner but leaves the
            // displayed data untouched. An action matching none of the three, such as the
            // registered time tick, is ignored.
            if (intent.getAction().equals("weather_success_action")) {
                bindWeatherData();
                stopRefreshing();
            } else if (intent.getAction().equals("weather_refresh_action")) {
                Toast.makeText(WeatherActivity.this, R.string.refresh_uccess, Toast.LENGTH_LONG).show();
                bindWeatherData();
                stopRefreshing();
            } else if (intent.getAction().equals("weather_fail_action")) {
                Toast.makeText(WeatherActivity.this, R.string.fail, Toast.LENGTH_LONG).show();
                stopRefreshing();
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 100 is posted only by bindWeatherData when no data exists, and removed
                // once data is bound or the activity is destroyed; if it fires, the screen shows a
                // toast and closes.
                case 100:
                    Toast.makeText(WeatherActivity.this, R.string.no_tianqi_infomation, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the @BindView fields in
        // it; every later view access relies on that.
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);
        // Loads a native ad, and starts loading a full-screen ad only when none is loaded yet.
        AdsManager.getInstance(LocksApplication.getInstance()).loadNativeAd(1);
        if (!AdsManager.getInstance(getApplicationContext()).isFullAdLoaded()) {
            AdsManager.getInstance(getApplicationContext()).loadFullAd();
        }
        setupStatusBar();
        AnalyticsTracker.getInstance(this).trackEvent("天气界面", "页面开启");
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction("weather_fail_action");
        intentFilter.addAction("weather_refresh_action");
        intentFilter.addAction("weather_success_action");
        // Registered before the request below can start, so a broadcast reporting its result is
        // not missed.
        registerReceiver(weatherReceiver, intentFilter);

        // A request starts only when all four hold: auto refresh time is 0, no load is in
        // progress, the last refresh is more than 600000 ms (10 minutes) old, and the first-enter
        // flag is set. For example, a refresh stored 11 minutes ago gives 660000 > 600000 and
        // passes. The flag is cleared first, so this screen does not start the request again while
        // it stays false.
        if (AppPreferences.getAutoRefreshTime() == 0 && !AppPreferences.isWeatherLoading() && System.currentTimeMillis() - AppPreferences.getRefreshTime() > 10 * 60 * 1000 && AppPreferences.isFirstEnter()) {
            AppPreferences.setFirstEnter(false);
            WeatherManager.requestWeather(this, maxRetries);
        }

        // 设置Toolbar导航按钮
        setSupportActionBar(mToolbar);
        // This title is only the default; bindWeatherData runs afterwards and replaces it with the
        // stored city name when one exists.
        ActionBar action = getSupportActionBar();
        if (action != null) {
            action.setDisplayHomeAsUpEnabled(true);
            action.setHomeButtonEnabled(true);
            action.setTitle(R.string.current_city); //设置标题
            action.setDisplayShowCustomEnabled(true);
        }
        // The toolbar's navigation arrow behaves like the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs last so the views, toolbar and receiver are all ready; with no stored data it shows
        // the spinner and starts the ten-second close timer.
        bindWeatherData();
    }

    /**
     * 设置statusbar颜色和标题颜色相同
     */
    private void setupStatusBar() {
        // The translucent flag lets content draw under the status bar; setFitsSystemWindows on the
        // content's first child pads it back below the bar, and its background color fills the
        // area behind the bar.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }
        mChildView.setBackgroundColor(getResources().getColor(R.color.color_01df8e));
    }

    public void initAdView() {
        FrameLayout adViewffff = (FrameLayout) findViewById(R.id.adViewffff);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering pairs with registerReceiver in onCreate; removing message 100 stops a
        // pending close timer from calling finish on a destroyed activity.
        unregisterReceiver(weatherReceiver);
        messageHandler.removeMessages(100);
    }


    @Override
    public void onClick(View v) {
    }

    public void bindWeatherData() {

        String weatherString = AppPreferences.getWeatherJson();

        Gson gson = new Gson();
        // If parsing fails, the exception is only logged and weatherData keeps its earlier value,
        // which then decides the branch below.
        if (!"".equals(weatherString)) {

            mDatalayout.setVisibility(View.VISIBLE);
            stopRefreshing();
            try {
                weatherData = gson.fromJson(weatherString, WeatherDataBean.class);
            } catch (JsonSyntaxException e) {
                Log.e("error", e.toString());
            }

        }
        // With no data the layout is hidden, the spinner shown and message 100 scheduled 10000 ms
        // (10 s) ahead; each such call adds another pending message, and the next call that finds
        // data removes all of them.
        if (weatherData == null) {
            mDatalayout.setVisibility(View.INVISIBLE);
            mRefreshLayout.setRefreshing(true);
            messageHandler.sendEmptyMessageDelayed(100, 10000);
        } else {
            // Data that came while the spinner ran cancels the "no data" close.
            messageHandler.removeMessages(100);
            // getDaily() and getHourly() are dereferenced directly, so the parsed JSON must
            // contain both sections; daily must also hold at least one entry, because
            // showCurrentWeather reads daily.get(0).
            currently = weatherData.getCurrently();
            daily = weatherData.getDaily().getData();
            hourly = weatherData.getHourly().getData();
            showCurrentWeather(currently);
            showDailyData(daily);
            showHourlyData(hourly);
            // The stored city name replaces the toolbar title only when it is non-empty; otherwise
            // the default set in onCreate stays.
            if (!"".equals(AppPreferences.getCityName())) {
                mToolbar.setTitle(AppPreferences.getCityName());
            }
            // Sent on every successful bind, including each rebind triggered by a result
            // broadcast.
            sendBroadcast(new Intent("notify_main_data"));
            mDataSorce.setOnClickListener(this);
            mWindPath.start();

            /**
             * 下拉刷新
             */
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The manual flag is set on the shared WeatherManager before the request
                    // starts.
                    WeatherManager.getInstance().setManualRefresh(true);
                    WeatherManager.getInstance();
                    WeatherManager.requestWeather(WeatherActivity.this, maxRetries);
                }
            });
            initAdView();
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // The null check covers the field being cleared, as the view binding's unbind does.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }


    public void setTempRange(int min, int max) {
        SpannableString spannableMin = DeviceHelper.formatTemperature(min, this, 16, 15);
        SpannableString spannableMax = DeviceHelper.formatTemperature(max, this, 16, 15);
        mTempMin.setText(spannableMin);
        mTempMax.setText(spannableMax);
    }


    /**
     * 填充每日温度表格
     */
    public void showDailyData(List<WeatherDataBean.DailyBean.DataBean> data) {
        // Only the first day sets the min/max text; a null or empty list leaves the previous text
        // and is still passed to the chart.
        if (data != null && data.size() >= 1) {
            // The casts drop the fraction toward zero, so 21.8 shows as 21 and -3.6 as -3.
            setTempRange((int) data.get(0).getTemperatureMin(), (int) data.get(0).getTemperatureMax());
        }
        mDayChartView.setWeatherDayData(data);
    }


    /**
     * 填充小时温度表格数据
     */
    private void showHourlyData(List<WeatherDataBean.HourlyBean.DataBean> data) {
        mHourChartView.setWeatherHourData(data);
    }


    /**
     * 填充当前天气基本信息
     */
    private void showCurrentWeather(WeatherDataBean.CurrentlyBean data) {
        // A null current block leaves every current-weather view as it was.
        if (data != null) {
            icon = data.getIcon();
            mTemp.setText(DeviceHelper.formatTemperature((int) data.getTemperature(), this, 90, 60));
            mStates.setText(data.getSummary());
            mStates.setSelected(true);
            // Sunrise and sunset come from the first daily entry in seconds; multiplying by 1000L
            // gives milliseconds in long arithmetic, so 1500000000 s becomes 1500000000000 ms,
            // which is beyond int range.
            mSunriseText.setText(TimeUtils.formatHourMinute(daily.get(0).getSunriseTime() * 1000L));
            mSunsetText.setText(TimeUtils.formatHourMinute(daily.get(0).getSunsetTime() * 1000L));
            //体感温度
            mFeelsLike.setText(DeviceHelper.formatTemperature((int) data.getApparentTemperature(), this, 16, 15));
            // Humidity arrives as a fraction, so 0.57 shows as 57%. The value is rounded, so 0.579
            // shows 58%.
            mHumidityText.setText(Math.round(data.getHumidity() * 100) + "%");
            mPressureText.setText(data.getPressure() + "KPa");
            // A visibility of exactly 0 shows "None" instead of a number; any other value gets a
            // km suffix.
            if (data.getVisibility() != 0) {
                mVisibilityText.setText(data.getVisibility() + "km");
            } else {
                mVisibilityText.setText("None");
            }
            mWeatherIcon.setImageBitmap(DeviceHelper.getWeatherIcon(this, data.getIcon()));
            // The same wind speed is written to both wind views.
            mWindText.setText(data.getWindSpeed() + "m/s");
            mWindText2.setText(data.getWindSpeed() + "m/s");
            // Shows the refresh time stored in AppPreferences, formatted into the refresh_time2
            // string, rather than the current time.
            mRefreshTime.setText(String.format(getString(R.string.refresh_time2), TimeUtils.formatMonthDayTime(AppPreferences.getRefreshTime())));
        }
    }

}
