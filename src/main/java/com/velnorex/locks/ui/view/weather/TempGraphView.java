/*
 * Shows a six-slot weather strip above either an hourly or a daily temperature line chart, both in
 * one inflated layout. setWeatherHourData and setWeatherDayData each store their list, fill the
 * shared time labels and icons, show their own chart and hide the other, and then build it.
 * setHourData plots one series, and setDayData plots a low and a high series. Each chart's
 * vertical range comes from getHourMinMax or getDayMinMax, which pad the extremes and round them
 * to multiples of five. AppPreferences.isTemMode decides, at build time, whether values are
 * plotted as stored or converted to Celsius.
 */
package com.velnorex.locks.ui.view.weather;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.model.Point;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.weather.WeatherDataBean;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TempGraphView extends FrameLayout {

    private Context mContext;
    private View mContentView;
    /**
     * Day chart, made visible only by setWeatherDayData.
     */
    private LineChartView mExtendedView;
    /**
     * Hour chart, made visible only by setWeatherHourData.
     */
    private LineChartView mHourView;

    /**
     * Black paint half a dp wide, passed along with GridType.NONE when each chart's axes are
     * configured.
     */
    private Paint mGridPaint;

    /**
     * Both modes share these six label and icon slots, so whichever setter ran last decides
     * whether they show hours or weekdays.
     */
    private int[] textview_ids =  new int[]{
            R.id.time_1, R.id.time_2, R.id.time_3,
            R.id.time_4, R.id.time_5, R.id.time_6};
    private int[] image_ids =  new int[]{
            R.id.icon_1, R.id.icon_2, R.id.icon_3,
            R.id.icon_4, R.id.icon_5, R.id.icon_6};

    private List<WeatherDataBean.HourlyBean.DataBean> mHourList = new ArrayList<>();

    private List<WeatherDataBean.DailyBean.DataBean> mDayList = new ArrayList<>();

    public TempGraphView(Context context) {
        super(context);
        initView(context);
    }
    public TempGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context) {
        mContext=context;
        // Inflated without a parent, with both charts looked up in that tree before it is attached
        // below using MATCH_PARENT params.
        mContentView = LayoutInflater.from(context).inflate(R.layout.temp_graph_layout, null);
        mExtendedView =  (LineChartView) mContentView.findViewById(R.id.extendedChartView);
        mHourView =   (LineChartView) mContentView.findViewById(R.id.hourChartView9);
        addView(mContentView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.BLACK);
        mGridPaint.setAntiAlias(true);
        mGridPaint.setStrokeWidth(Tools.fromDpToPx(0.5F));
    }

    /**
     * 得到每小时的天气
     */
    public List<WeatherDataBean.HourlyBean.DataBean> getHourData(){
        // Returns the list last passed to setWeatherHourData, which may be null or empty.
        return mHourList;
    }

    /**
     * 设置每小时的天气
     */
    public void setWeatherHourData(List<WeatherDataBean.HourlyBean.DataBean> mHourList){
        // The list is stored before the null or empty check, so getHourData returns even a list
        // that drew nothing.
        this.mHourList=mHourList;
        if (mHourList==null||mHourList.size()==0)
            return;

        // Entries past the sixth are left out of the labels and the chart, but getHourMinMax still
        // counts them toward the vertical range.
        for(int i = 0; i < 6 && i <mHourList.size(); i++){

            TextView weather_time = (TextView) mContentView.findViewById(textview_ids[i]);

            weather_time.setText(TimeUtils.formatHourMinute(mHourList.get(i).getTime()*1000L));

            ImageView weather_image = (ImageView) mContentView.findViewById(image_ids[i]);

            weather_image.setImageBitmap(DeviceHelper.getWeatherIcon(mContext,mHourList.get(i).getIcon()));
        }
        // The charts swap visibility before the hour chart is rebuilt.
        mExtendedView.setVisibility(View.GONE);
        mHourView.setVisibility(View.VISIBLE);
        setHourData(mHourList);
    }

    private void setHourData(List<WeatherDataBean.HourlyBean.DataBean> list) {
        if (list==null||list.size()==0)
            return;
        // The chart is reset before the new series is added, so each call rebuilds it from the
        // current list.
        mHourView.reset();
        mHourView.clearAnimation();
        LineSet dataSeries = new LineSet();
        for (int i = 0; list!= null &&i < 6 && i <list.size(); i++){
            Point dataPoint = null;
            // When isTemMode is true the stored value is plotted. When false it is converted with
            // (t - 32) / 1.8 and truncated, so 68.0 plots as 20 and 50.9 as 10.
            if(AppPreferences.isTemMode()){
                dataPoint = new Point(""+ TimeUtils.formatTimeSpan(list.get(i).getTime(),mContext),(int)list.get(i).getTemperature());
            }else {
                dataPoint = new Point(""+TimeUtils.formatTimeSpan(list.get(i).getTime(),mContext),
                        (int)((list.get(i).getTemperature() - 32.0)/1.8));
            }
            // Dots on this series are hidden, so only the line shows.
            dataPoint.setVisible(false);
            dataSeries.addPoint(dataPoint);
        }
        // -1 as an ARGB int is opaque white, the same colour the other views in this package draw
        // in.
        dataSeries.setColor(-1).
                beginAt(0).
                setDotsColor(-1).
                setSmooth(false).
                setDotsRadius(Tools.fromDpToPx(4.f)).
                setThickness(2.0F);

        mHourView.addData(dataSeries);
        mHourView.setSymbol(DeviceHelper.getAppIcon(mContext, mContext.getPackageName()));

        // Axes, labels and grid are all switched off, and the y range from getHourMinMax is laid
        // out in steps of 5.
        mHourView.setXAxis(false)
                .setYAxis(false)
                .setBorderSpacing(5.0F).
                setAxisBorderValues(getHourMinMax(list)[0], getHourMinMax(list)[1], 5)
                .setGrid(ChartView.GridType.NONE, mGridPaint).setXYvisible(false);
        mHourView.show();
    }
    /**
     * Finds the lowest and highest temperature over the whole list in the current mode, then
     * widens and rounds them. Positive bounds are scaled by 1.05 (the min down, the max up) and
     * truncated. The min is then stepped down and the max up to a multiple of 5, so the range is a
     * whole number of axis steps. Example: 18 and 27 become 17 and 28, then 15 and 30. A min of -3
     * is not scaled and steps down to -5, because Java's % keeps the sign.
     */
    private int[] getHourMinMax(List<WeatherDataBean.HourlyBean.DataBean> list) {
        int[] result = new int[2];
        int[] mTemp = new int[list.size()];

       // Celsius branch: every entry goes through fahrenheitToCelsius before the extremes are
       // taken, so the range is on the same scale as the converted points.
       if(!AppPreferences.isTemMode()&&list!=null&&list.size() > 0){
                   for (int i = 0; i < list.size(); i++){
                       mTemp[i]=DeviceHelper.fahrenheitToCelsius((int)list.get(i).getTemperature());
                   }
               result[0] = mTemp[0];
               result[1] = mTemp[0];
               for (int i = 0; i < mTemp.length; i++) {

                   if (mTemp[i] < result[0]) {
                       result[0] = mTemp[i];
                   }
                   if (mTemp[i] > result[1]) {
                       result[1] = mTemp[i];
                   }
               }
           }else {
        // Raw branch: both bounds start from the first entry, then the double values are compared
        // and only a new extreme is truncated.
        if (list!=null&&list.size()>= 0) {
            result[0] = (int) list.get(0).getTemperature();
            result[1] = (int) list.get(0).getTemperature();
        }
        for (int i = 0; list!= null &&i < list.size(); i++) {
            if (list.get(i).getTemperature() < result[0]) {
                result[0] = (int) list.get(i).getTemperature();
            }
            if (list.get(i).getTemperature() > result[1]) {
                result[1] = (int)list.get(i).getTemperature();
            }
        }
    }

        // Only positive bounds are padded, so zero or negative ones reach the rounding loops
        // unchanged.
        if (result[0] > 0) {
            result[0] = (int) (result[0] / 1.05f);
        }
        if (result[1] > 0) {
            result[1] = (int) (result[1] * 1.05f);
        }
        while (result[0]%5 != 0){
            result[0]--;
        }
        while(result[1]%5 != 0){
            result[1]++;
        }
        return result;
    }
    /**
     * 得到每天的天气
     */
    public List<WeatherDataBean.DailyBean.DataBean> getDayData(){
        return mDayList;
    }
    /**
     * 设置每天天气的温度
     */
    public void setWeatherDayData(List<WeatherDataBean.DailyBean.DataBean> mDayList){
        // Stored before the check, as in the hour setter, so getDayData returns whatever was last
        // passed.
        this.mDayList=mDayList;
        if (mDayList==null||mDayList.size()==0) {
            return;
        }
        for(int i = 0; i < 6 && i <mDayList.size(); i++){

            TextView weather_time = (TextView) mContentView.findViewById(textview_ids[i]);

            // Day slots show weekday names, built from times in seconds multiplied by 1000.
            weather_time.setText(TimeUtils.formatWeekday(mDayList.get(i).getTime()*1000L));

            ImageView weather_image = (ImageView) mContentView.findViewById(image_ids[i]);

            weather_image.setImageBitmap(DeviceHelper.getWeatherIcon(mContext,mDayList.get(i).getIcon()));
        }
        // The day chart is shown and the hour chart hidden before the rebuild.
        mExtendedView.setVisibility(View.VISIBLE);
        mHourView.setVisibility(View.GONE);
        setDayData(mDayList);
    }
    private void setDayData( List<WeatherDataBean.DailyBean.DataBean> list) {
        if (list!=null&&list.size()!=0) {
            // Logs the list and the first entry's high at error level on every call.
            Log.e("测试数据",list.toString());
                 Log.e("测试数据","第二天的气温:"+list.get(0).getTemperatureMax());
                mExtendedView.clearAnimation();
                mExtendedView.reset();
                LineSet dataSeries4 = new LineSet();



                // Low series: one point per day for up to six days, with dots hidden.
                for (int i = 0;list!= null && i < 6 && i <list.size() ; i++){
                    Point dataPoint4=null;
                    if(AppPreferences.isTemMode()){
                         dataPoint4 = new Point(""+ TimeUtils.formatTimeSpan(list.get(i).getTime(),mContext),(int)list.get(i).getTemperatureMin());
                    }else {
                         dataPoint4 = new Point(""+TimeUtils.formatTimeSpan(list.get(i).getTime(), mContext),DeviceHelper.fahrenheitToCelsius((int) list.get(i).getTemperatureMin()));
                    }

                    dataPoint4.setVisible(false);
                    dataSeries4.addPoint(dataPoint4);
                }
                dataSeries4.setColor(-1).
                        beginAt(0).
                        setDotsColor(-1).
                        setSmooth(false).
                        setDotsRadius(Tools.fromDpToPx(4.f)).
                        setThickness(2.0F);

                // The high series is built the same way but with visible dots, so only the daily
                // highs are marked.
                LineSet dataSeries5 = new LineSet();
                for (int i = 0;list!= null && i < 6 && i <list.size() ; i++){
                    Point dataPoint5=null;
                    if(AppPreferences.isTemMode()){
                        dataPoint5 = new Point(""+TimeUtils.formatTimeSpan(list.get(i).getTime(), mContext),(int)list.get(i).getTemperatureMax());
                    }else {
                        dataPoint5 = new Point(""+TimeUtils.formatTimeSpan(list.get(i).getTime(), mContext),DeviceHelper.fahrenheitToCelsius((int)list.get(i).getTemperatureMax()));
                    }
                    dataPoint5.setVisible(true);
                    dataSeries5.addPoint(dataPoint5);
                }
                dataSeries5.setColor(-1).
                        beginAt(0).
                        setDotsColor(-1).
                        setSmooth(false).
                        setDotsRadius(Tools.fromDpToPx(4.f)).
                        setThickness(2.0F);

                // The low series is added first, then the high series.
                mExtendedView.addData(dataSeries4);
                mExtendedView.addData(dataSeries5);
                mExtendedView.setSymbol(DeviceHelper.getAppIcon(mContext, mContext.getPackageName()));

                mExtendedView.setXAxis(false)
                        .setYAxis(false)
                        .setBorderSpacing(5.0F).
                        setAxisBorderValues(getDayMinMax(list)[0], getDayMinMax(list)[1], 5)
                        .setGrid(ChartView.GridType.NONE, mGridPaint).setXYvisible(false);
                mExtendedView.show();


        }else {
            Log.e("测试数据","没有每天的天气");
        }

    }
    /**
     * 获取每天的最高值和最低值
     */
    private int[] getDayMinMax(List<WeatherDataBean.DailyBean.DataBean> list) {
        // Takes the lowest daily low and the highest daily high, then pads and rounds them as
        // getHourMinMax does. Lows of 12 and highs of 25 give 11 and 26 after the 1.05 step, then
        // 10 and 30.
        int[] result = new int[2];

        //通过false值区分摄氏度和华摄氏度
        if(!AppPreferences.isTemMode()&&list!=null&&list.size() > 0){
                // Lows and highs are converted separately, so both extremes are on the Celsius
                // scale used by the plotted points.
                int []mTabLow=new int[list.size()];
                int []mTabHigh=new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    mTabLow[i]=DeviceHelper.fahrenheitToCelsius((int) list.get(i).getTemperatureMin());
                    mTabHigh[i]=DeviceHelper.fahrenheitToCelsius((int) list.get(i).getTemperatureMax());
                }
                result[0] = mTabLow[0];
                result[1] = mTabHigh[0];
                for (int i = 0; i < mTabLow.length; i++) {
                    if (mTabLow[i] < result[0])
                        result[0] = mTabLow[i];
                    if (mTabHigh[i] > result[1])
                        result[1] = mTabHigh[i];
                }

        }else {

            // Raw branch: the low bound starts from the first day's high and the high bound from
            // its low. The scan then lowers and raises them using every day's low and high.
            if (list!=null&&list.size() >= 0) {
                result[0] = (int) list.get(0).getTemperatureMax();
                result[1] = (int) list.get(0).getTemperatureMin();
            }
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i).getTemperatureMin() < result[0]) {
                    result[0] = (int) list.get(i).getTemperatureMin();
                }
                if (list.get(i).getTemperatureMax() > result[1]) {
                    result[1] = (int) list.get(i).getTemperatureMax();
                }
            }
        }

        if (result[0] > 0) {
            result[0] = (int) (result[0] / 1.05f);
        }
        if (result[1] > 0) {
            result[1] = (int) (result[1] * 1.05f);
        }
        // Same multiple-of-5 rounding as the hour range.
        while (result[0] % 5 != 0) {
            result[0]--;
        }
        while (result[1] % 5 != 0) {
            result[1]++;
        }

        return result;
    }
}
