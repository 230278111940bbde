/*
 * Shows today's weather and up to six days of forecast in an inflated layout. A caller passes a
 * day list to setWeatherDayData. That method fills each slot's weekday label and icon, then the
 * min and max temperature texts through setDayData. It then calls initData, which rereads the
 * stored weather JSON to refresh the current icon, temperature, summary and city. setMinMaxTemp
 * writes today's min and max apart from that path. Every view lookup relies on initView having
 * inflated and attached the layout in the constructor.
 */
package com.velnorex.locks.ui.view.weather;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.weather.WeatherDataBean;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenTempGraphView extends FrameLayout{

    private Context mContext;
    private View mContentView;

    TextView tvTodayWeatherTemp;
    TextView tvTodayWeatherTempMin;
    TextView tvTodayWeatherTempMax;
    TextView tvTodayWeather;
    TextView tvCity;
    ImageView todayWeatherIcon;

    private WeatherDataBean weatherDataBean;

    private WeatherDataBean.CurrentlyBean mWeatherCurrent;

    /**
     * Slot i of each of these four id arrays shows list entry i, and their length of six is why
     * the fill loops stop at index 5.
     */
    private int[] textview_ids =  new int[]{
            R.id.time_1, R.id.time_2, R.id.time_3,
            R.id.time_4, R.id.time_5, R.id.time_6};
    private int[] image_ids =  new int[]{
            R.id.icon_1, R.id.icon_2, R.id.icon_3,
            R.id.icon_4, R.id.icon_5, R.id.icon_6};
    private int[] weather_temp_min =  new int[]{
            R.id.tv_weather_tmp_min_1, R.id.tv_weather_tmp_min_2, R.id.tv_weather_tmp_min_3,
            R.id.tv_weather_tmp_min_4, R.id.tv_weather_tmp_min_5, R.id.tv_weather_tmp_min_6};
    private int[] weather_temp_max =  new int[]{
            R.id.tv_weather_tmp_max_1, R.id.tv_weather_tmp_max_2, R.id.tv_weather_tmp_max_3,
            R.id.tv_weather_tmp_max_4, R.id.tv_weather_tmp_max_5, R.id.tv_weather_tmp_max_6};

    private List<WeatherDataBean.HourlyBean.DataBean> mHourList = new ArrayList<>();
    private List<WeatherDataBean.DailyBean.DataBean> mDayList = new ArrayList<>();

    public ScreenTempGraphView(Context context) {
        super(context);
        initView(context);
    }

    public ScreenTempGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext=context;
        // The layout is inflated without a parent and then attached with MATCH_PARENT params, so
        // the findViewById calls below, made on this FrameLayout, search the inflated tree.
        mContentView = LayoutInflater.from(context).inflate(R.layout.temp_graph_screen_layout, null);
        addView(mContentView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        todayWeatherIcon= (ImageView) findViewById(R.id.today_weather_icon);
        tvTodayWeatherTemp= (TextView) findViewById(R.id.tv_today_weather_temp);
        tvTodayWeatherTempMin= (TextView) findViewById(R.id.tv_today_weather_temp_min);
        tvTodayWeatherTempMax= (TextView) findViewById(R.id.tv_today_weather_temp_max);
        tvTodayWeather= (TextView) findViewById(R.id.tv_today_weather);
        tvCity= (TextView) findViewById(R.id.tv_city);

    }
    public void setWeatherDayData(List<WeatherDataBean.DailyBean.DataBean> mDayList){
        this.mDayList=mDayList;
        if (mDayList==null||mDayList.size()==0)
            return;
        // Fills at most six slots, so a list of three leaves slots 4 to 6 with whatever they
        // showed before. Times are in seconds, hence the multiply by 1000 for the millisecond
        // formatter.
        for(int i = 0; i < 6 && i <mDayList.size(); i++){
            TextView weather_time = (TextView) mContentView.findViewById(textview_ids[i]);
            weather_time.setText(TimeUtils.formatWeekday(mDayList.get(i).getTime()*1000L));
            ImageView weather_image = (ImageView) mContentView.findViewById(image_ids[i]);
            weather_image.setImageBitmap(DeviceHelper.getWeatherIcon(mContext,mDayList.get(i).getIcon()));
        }
        setDayData(mDayList);
        // initData runs only after a non-empty list, so a null or empty list also leaves the
        // current-weather part untouched.
        initData();
    }
    private void setDayData( List<WeatherDataBean.DailyBean.DataBean> list) {
        if (list==null||list.size()==0)
            return;
                for (int i = 0;i < 6 && i <list.size() ; i++){
                    TextView min = (TextView) mContentView.findViewById(weather_temp_min[i]);
                    // Each daily low and high is cast to int, dropping the fraction, before
                    // fahrenheitToCelsius converts it for display.
                    min.setText(DeviceHelper.fahrenheitToCelsius((int)list.get(i).getTemperatureMin()) + "");
                    TextView max = (TextView) mContentView.findViewById(weather_temp_max[i]);
                    max.setText(DeviceHelper.fahrenheitToCelsius((int)list.get(i).getTemperatureMax()) + "");
                }
    }
    public void initData(){
        String json = AppPreferences.getWeatherJson();
        Gson gson = new Gson();
        // An empty stored string skips every update, so the current weather and city keep their
        // previous text.
        if(!"".equals(json)){
            try {
                weatherDataBean = gson.fromJson(json, WeatherDataBean.class);
            } catch (JsonSyntaxException e) {
                Log.e("error", e.toString());
            }
            // 解析失败时不更新界面
            if (weatherDataBean == null)
                return;
            // Current conditions come from the parsed stored JSON, not from the list passed to
            // setWeatherDayData.
            mWeatherCurrent = weatherDataBean.getCurrently();
            setWeatherData(mWeatherCurrent);
            //城市设置
            tvCity.setText(AppPreferences.getCityName());
        }
    }
    public void setWeatherData(WeatherDataBean.CurrentlyBean currentlyBean){
        //图片
        todayWeatherIcon.setImageBitmap(DeviceHelper.getWeatherIcon(LocksApplication.getInstance(), currentlyBean.getIcon()));
        // The temperature is truncated to int before it is formatted.
        tvTodayWeatherTemp.setText(DeviceHelper.formatTemperature((int) currentlyBean.getTemperature(), LocksApplication.getInstance(),30, 30));
        tvTodayWeather.setText(currentlyBean.getSummary());
        // A TextView set to marquee ellipsizing scrolls a long summary only while it is selected.
        tvTodayWeather.setSelected(true);
    }
    /**
     * Callable on its own, because setWeatherDayData never writes these two views.
     */
    public void setMinMaxTemp(int minTemp, int maxTemp) {
        SpannableString spanMinTemp = DeviceHelper.formatTemperature(minTemp, LocksApplication.getInstance(), 14, 13);
        SpannableString spanMaxTemp = DeviceHelper.formatTemperature(maxTemp, LocksApplication.getInstance(), 14, 13);
        tvTodayWeatherTempMin.setText(spanMinTemp);
        tvTodayWeatherTempMax.setText(spanMaxTemp);
    }
}
