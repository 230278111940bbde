/*
 * Runs the app's main screen: a toolbar with a navigation drawer, a three-tab pager for apps,
 * lock-screen themes and the vault, and drawer rows that toggle the screen locks or open the
 * settings, rating and about screens. initViews creates the location presenter, and initData then
 * uses it to start locating and to build the device info string sent with feedback. initData and
 * initListeners run again from onNewIntent, so the drawer toggle, the page listener and the
 * usage-access dialog are removed or dismissed before they are set up again. The rating, about and
 * close-confirmation dialogs share the currentDialog field. The lock switches are kept in step
 * with AppPreferences by onViewClicked and showCloseConfirm.
 */
package com.velnorex.locks.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.adapter.TabPagerAdapter;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.base.dialog.BaseDialogFragment;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.presenter.LocationPresenter;
import com.velnorex.locks.mvp.view.PlainView;
import com.velnorex.locks.ui.dialog.AboutDialog;
import com.velnorex.locks.ui.dialog.FiveStarsDialogFragment;
import com.velnorex.locks.ui.dialog.NoticeDialogFragment;
import com.velnorex.locks.ui.dialog.PermissionDialog;
import com.velnorex.locks.ui.fragment.AppsFragment;
import com.velnorex.locks.ui.fragment.HomeThemeFragment;
import com.velnorex.locks.ui.fragment.VaultFragment;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AndroidUtils;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.RemoteConfigUtil;
import com.velnorex.locks.util.ToastUtils;
import com.velnorex.locks.util.permission.DeniedPermissionHelper;
import com.velnorex.locks.util.permission.PermissionCallback;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own pager page-change listener, as the PlainView the location presenter is built
 * with, and as the callback for DeniedPermissionHelper.
 */
public class MainActivity extends BaseLockActivity implements ViewPager.OnPageChangeListener, PlainView, PermissionCallback {
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.top_shadow)
    View topShadow;
    /**
     * Kept so a later showUsageAccessDialog call can dismiss the old instance, and so
     * onActivityResult can restart its icon animations.
     */
    PermissionDialog permissionDialog;
    /**
     * Created in initViews; initData needs it to start locating and to build deviceInfo, so
     * initViews must run before initData.
     */
    LocationPresenter presenter;

    private ActionBarDrawerToggle drawerToggle;
    private TabPagerAdapter pagerAdapter;
    /**
     * The one dialog fragment tracked at a time; the rating and close-confirmation paths dismiss
     * whatever it holds before showing their own.
     */
    private BaseDialogFragment currentDialog;
    private List<BaseFragment> fragments;
    private List<String> tabTitles;
    /**
     * Built by the presenter in initData and passed to the feedback email when a rating from 1 to
     * 4 is chosen.
     */
    private String deviceInfo;

    private DeniedPermissionHelper permissionHelper;

    /**
     * Indexed by tab position, so its order must match the fragments added in setupViewPager: 0
     * apps, 1 lock screen, 2 vault.
     */
    private int[] tabIcons = {
            R.drawable.selector_fragment_apps,
            R.drawable.selector_fragment_lock,
            R.drawable.selector_fragment_vault
    };


    @BindView(R.id.rv_quick_lock_screen)
    RippleView rvQuickLockScreen;

    @BindView(R.id.iv_quick_lock_screen)
    ImageView ivQuickLockScreen;

    @BindView(R.id.tv_quick_lock_screen)
    TextView tvQuickLockScreen;

    @BindView(R.id.switch_quick_lock_screen)
    Switch switchQuickLockScreen;

    @BindView(R.id.rv_lock_screen)
    RippleView rvLockScreen;

    @BindView(R.id.iv_lock_screen)
    ImageView ivLockScreen;

    @BindView(R.id.tv_lock_screen)
    TextView tvLockScreen;

    @BindView(R.id.switch_lock_screen)
    Switch switchLockScreen;


    @BindView(R.id.rv_setting)
    RippleView rvSetting;

    @BindView(R.id.iv_setting)
    ImageView ivSetting;

    @BindView(R.id.tv_setting)
    TextView tvSetting;

    @BindView(R.id.rv_five_star)
    RippleView rvFiveStar;

    @BindView(R.id.iv_five_star)
    ImageView ivFiveStar;

    @BindView(R.id.tv_five_star)
    TextView tvFiveStar;

    @BindView(R.id.rv_about)
    RippleView rvAbout;

    @BindView(R.id.iv_about)
    ImageView ivAbout;

    @BindView(R.id.tv_about)
    TextView tvAbout;


    /**
     * Static, so the value set in start() reaches the new instance; initData reads it every time
     * it runs and nothing here clears it, so a later onNewIntent reapplies the same action unless
     * start() stores a new one.
     */
    private static String pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports an Adjust event each time the activity is created.
        Adjust.trackEvent(new AdjustEvent("YOUR_EVENT_TOKEN"));
        // The switches are used right after super.onCreate, so the views must already be bound by
        // then.
        switchQuickLockScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // With the switch not clickable, toggling is driven by onViewClicked on the surrounding
        // row, icon and label, which asks for confirmation before turning a lock off.
        switchQuickLockScreen.setClickable(false);

        switchLockScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        switchLockScreen.setClickable(false);
    }

    /**
     * Launches the activity with the unlock flag and stores pendingAction for initData:
     * "open_online_theme" selects tab 1 and "close_lock" opens the drawer; any other value, or
     * null, leaves tab 0 selected and the drawer closed.
     */
    public static void start(Activity activity, boolean key_unlock, String pendingAction) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("key_unlock", key_unlock);
        activity.startActivity(intent);
        MainActivity.pendingAction = pendingAction;
    }

    @Override
    public void initViews() {
        getActivityComponent().inject(this);
        presenter = new LocationPresenter(this);
    }

    @Override
    protected void initData() {
        // This also runs from onNewIntent(). getIntent() there returns the new intent, because
        // onNewIntent() calls setIntent() first.
        if (getIntent().hasExtra("key_unlock")) {
            // Applied only when the extra is present, so an intent without key_unlock leaves the
            // lock state as it was.
            setLockEnabled(getIntent().getBooleanExtra("key_unlock", false));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Removes the toggle from an earlier run so repeated onNewIntent calls don't stack drawer
        // listeners.
        if (drawerToggle != null)
            drawerLayout.removeDrawerListener(drawerToggle);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        mToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mToolbarTitle.setTypeface(Typeface.SANS_SERIF);
        mToolbarTitle.setTextColor(getResources().getColor(R.color.FFFFFF_color));
        mToolbarTitle.setText(getString(R.string.app_name).toUpperCase(Locale.US));
        setupViewPager();
        // Runs after setupViewPager, which ends on tab 0, so selecting tab 1 here overrides that
        // default.
        if ("open_online_theme".equals(pendingAction)) {
            mViewpager.setCurrentItem(1);
        } else if ("close_lock".equals(pendingAction)) {
            drawerLayout.openDrawer(llMenu);
        }
        permissionHelper = new DeniedPermissionHelper(this);
        permissionHelper.setCallback(this);
        // When the location permissions are already granted, locating starts at once.
        // Otherwise the request below shows a Snackbar if they are denied.
        if (AppUtils.checkPermissions(this, AppConstants.locationPermissions)) {
            presenter.startLocating();
        } else {
            requestPermissions(AppConstants.locationPermissions);
        }
        // Stored for the feedback email sent from the rating dialog.
        deviceInfo = presenter.buildDebugInfo();

        // Both switches are restored from preferences on every run of initData, so the drawer
        // matches the stored values.
        switchLockScreen.setChecked(AppPreferences.isScreenLockSwitchOn());

        switchQuickLockScreen.setChecked(AppPreferences.isScreenQuickLockSwitchOn());
        // The overlay permission is only checked and logged; nothing below depends on the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取是否有悬浮窗权限
            if (Settings.canDrawOverlays(this)) {
                // 有悬浮窗权限
                Log.e("权限判断", "有悬浮窗权限");
            }
        }

        showUsageAccessDialog();
    }

    /**
     * Shows the dialog only when AppUtils reports that usage access is still needed, and dismisses
     * any earlier instance first so reruns from onNewIntent leave a single dialog on screen.
     */
    public void showUsageAccessDialog() {
        if (AppUtils.needUsageAccess(this)) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            permissionDialog = new PermissionDialog(this, R.style.Dialog);
            permissionDialog.show();
        }
    }

    /**
     * The String[] arguments are passed straight to the AndPermission builder. The Snackbar action calls
     * AndPermission.permissionSetting(this).execute() and nothing else.
     */
    private void requestPermissions(String[]... permissions) {
        // Locating starts only from the already-granted branch in initData; a grant made here runs
        // the empty onGranted callback.
        AndPermission.with(this).permission(permissions)
                .onGranted(onGranted -> {
                })
                .onDenied(onDenied -> Snackbar.make(llMenu, getString(R.string.local_permission), Snackbar.LENGTH_LONG).setAction(getString(R.string.button_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AndPermission.permissionSetting(MainActivity.this).execute();
                    }
                }).show()).start();
    }

    @Override
    protected void initListeners() {
        // The remote value defaults to "0", so the entry ad shows only when the config key is
        // exactly "1"; this check runs again on every onNewIntent.
        if ("1".equals(com.welvelio.adsplugin.ads.AdsManager.getInstance(this).getConfigValue("enter_full_ad", "0"))) {
            AdsHelper.showAd("主页进入全屏");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reruns the whole setup, rebuilding the pager fragments and adapter and reapplying
        // pendingAction.
        initData();
        initListeners();
    }

    @Override
    protected int getLayoutId() {
        // Logs a main-screen analytics event every time the layout id is requested.
        AnalyticsTracker.getInstance(this).logEvent("主界面", "显示");
        return R.layout.activity_main;
    }

    private void setupViewPager() {
        // New fragment instances are created on every call, including reruns from onNewIntent.
        fragments = new ArrayList<>();

        fragments.add(AppsFragment.createInstance(this));
        fragments.add(HomeThemeFragment.newInstance(this, true));
        fragments.add(VaultFragment.newInstance(this, true));

        // Titles are added in the same order as the fragments, so index i in each list refers to
        // the same tab.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.Apps));
        tabTitles.add(getString(R.string.lock_screen));
        tabTitles.add(getString(R.string.photo_video_vault));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewpager.setAdapter(pagerAdapter);
        mTabs.setupWithViewPager(mViewpager);
        // Must follow setupWithViewPager, since the tabs used by setupTabs are created there from
        // the adapter's pages.
        setupTabs();
        // Removing first keeps the activity registered only once, even though setupViewPager runs
        // on every initData.
        mViewpager.removeOnPageChangeListener(this);
        mViewpager.addOnPageChangeListener(this);
        // With three pages, a limit of 3 keeps every fragment alive while switching tabs.
        mViewpager.setOffscreenPageLimit(3);
        // The listener is already attached, so moving to 1 and then back to 0 makes
        // onPageSelected(0) run and set the toolbar title for the first tab.
        mViewpager.setCurrentItem(1);
        mViewpager.setCurrentItem(0);
    }

    private void setupTabs() {
        // Expects the three tabs created from the adapter just set; getTabAt returns null for an
        // index that has no tab.
        mTabs.getTabAt(0).setCustomView(createTabView(0));
        mTabs.getTabAt(1).setCustomView(createTabView(1));
        mTabs.getTabAt(2).setCustomView(createTabView(2));
    }

    /**
     * Builds an icon-only tab: the title text is set but hidden, and the selector icon from
     * tabIcons is shown; position must be 0 to 2, and tabTitles must already be filled.
     */
    public View createTabView(final int position) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView txt_title = (TextView) tabView.findViewById(R.id.txt_title);
        txt_title.setText(tabTitles.get(position));
        txt_title.setVisibility(View.GONE);
        ImageView img_title = (ImageView) tabView.findViewById(R.id.img_title);
        img_title.setImageResource(tabIcons[position]);
        img_title.setVisibility(View.VISIBLE);
        return tabView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 1 and 2 show the tab title as written, and default covers 0 and any other
        // value; the check below then replaces the title for 0 with the uppercase app name.
        switch (position) {
            default:
                AnalyticsTracker.getInstance(this).logEvent("主界面", "默认选择项在0，即应用列表界面");
                mToolbarTitle.setText(tabTitles.get(0).toUpperCase(Locale.US));
                break;
            case 1:
                AnalyticsTracker.getInstance(this).logEvent("主界面", "选择项在1，即照片视频界面");
                mToolbarTitle.setText(tabTitles.get(1));
                break;
            case 2:
                AnalyticsTracker.getInstance(this).logEvent("主界面", "选择项在2，即主题界面");
                mToolbarTitle.setText(tabTitles.get(2));
                break;
        }

        if (position == 0) {
            mToolbarTitle.setText(getString(R.string.app_name).toUpperCase(Locale.US));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Adjust.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always reported as handled, even when the apps search is open and
        // nothing is done here; other keys go to the base class.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The drawer closes or the exit flow starts only once the apps search view is
            // collapsed.
            if (AppsFragment.isSearchIconified()) {
                if (drawerLayout.isDrawerOpen(llMenu)) {
                    drawerLayout.closeDrawers();
                } else {
                    handleExit();
                }
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void handleExit() {
        // The ad readiness is logged before the remote-config gate. The exit dialog is shown
        // whether or not showFullAd() is called.
        if (com.welvelio.adsplugin.ads.AdsManager.getInstance(getApplicationContext()).isFullAdLoaded()) {
            AnalyticsTracker.getInstance(getApplicationContext()).logEventWithValue("退出全屏", "状态", "准备好");
        } else {
            AnalyticsTracker.getInstance(getApplicationContext()).logEventWithValue("退出全屏", "状态", "没有准备好");
        }
        if (RemoteConfigUtil.isQuitFullAd()) {
            com.welvelio.adsplugin.ads.AdsManager.getInstance(getApplicationContext()).showFullAd();
        }
        showExitDialog();
    }


    /**
     * The positive button finishes the activity; the negative button only dismisses the dialog.
     */
    private void showExitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.dialog_exit_title))
                .setMessage(getResources().getString(R.string.dialog_exit))
                .setPositiveButton(getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.dialog_cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Colors are set after show() because AlertDialog creates its buttons only when shown, and
        // getButton returns null before that.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    @OnClick({R.id.rv_quick_lock_screen, R.id.iv_quick_lock_screen, R.id.tv_quick_lock_screen,
            R.id.rv_lock_screen, R.id.iv_lock_screen, R.id.tv_lock_screen, R.id.switch_lock_screen,
            R.id.rv_setting, R.id.iv_setting, R.id.tv_setting,
            R.id.rv_five_star, R.id.iv_five_star, R.id.tv_five_star,
            R.id.rv_about, R.id.iv_about, R.id.tv_about
    })
    public void onViewClicked(View view) {
        // The row, icon and label of each drawer item lead to the same action.
        switch (view.getId()) {
            case R.id.rv_quick_lock_screen:
            case R.id.iv_quick_lock_screen:
            case R.id.tv_quick_lock_screen:
                // Turning a lock off goes through the confirmation dialog; turning it on happens
                // at once.
                if (switchQuickLockScreen.isChecked()) {
                    AnalyticsTracker.getInstance(this).logEvent("设置界面", "弹窗提醒是否确定关闭锁");
                    showCloseConfirm(switchQuickLockScreen, 0);
                } else {
                    // In this branch the switch is off, so the preference is written true and the
                    // switch is flipped on; the log then reads the new state, so it records the on
                    // label.
                    AppPreferences.setScreenQuickLockSwitch(!switchQuickLockScreen.isChecked());
                    switchQuickLockScreen.setChecked(switchQuickLockScreen.isChecked() ? false : true);
                    AnalyticsTracker.getInstance(getApplicationContext()).logEventWithValue("设置界面", "快速锁", switchQuickLockScreen.isChecked() ? "开" : "关");
                    // Sent after the preference write; confirming a quick-lock close in
                    // showCloseConfirm sends the same broadcast.
                    sendBroadcast(new Intent("com.velnorex.locks_show_notification_action"));
                }
                break;
            case R.id.rv_lock_screen:
            case R.id.iv_lock_screen:
            case R.id.tv_lock_screen:
            case R.id.switch_lock_screen:
                if (switchLockScreen.isChecked()) {
                    AnalyticsTracker.getInstance(this).logEvent("设置界面", "弹窗提醒是否确定关闭保护锁");
                    showCloseConfirm(switchLockScreen, 1);
                } else {
                    // Same on-only path as the quick lock, without the broadcast.
                    AppPreferences.setScreenLockSwitch(!switchLockScreen.isChecked());
                    switchLockScreen.setChecked(switchLockScreen.isChecked() ? false : true);
                    AnalyticsTracker.getInstance(getApplicationContext()).logEventWithValue("设置界面", "屏幕锁", switchLockScreen.isChecked() ? "开" : "关");
                }
                break;
            case R.id.rv_setting:
            case R.id.iv_setting:
            case R.id.tv_setting:
                SettingActivity.start(this);
                drawerLayout.closeDrawers();
                break;
            case R.id.rv_five_star:
            case R.id.iv_five_star:
            case R.id.tv_five_star:
                AnalyticsTracker.getInstance(this).logEvent("设置界面", "点击进行五星评分");
                // Allows state loss so the dismiss does not throw when the activity state has
                // already been saved.
                if (currentDialog != null) {
                    currentDialog.dismissAllowingStateLoss();
                }
                currentDialog = FiveStarsDialogFragment.show(this, getSupportFragmentManager(),
                        new FiveStarsDialogFragment.OnRateListener() {
                            @Override
                            public void onRate(int selectedRate) {
                                // A rating of 0 shows a toast and keeps the dialog open; 5 opens
                                // the store page for this app's package; 1 to 4, for example 3,
                                // close the dialog and open a feedback email carrying deviceInfo.
                                if (0 == selectedRate) {
                                    ToastUtils.showMessage(getResources().getString(R.string.rate_dialog_rate_toast));
                                } else if (5 == selectedRate) {
                                    AndroidUtils.openMarket("com.velnorex.locks", MainActivity.this);
                                    currentDialog.dismissAllowingStateLoss();
                                } else {
                                    currentDialog.dismissAllowingStateLoss();
                                    presenter.sendFeedbackEmail(deviceInfo);
                                }
                            }
                        });
                drawerLayout.closeDrawers();
                break;
            case R.id.rv_about:
            case R.id.iv_about:
            case R.id.tv_about:
                // Replaces currentDialog without first dismissing the previous one, unlike the
                // rating and confirmation paths.
                currentDialog = AboutDialog.show(this, getSupportFragmentManager(), new StateListener() {

                    @Override
                    public void onFirstAction() {
                        // The first action opens the policy page in whichever app handles
                        // ACTION_VIEW for this URI.
                        Uri uri = Uri.parse("https://policy.example/page.html");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                    @Override
                    public void onSecondAction() {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });
                drawerLayout.closeDrawers();
                break;
        }
    }

    @Override
    public void onCheckFinished() {

    }

    @Override
    public void onCheckCancelled() {

    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, whatever the request code; onStop sets it back to true.
        AppPreferences.setMainLockSwitch(false);
        // Request 1 returns from the usage-access settings and 3 from the overlay settings. Both
        // animate permissionDialog only if it was created in showUsageAccessDialog().
        if (requestCode == 1) {
            AnalyticsTracker.getInstance(this).logEvent("弹窗界面", "设置使用权限界面返回");
            if (permissionDialog != null) {
                permissionDialog.startIconAnimations();
            }
        } else if (requestCode == 3) {
            AnalyticsTracker.getInstance(this).logEvent("弹窗界面", "设置悬浮窗权限界面返回");
            if (permissionDialog != null) {
                permissionDialog.startIconAnimations();
            }
        }
    }

    /**
     * Type 0 is the quick lock, 1 the screen lock, and any other value a charging lock that uses
     * the screen-off preference; onViewClicked passes only 0 or 1.
     */
    private void showCloseConfirm(Switch switchView, final int type) {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        // Every branch below overwrites this initial value.
        String contentText = "";
        if (type == 0) {
            contentText = getResources().getString(R.string.service_notification_notice_content);
        } else if (type == 1) {
            contentText = getResources().getString(R.string.are_you_sure_want_to_close_swipe_lock);
        } else {
            contentText = getResources().getString(R.string.are_you_sure_want_to_close_charging_lock);
        }

        currentDialog = NoticeDialogFragment.showWithMessage(this,
                getSupportFragmentManager(),
                R.string.notice,
                contentText,
                R.string.ok,
                R.string.cancel,
                new StateListener() {
                    @Override
                    public void onFirstAction() {
                        // The switch and preference are changed only in onFirstAction().
                        // onSecondAction() and onCancelled() leave them as they were.
                        if (type == 0) {
                            switchView.setChecked(false);
                            AppPreferences.setScreenQuickLockSwitch(false);

                            //通知栏
                            sendBroadcast(new Intent("com.velnorex.locks_show_notification_action"));
                        } else if (type == 1) {
                            switchView.setChecked(false);
                            AppPreferences.setScreenLockSwitch(false);
                            AnalyticsTracker.getInstance(getApplicationContext()).logEventWithValue("设置界面", "屏幕锁", "关");
                        } else {
                            switchView.setChecked(false);
                            AppPreferences.setScreenOffLockSwitch(false);
                            AnalyticsTracker.getInstance(getApplicationContext()).logEventWithValue("设置界面", "快速锁", "关");
                        }
                    }

                    @Override
                    public void onSecondAction() {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set on every stop; onActivityResult clears it again when a started activity returns a
        // result.
        AppPreferences.setMainLockSwitch(true);
    }
}
