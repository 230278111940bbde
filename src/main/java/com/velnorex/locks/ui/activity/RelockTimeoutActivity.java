/*
 * Shows and changes the setting for when locked apps relock: after the screen turns off, after
 * three minutes, or every time, plus whether a relock hint is shown. initListeners reads
 * AppPreferences and sets the three radio buttons and the hint row's visibility from the stored
 * value. onClick stores the new choice, calls initListeners again to redraw, then starts
 * LocksService with a reset flag. Click wiring and view lookup are done by the generated binding
 * class, so initListeners registers no listeners itself.
 */
package com.velnorex.locks.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;

/**
 * 重新锁定超时界面
 */
public class RelockTimeoutActivity extends BaseLockActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_after_screen_is_locked)
    TextView mTvAfterScreenIsLocked;
    @BindView(R.id.rb_after_screen_is_locked)
    AppCompatRadioButton mRbAfterScreenIsLocked;
    @BindView(R.id.rv_after_screen_is_locked)
    RippleView mRvAfterScreenIsLocked;
    @BindView(R.id.tv_after_three_minutes)
    TextView mTvAfterThreeMinutes;
    @BindView(R.id.rb_after_three_minutes)
    AppCompatRadioButton mRbAfterThreeMinutes;
    @BindView(R.id.rv_after_three_minutes)
    RippleView mRvAfterThreeMinutes;
    @BindView(R.id.tv_every_time)
    TextView mTvEveryTime;
    @BindView(R.id.rb_every_time)
    AppCompatRadioButton mRbEveryTime;
    @BindView(R.id.rv_every_time)
    RippleView mRvEveryTime;
    @BindView(R.id.tv_display_app_relocking_hints)
    TextView mTvDisplayAppRelockingHints;
    @BindView(R.id.cb_display_app_relocking_hints)
    AppCompatCheckBox mCbDisplayAppRelockingHints;
    @BindView(R.id.rv_display_app_relocking_hints)
    RippleView mRvDisplayAppRelockingHints;

    /**
     * Plain launcher with no extras; this screen needs no arguments because it reads everything
     * from AppPreferences.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RelockTimeoutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Logs a display event each time the base class asks for the layout, so the event count
        // follows how often that happens.
        AnalyticsTracker.getInstance(this).logEvent("重新锁定超时界面", "显示");
        return R.layout.activity_relock_timeout;
    }

    @Override
    public void initViews() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.relock_timeout);
    }

    @Override
    public void initListeners() {

        // The hint checkbox is restored from preferences on every refresh, including the refresh
        // after a radio row is clicked.
        mCbDisplayAppRelockingHints.setChecked(AppPreferences.isDisplayHint());

        // The stored value is compared with integer resources rather than constants, so both sides
        // must come from the same resource values; any value matching neither of the first two
        // falls through to the every-time branch.
        int type = AppPreferences.getRelockTime();
        if (type == getResources().getInteger(R.integer.after_screen_lock)) {// 息屏即加锁
            mRvDisplayAppRelockingHints.setVisibility(View.VISIBLE);
            mRbAfterScreenIsLocked.setChecked(true);
            mRbAfterThreeMinutes.setChecked(false);
            mRbEveryTime.setChecked(false);
        } else if (type == getResources().getInteger(R.integer.after_three_minutes)) {// 三分钟后加锁
            mRvDisplayAppRelockingHints.setVisibility(View.VISIBLE);
            mRbAfterScreenIsLocked.setChecked(false);
            mRbAfterThreeMinutes.setChecked(true);
            mRbEveryTime.setChecked(false);
        } else {// 立刻加锁
            // INVISIBLE rather than GONE keeps the hint row's space, so the layout does not shift
            // when switching options.
            mRvDisplayAppRelockingHints.setVisibility(View.INVISIBLE);
            mRbAfterScreenIsLocked.setChecked(false);
            mRbAfterThreeMinutes.setChecked(false);
            mRbEveryTime.setChecked(true);
        }

    }

    /**
     * The rows are RippleViews, not a RadioGroup, so exactly one radio button being checked is
     * kept only by the explicit setChecked calls in initListeners.
     */
    @OnClick({R.id.iv_back, R.id.rv_after_screen_is_locked, R.id.rv_after_three_minutes, R.id.rv_every_time, R.id.rv_display_app_relocking_hints})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AnalyticsTracker.getInstance(this).logEvent("重新锁定超时界面", "返回");
                finish();
                return;
            case R.id.rv_after_screen_is_locked:
                AnalyticsTracker.getInstance(this).logEvent("重新锁定超时界面", "息屏即加锁");
                AppPreferences.setRelockTime(getResources().getInteger(R.integer.after_screen_lock));
                // Re-reading the preference just written redraws the radio buttons and hint row,
                // so the UI always reflects what was stored.
                initListeners();
                break;
            case R.id.rv_after_three_minutes:
                AnalyticsTracker.getInstance(this).logEvent("重新锁定超时界面", "三分钟后加锁");
                AppPreferences.setRelockTime(getResources().getInteger(R.integer.after_three_minutes));
                initListeners();
                break;
            case R.id.rv_every_time:
                AnalyticsTracker.getInstance(this).logEvent("重新锁定超时界面", "立刻加锁");
                AppPreferences.setRelockTime(getResources().getInteger(R.integer.every_time));
                initListeners();
                break;
            case R.id.rv_display_app_relocking_hints:
                AnalyticsTracker.getInstance(this).logEvent("重新锁定超时界面", "显示应用重新锁定的提示");
                // Toggles first, then persists the checkbox's new state; reversing the order would
                // store the old value.
                mCbDisplayAppRelockingHints.setChecked(!mCbDisplayAppRelockingHints.isChecked());
                AppPreferences.setDisplayHint(mCbDisplayAppRelockingHints.isChecked());
                break;
        }

        // Reached after each case except back, which returns early, so leaving the screen does not
        // notify the service.
        resetRelockTimeout();
    }

    private void resetRelockTimeout() {
        Intent service = new Intent(RelockTimeoutActivity.this, LocksService.class);
        // The service gets only this boolean flag; the new timeout itself is read from
        // AppPreferences, which must already be written before this call.
        service.putExtra("key_reset_relock_timeout", true);
        startService(service);
    }
}
