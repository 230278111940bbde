/*
 * Shows a swipeable list of themes and lets the user apply the visible one to the lock screen, or
 * to both the lock screen and the wallpaper. The theme list is loaded from the injected
 * ThemeManager, and position tracks the visible page; every button action and refreshSetButtons
 * index themeEntities with it. refreshSetButtons recolours the two apply buttons and shows or
 * hides the settings bar, and it runs at start, on each page change and on bus messages 8 or 18. A
 * time-tick receiver keeps the clock labels current from the moment initListeners registers it
 * until onDestroy.
 */
package com.velnorex.locks.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.adapter.ThemePagerAdapter;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.bean.theme.ThemeEntity;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AndroidUtils;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.TimeFormats;
import com.velnorex.locks.util.ToastUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ThemeDetailActivity extends BaseLockActivity implements ViewPager.OnPageChangeListener, RippleView.OnRippleCompleteListener {

    /**
     * Index of the visible page in themeEntities, used by refreshSetButtons and by the apply
     * buttons.
     */
    private int position;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.rv_set_lock_screen)
    RippleView mRvSetLockScreen;
    @BindView(R.id.rv_set_both)
    RippleView mRvSetBoth;
    @BindView(R.id.rv_cancel)
    RippleView mRvCancel;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.ic_back)
    ImageView mIcBack;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.tv_set_lock_screen)
    TextView mTvSetLockScreen;
    @BindView(R.id.tv_set_both)
    TextView mTvSetBoth;
    @BindView(R.id.rv_back)
    RippleView mRvBack;
    /**
     * Filled once in initData and also passed to the pager adapter, so pages and position index
     * the same list.
     */
    private List<ThemeEntity> themeEntities;
    /**
     * Null until initViews runs the component injection; initData and refreshSetButtons read it.
     */
    @Inject
    ThemeManager themeRepository;

    /**
     * Starts this screen with the page index and the online flag as extras, which initData reads
     * back under the same two keys.
     */
    public static void start(Activity context, int position, boolean isOnline) {
        Intent starter = new Intent(context, ThemeDetailActivity.class);
        starter.putExtra("BUNDLE_KEY_POSITION", position);
        starter.putExtra("BUNDLE_KEY_IS_ONLINE", isOnline);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        AnalyticsTracker.getInstance(this).trackEvent("主题详情界面", "显示");
        return R.layout.activity_detail_theme;
    }

    @Override
    public void initViews() {
        // Fills themeRepository, which stays null until this call, so initData must not read it
        // earlier.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        // A missing position extra opens the first page; a missing online flag counts as true and
        // picks getLocalThemes.
        position = getIntent().getIntExtra("BUNDLE_KEY_POSITION", 0);
        if (getIntent().getBooleanExtra("BUNDLE_KEY_IS_ONLINE", true)) {
            themeEntities = themeRepository.getLocalThemes();
        } else {
            themeEntities = themeRepository.getThemes();
        }
        mViewpager.setAdapter(new ThemePagerAdapter(getSupportFragmentManager(), themeEntities));
        // Jumps to the requested page without animation, so the page-change listener added below
        // misses this first move and position already holds the right value.
        mViewpager.setCurrentItem(position, false);
        // Keeps two pages on each side of the current one alive in memory.
        mViewpager.setOffscreenPageLimit(2);//预加载数量
        mViewpager.addOnPageChangeListener(this);
        // All four ripple buttons report to onComplete, which tells them apart by view id.
        mRvCancel.setOnRippleCompleteListener(this);
        mRvSetBoth.setOnRippleCompleteListener(this);
        mRvSetLockScreen.setOnRippleCompleteListener(this);
        mRvBack.setOnRippleCompleteListener(this);
    }

    @Override
    protected void initListeners() {
        // The labels are set once here because the time-tick receiver only updates them when the
        // minute changes.
        mTvWeek.setText(TimeFormats.formatWithPattern("EEEE", activity));
        mTvData.setText(TimeFormats.formatWithPattern("MMMM dd,yyyy", activity));
        mTvTime.setText(TimeFormats.formatCurrentTime(activity));
        subscribeEvents();
        refreshSetButtons();
        registerTimeReceiver();
    }

    /**
     * Message codes 8 and 18 log an analytics event and recolour the buttons; all other codes are
     * ignored after the base handler runs.
     */
    @Override
    protected void onBusEvent(RxMessage msg) {
        super.onBusEvent(msg);
        switch (msg.what) {
            case 8:
            case 18:
                AnalyticsTracker.getInstance(this).trackEvent("主题详情界面", "主题应用成果变化");
                // The view binding sets mViewpager to null on unbind, so this check skips the
                // refresh once the views are gone.
                if (mViewpager != null) {
                    refreshSetButtons();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Storing the new index first makes refreshSetButtons and the later button taps act on the
        // visible theme.
        this.position = position;
        refreshSetButtons();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onComplete(RippleView rv) {
        switch (rv.getId()) {
            case R.id.rv_back:
            case R.id.rv_cancel:
                AnalyticsTracker.getInstance(this).trackEvent("主题详情界面", "返回");
                finish();
                break;
            case R.id.rv_set_lock_screen:
                AnalyticsTracker.getInstance(this).trackEvent("主题详情界面", "设置锁屏");
                // The visible theme becomes the lock-screen theme, and bus messages 8 and 32 are
                // posted; this button sends 8 just as rv_set_both does.
                AppPreferences.setLockScreenTheme(themeEntities.get(position).getThemeId());
                EventBus.getInstance().post(new RxMessage(8));
                EventBus.getInstance().post(new RxMessage(32));
                //设置同步
                if (AppPreferences.getHomeScreenTheme() == themeEntities.get(position).getThemeId()) {
                    AppPreferences.setHomeScreenTheme(0);
                }
                break;
            case R.id.rv_set_both:
                AnalyticsTracker.getInstance(this).trackEvent("主题详情界面", "同时设置壁纸和锁屏");
                // Both preferences take the same theme id, and the wallpaper is read from the
                // theme's wallpaper file under appDataDir.
                AppPreferences.setHomeScreenTheme(themeEntities.get(position).getThemeId());
                AppPreferences.setLockScreenTheme(themeEntities.get(position).getThemeId());
                AndroidUtils.setWallpaperFromFile(this, new File(AppConstants.appDataDir + "/" + themeEntities.get(position).getWallpaper()));
                EventBus.getInstance().post(new RxMessage(8));
                EventBus.getInstance().post(new RxMessage(32));
                ToastUtils.showMessage(getResources().getString(R.string.set_success));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initListeners is released here.
        unregisterTimeReceiver();
    }

    private void registerTimeReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        try {
            // A failed registration is only printed, so the clock labels then stay at the values
            // set in initListeners.
            registerReceiver(timeTickReceiver, mIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterTimeReceiver() {
        if (timeTickReceiver != null) {
            try {
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException, for example after a failed registration; the catch
                // prints it instead.
                unregisterReceiver(timeTickReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_TIME_TICK arrives once a minute, and each tick rewrites all three labels from
            // the context it is given.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_TIME_TICK)) {
                mTvWeek.setText(TimeFormats.formatWithPattern("EEEE", context));
                mTvData.setText(TimeFormats.formatWithPattern("MMMM dd,yyyy", context));
                mTvTime.setText(TimeFormats.formatCurrentTime(context));
            }
        }
    };

    /**
     * 根据当前页的主题刷新设置按钮的状态和设置栏的显示
     */
    public void refreshSetButtons() {
        // An empty or null list returns early, before themeEntities.get(position) could be called.
        if (EmptyUtils.isEmpty(themeEntities))
            return;

        int themeId = themeEntities.get(position).getThemeId();
        boolean isExitPosition = false;
        // When the visible theme is both the selected and the current theme, set-both turns blue
        // through AppUtils.transitionBackground and set-lock-screen turns white; with themeId 3,
        // selected 3 and current 3, this branch runs.
        if (themeId == themeRepository.getSelectedThemeId() && themeId == themeRepository.getCurrentThemeId()) {
            //设置同时设置桌面和锁屏
            AppUtils.transitionBackground(mTvSetBoth, R.drawable.shape_tran_blue, 200);
            mTvSetBoth.setTextColor(getResources().getColor(R.color.FFFFFF_color));
            mTvSetLockScreen.setBackgroundResource(R.drawable.shape_tran_white);
            mTvSetLockScreen.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        } else if (themeId == themeRepository.getCurrentThemeId()) {
            mTvSetBoth.setBackgroundResource(R.drawable.shape_tran_white);
            mTvSetBoth.setTextColor(getResources().getColor(R.color.color_4e4e4e));
            AppUtils.transitionBackground(mTvSetLockScreen, R.drawable.shape_tran_blue, 200);
            mTvSetLockScreen.setTextColor(getResources().getColor(R.color.FFFFFF_color));
        } else if (themeId == themeRepository.getSelectedThemeId()) {
            mTvSetBoth.setBackgroundResource(R.drawable.shape_tran_white);
            mTvSetBoth.setTextColor(getResources().getColor(R.color.color_4e4e4e));
            mTvSetLockScreen.setBackgroundResource(R.drawable.shape_tran_white);
            mTvSetLockScreen.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        } else {
            mTvSetBoth.setBackgroundResource(R.drawable.shape_tran_white);
            mTvSetBoth.setTextColor(getResources().getColor(R.color.color_4e4e4e));
            mTvSetLockScreen.setBackgroundResource(R.drawable.shape_tran_white);
            mTvSetLockScreen.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        }

        // Theme id 0 never counts as a match, so isExitPosition can only become true for a nonzero
        // id found in getSelectedIds.
        for (int i : themeRepository.getSelectedIds()) {
            if (themeId == i && themeId != 0) {
                isExitPosition = true;
                break;
            }
        }
        // The settings bar shows only if the theme's wallpaper is available and the id is not in
        // the selected ids; themeId 7 with selected ids 7 and 9 hides the bar either way.
        if (themeRepository.isWallpaperAvailable(themeId) && !isExitPosition) {
            mLlSetting.setVisibility(View.VISIBLE);
        } else {
            mLlSetting.setVisibility(View.GONE);
        }
    }
}
