/*
 * Binds twenty-four views of the weather layout into WeatherActivity fields and clears them again
 * on unbind. The constructor resolves each id under the given root view and checks its class. The
 * activity reference is kept only so that unbind can null the same twenty-four fields, once. Each
 * lookup is independent, so the order of the lookups has no effect.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.weather.TempGraphView;
import com.velnorex.locks.ui.view.weather.WindPath;

public class WeatherActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here means the bindings were already
     * cleared.
     */
    private WeatherActivity target;

    @UiThread
    public WeatherActivity_ViewBinding(WeatherActivity target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field description in its message, if the id is
        // missing under source or the view's class does not match. A layout lacking any of these
        // ids therefore fails at bind time, and the TempGraphView and WindPath entries need the
        // layout to use those classes or subclasses of them.
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.today_top_layout, "field 'mTopLayout'", RelativeLayout.class);
        target.mTemp = Utils.findRequiredViewAsType(source, R.id.today_weather_temp, "field 'mTemp'", TextView.class);
        target.mStates = Utils.findRequiredViewAsType(source, R.id.today_weather_states, "field 'mStates'", TextView.class);
        target.mTempMin = Utils.findRequiredViewAsType(source, R.id.today_weather_min, "field 'mTempMin'", TextView.class);
        target.mTempMax = Utils.findRequiredViewAsType(source, R.id.today_weather_max, "field 'mTempMax'", TextView.class);
        target.mSunriseText = Utils.findRequiredViewAsType(source, R.id.tv_sunrise_content, "field 'mSunriseText'", TextView.class);
        target.mSunsetText = Utils.findRequiredViewAsType(source, R.id.tv_sunset_content, "field 'mSunsetText'", TextView.class);
        target.mHumidityText = Utils.findRequiredViewAsType(source, R.id.humidity_text, "field 'mHumidityText'", TextView.class);
        target.mPressureText = Utils.findRequiredViewAsType(source, R.id.pressure_text, "field 'mPressureText'", TextView.class);
        target.mVisibilityText = Utils.findRequiredViewAsType(source, R.id.visibility_text, "field 'mVisibilityText'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mWeatherIcon = Utils.findRequiredViewAsType(source, R.id.today_weather_icon, "field 'mWeatherIcon'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTextView'", TextView.class);
        target.mHourChartView = Utils.findRequiredViewAsType(source, R.id.hourChartView, "field 'mHourChartView'", TempGraphView.class);
        target.mDayChartView = Utils.findRequiredViewAsType(source, R.id.dayChartView, "field 'mDayChartView'", TempGraphView.class);
        target.mWindText = Utils.findRequiredViewAsType(source, R.id.wind_speed, "field 'mWindText'", TextView.class);
        target.mWindText2 = Utils.findRequiredViewAsType(source, R.id.wind_speed2, "field 'mWindText2'", TextView.class);
        target.mFeelsLike = Utils.findRequiredViewAsType(source, R.id.today_weather_feelslike, "field 'mFeelsLike'", TextView.class);
        target.mRefreshTime = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'mRefreshTime'", TextView.class);
        target.mDatalayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDatalayout'", LinearLayout.class);
        target.mDataSorce = Utils.findRequiredViewAsType(source, R.id.data_source, "field 'mDataSorce'", TextView.class);
        target.mWindPath = Utils.findRequiredViewAsType(source, R.id.windPath, "field 'mWindPath'", WindPath.class);
        // The toolbar comes last; because the lookups are independent, this order does not change
        // the result.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherActivity target = this.target;
        // Copying target to a local and clearing the field before the views are nulled makes a
        // second call throw IllegalStateException instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null; stopRefreshing checks mRefreshLayout for
        // null, but the other WeatherActivity methods touch views directly and must not run after
        // unbind.
        target.mTopLayout = null;
        target.mTemp = null;
        target.mStates = null;
        target.mTempMin = null;
        target.mTempMax = null;
        target.mSunriseText = null;
        target.mSunsetText = null;
        target.mHumidityText = null;
        target.mPressureText = null;
        target.mVisibilityText = null;
        target.mRefreshLayout = null;
        target.mWeatherIcon = null;
        target.mScrollView = null;
        target.mTimeTextView = null;
        target.mHourChartView = null;
        target.mDayChartView = null;
        target.mWindText = null;
        target.mWindText2 = null;
        target.mFeelsLike = null;
        target.mRefreshTime = null;
        target.mDatalayout = null;
        target.mDataSorce = null;
        target.mWindPath = null;
        target.mToolbar = null;
    }
}
