/*
 * Runs as a sticky foreground service that drives the app lock and the screen lock overlays. A 200
 * ms poll finds the foreground app from usage events or process info and passes it to
 * handleForegroundApp. That method compares the app with the saved lock list, the relock timers in
 * pendingRemovals and the static currentPackage, then calls ThemeUtils to block or lock.
 * onStartCommand dispatches on which extra the start intent carries, and adds the views directly
 * to the WindowManager. Battery, screen, notification-action and call-state listeners feed
 * isCharging, the notification and the incoming-call overlay.
 */
package com.velnorex.locks.ui.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.welvelio.adsplugin.ads.AdsManager;
import com.crashlytics.android.Crashlytics;
import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.ads.AdInfo;
import com.velnorex.locks.ads.jikai.JikaiAdManager;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.ui.activity.unlock.FingerprintBaseActivity;
import com.velnorex.locks.ui.activity.unlock.KeepLiveActivity;
import com.velnorex.locks.ui.activity.unlock.SetLockScreenDialogActivity;
import com.velnorex.locks.ui.receiver.HomeWatcherReceiver;
import com.velnorex.locks.ui.receiver.LockScreenStateReceiver;
import com.velnorex.locks.ui.receiver.SchedulerReceiver;
import com.velnorex.locks.ui.view.AppLockView;
import com.velnorex.locks.ui.view.CallShowView;
import com.velnorex.locks.ui.view.ScreenLockViewWithPassWord;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.BitmapUtils;
import com.velnorex.locks.util.ContactReader;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.RemoteConfigUtil;
import com.velnorex.locks.util.RomUtils;
import com.velnorex.locks.util.ScreenLockLauncher;
import com.velnorex.locks.util.ServiceNotificationHelper;
import com.velnorex.locks.util.ThemeUtils;
import com.velnorex.locks.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class LocksService extends Service {

    /**
     * Holds the event bus subscription, the home-package loader and the polling subscription.
     * addDisposable creates it lazily and disposeAll nulls it, so an add after disposal gets a
     * fresh container.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Set only when a show-lock intent carries a non-empty key_block_app, so an empty extra keeps
     * the previous value.
     */
    public static String lockedPackage;
    /**
     * Last foreground package that handleForegroundApp accepted. Polls that see the same package
     * skip the locking logic. clearTimers sets it to null so the next poll counts as a change,
     * even for the same app.
     */
    public static String currentPackage = null;
    public static String currentActivity;
    /**
     * Only ever cleared in this class, by handleForegroundApp when a different app comes to the
     * front.
     */
    public static boolean unlockPending = false;
    /**
     * Set to the ringing time when a call starts ringing.
     */
    public static long lastScreenOnTime = 0;

    private ScreenLockViewWithPassWord screenLockView;
    /**
     * Holds the ringing timestamp while a call is active. When the call returns to idle it is
     * replaced by the elapsed milliseconds, for example ringing at 10000 and idle at 25000 leaves
     * 15000.
     */
    public static long callStartTime;

    private final String TAG = LocksService.class.getSimpleName();
    private ServiceNotificationHelper notificationHelper;

    /**
     * The polling subscription, assigned in onSubscribe. startPolling checks it so a second 200 ms
     * interval is never started while one is running.
     */
    private Disposable scanDisposable; // 扫描

    private CallShowView callShowView;        // 来电消息视图
    /**
     * Time of the last ringing or call end. The contacts observer ignores changes that arrive
     * within 10 seconds of it.
     */
    private long lastEventTime;
    /**
     * Computed once in onCreate by updateWindowType and reused for both the screen lock and the
     * app lock overlays.
     */
    private int windowType;
    BatteryBroadcast batteryReceiver;

    private BroadcastReceiver screenStateReceiver = new LockScreenStateReceiver(); // 屏幕状态监听
    private BroadcastReceiver homeWatcherReceiver; // Home 键隐藏应用锁
    /**
     * Reflective handle to the processState field. It stays null below Lollipop or when the lookup
     * fails, and that disables the ActivityManager fallback in checkForegroundApp.
     */
    private Field processStateField;

    private AppLockView appLockView;

    /**
     * Maps a package to its running relock timer. While a package has an entry,
     * handleForegroundApp skips locking it; the entry is removed when the timer fires.
     */
    private Hashtable<String, Disposable> pendingRemovals = new Hashtable<>();
    /**
     * Launcher packages, filled asynchronously at startup, so early polls may see an empty set.
     * Used to detect a return to the home screen after an unlock.
     */
    private HashSet<String> homePackages = new HashSet<>();

    /**
     * Set by BatteryBroadcast and read when the screen lock chooses between the charging view and
     * the normal view.
     */
    private boolean isCharging = false;

    private boolean outgoingCall;    // The outgoing call
    private int callState = TelephonyManager.CALL_STATE_IDLE;  // The call state of the last broadcast
    private String incomingNumber;    // The phone number of the last call state broadcast
    private CallStateListener callStateListener;  // Listener for call state updates
    private long offhookTime;  // The time of the last OFFHOOK
    private TelephonyManager telephonyManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
        // at once. That lets isCharging be set from the plug status without waiting for a connect
        // event.
        batteryReceiver = new BatteryBroadcast();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(batteryReceiver, batteryFilter);
        //注册一个锁屏广播
        registerScreenReceiver();
        registerControlReceiver();
        // Must come after registerControlReceiver, because that receiver is what handles this
        // action and builds the status notification.
        sendBroadcast(new Intent("com.velnorex.locks_show_notification_action"));
        // 订阅事件
        subscribeAppEvents();
        // windowType must be set before any overlay is added, since both addWindowView and
        // createAppLockView read it.
        updateWindowType();
        //开启前台
        startForegroundNotification();

        // Looks up the hidden processState field once. If the lookup fails, the field is left null
        // and the process-list fallback is skipped on every poll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        loadHomePackages();

        // Registers this service class with the ads plugin's service scheduler, passing 10.
        com.welvelio.adsplugin.service.ServiceHelper.schedule(getApplicationContext(), LocksService.class, 10);

        // Starting from this app's own package puts the app's own screens seen at start into the
        // same-package path, so they are not treated as newly opened.
        currentPackage = getPackageName();
        // Without a TelephonyManager no call listener is registered, and no call overlay or
        // contact reload ever happens.
        initPhoneListener();
    }

    private void initPhoneListener() {
        callStateListener = new CallStateListener();

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start intent lands here, and the first matching extra picks exactly one branch. An
        // intent with no recognised extra falls through to polling.
        super.onStartCommand(intent, flags, startId);

        // A lock counts as set when either a numeric or a gesture password is stored. Both show
        // branches require it.
        boolean lockIsSetted = AppPreferences.getNumberPassword() != null || AppPreferences.getGesturePassword() != null;

        // 判断是手机锁屏后跳出的手机界面.
        if (intent != null && intent.hasExtra("key_show_lock_screen")) {

            // Shows the app lock only when the extra is true, a password exists, and both the
            // quick-lock switch and the main lock switch are on. Otherwise a visible overlay is
            // hidden.
            if (intent.getBooleanExtra("key_show_lock_screen", false) && lockIsSetted && AppPreferences.isScreenQuickLockSwitchOn() && AppPreferences.isMainLockSwitchOn()) {

                String blockedPackage = intent.getStringExtra("key_block_app");
                String blockedActivity = intent.getStringExtra("key_block_activity");
                String whichFrom = intent.getStringExtra("which_from");

                // The overlay is created once and stays attached but GONE between uses, so later
                // intents only toggle its visibility.
                if (appLockView == null) {
                    appLockView = createAppLockView();
                    AnalyticsTracker.getInstance(this).sendEvent("应用锁", "显示应用锁");
                }

                // An overlay that is already visible is left as it is, so repeated intents do not
                // reload ads or launch fingerprint again.
                if (appLockView != null && appLockView.getVisibility() != View.VISIBLE) {
                    setupAppLockAds();

                    if (!EmptyUtils.isEmpty(blockedPackage)) {
                        lockedPackage = blockedPackage;
                    }

                    // Uses the extra directly, which may be null, while lockedPackage keeps its
                    // older value in that case.
                    appLockView.setLockedPackageLogoLabel(blockedPackage);
                    appLockView.setVisibility(View.VISIBLE);

                    // Stores which component asked for the lock as a tag on the view, where it can
                    // be read later.
                    appLockView.setTag(R.id.show_lock_view_from, whichFrom);
                    if (AppPreferences.isReallyFingerPrintEnable()) {//启动指纹识别
                        FingerprintBaseActivity.launch(this);
                    }
                }

            } else if (appLockView != null && appLockView.isShown()) {
                ThemeUtils.hideAppLockView(appLockView);
            }

        } else if (intent != null && intent.hasExtra("key_reset_relock_timeout")) {
            // Clearing the timers makes every package relock the next time it comes to the front.
            if (intent.getBooleanExtra("key_reset_relock_timeout", false)) {
                clearTimers();
            }
        } else if (intent != null && intent.hasExtra("key_stop_app_lock")) {
            // removeDisposable takes the polling subscription out of the composite, which disposes
            // it. Polling resumes on the next start intent with no recognised extra while the
            // screen is on.
            clearTimers();
            removeDisposable(scanDisposable);
        } else if (intent != null && intent.hasExtra("show_screen_lock")) {
            // The screen lock branch needs the screen lock switch, the quick-lock switch and a
            // stored password.
            boolean screenLockSwitchOn = AppPreferences.isScreenLockSwitchOn();
            if (intent.getBooleanExtra("show_screen_lock", false) && screenLockSwitchOn && AppPreferences.isScreenQuickLockSwitchOn() && lockIsSetted) {
                AnalyticsTracker.getInstance(this).sendEvent("锁屏界面", "锁屏功能开启");
                // When the system keyguard is secure, no overlay is shown. A prompt dialog appears
                // instead, at most once per calendar day. For example, a prompt shown at 09:00
                // causes one at 18:00 the same day to be skipped.
                if (AppUtils.isKeyguardSecure(this)) {
                    AnalyticsTracker.getInstance(this).sendEvent("锁屏界面", "系统锁屏功能开启");
                    if (!DateUtils.isToday(AppPreferences.getShowSetScreenLockDialogTime())) {
                        final Intent dialogIntent = new Intent(this, SetLockScreenDialogActivity.class);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialogIntent.putExtra("open_dialog_activity_way", "show_set_lock_screen_dialog");
                        getApplication().startActivity(dialogIntent);
                        AppPreferences.setShowSetScreenLockDialogTime(Calendar.getInstance().getTimeInMillis());
                    }

                } else {
                    // Remote config can force the screen lock switch on here, though it was
                    // already checked above.
                    if (RemoteConfigUtil.isShowScreenLockView()) {//开启为自动开启
                        AppPreferences.setScreenLockSwitch(true);
                    }
                    AnalyticsTracker.getInstance(this).sendEvent("锁屏界面", "使用锁屏功能1");
                    showScreenLock();
                    // Battery view mode 1 is used only while charging and with both the remote
                    // flag and the screen-off switch on; every other case uses mode 0.
                    // showScreenLock has just created screenLockView.
                    if (isCharging && RemoteConfigUtil.isShowBatteryScreenLockView() && AppPreferences.isScreenOffLockSwitchOn()) {
                        if (screenLockView != null) {
                            screenLockView.setBatteryView(1);
                            AnalyticsTracker.getInstance(this).sendEvent("锁屏界面", "使用充电锁屏");
                        }
                    } else {
                        AnalyticsTracker.getInstance(this).sendEvent("锁屏界面", "普通锁屏");
                        screenLockView.setBatteryView(0);
                    }
                }
            }
        } else if (intent != null && intent.hasExtra("hide_screen_lock") && intent.getBooleanExtra("hide_screen_lock", false)) {
            // Does not remove the overlay; it switches the screen lock to its password pad and
            // refreshes its ads.
            if (screenLockView != null) {
                screenLockView.showPasswordPad();
                setupScreenLockAds();
            }
        } else if (intent != null && intent.hasExtra("set_lock_screen_password_dialog") && intent.getBooleanExtra("set_lock_screen_password_dialog", false)) {
            // The dialog starts one second later through a Handler on the thread that runs
            // onStartCommand.
            final Intent dialogIntent = new Intent(this, SetLockScreenDialogActivity.class);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.putExtra("open_dialog_activity_way", "show_go_to_security_setting_dialog");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getApplication().startActivity(dialogIntent);
                }
            }, 1000);
        } else if (!LockScreenStateReceiver.screenOff) {
            startPolling();
        }

        // START_STICKY makes the system recreate the service with a null intent, which falls
        // through to the polling branch.
        return START_STICKY;
    }

    /**
     * Each call builds a fresh screen lock view and adds it to the window manager. An earlier view
     * is removed from the window.
     */
    private void showScreenLock() {
        if (screenLockView == null) {
            ensureScreenLockView();
            addWindowView(screenLockView);
        } else {
            if (screenLockView.getParent() != null)
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(screenLockView);
            // Clearing the field is required because ensureScreenLockView only builds a view when
            // the field is null.
            screenLockView = null;
            ensureScreenLockView();
            addWindowView(screenLockView);
        }
    }

    private void ensureScreenLockView() {
        if (screenLockView == null) {
            screenLockView = new ScreenLockViewWithPassWord(this);
            // For API levels above Honeycomb and below KitKat the value View.GONE is passed as the
            // UI flags. Other levels get hide-navigation, fullscreen and sticky immersive flags.
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                screenLockView.setSystemUiVisibility(View.GONE);
            } else {
                screenLockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    /**
     * 添加锁屏显示视图
     *
     * @param view
     */
    private void addWindowView(View view) {
        if (view != null) {
            // A full-screen overlay of windowType that dims what lies behind it, lays out over the
            // whole screen and uses FLAG_DISMISS_KEYGUARD. It is drawn with a transparent format.
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, windowType,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, PixelFormat.TRANSPARENT
            );
            // Forces portrait, so the lock layout never rotates.
            wmParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            wmParams.gravity = Gravity.CENTER;

            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            try {
                // WindowManager throws when the window type is not allowed, for example without
                // overlay permission. The error is printed and the view stays detached.
                windowManager.addView(view, wmParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The order undoes what onCreate and createAppLockView set up.
        super.onDestroy();
        unregisterScreenReceiver();
        unregisterControlReceiver();
        // homeWatcherReceiver exists only after createAppLockView has run, hence the null check.
        if (homeWatcherReceiver != null) unregisterReceiver(homeWatcherReceiver);

        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }

        // Stops polling, the event subscription and the home loader. The relock timers live in
        // pendingRemovals, not in the composite.
        disposeAll();

        if (telephonyManager != null && callStateListener != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // The observer is registered only once a call rings, so this may run for an observer that
        // was never registered.
        getContentResolver().unregisterContentObserver(contactsObserver);

        // Starts the service again as it is being destroyed, so it comes back after a stop.
        startService(new Intent(this, LocksService.class));
    }

    private void updateWindowType() {
        windowType = WindowManager.LayoutParams.TYPE_TOAST;
        // TYPE_TOAST is used on ROMs that allow it while overlay permission is missing. Otherwise
        // Android O and later need TYPE_APPLICATION_OVERLAY and earlier versions use
        // TYPE_SYSTEM_ALERT.
        if (RomUtils.allowsToastWindow() && !DeviceHelper.canDrawOverlays(this)) {
            windowType = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered with system-high priority, so this receiver is ordered ahead of
        // lower-priority receivers for these screen actions.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        registerReceiver(screenStateReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        if (screenStateReceiver != null) {
            unregisterReceiver(screenStateReceiver);
        }
    }

    private void subscribeAppEvents() {
        // Only messages with what equal to 24 are handled, with the package name in obj. Other
        // codes are ignored.
        addDisposable(EventBus.getInstance().<RxMessage>subscribe(RxMessage.class, message -> {
            switch (message.what) {
                case 24:
                    String packageName = (String) message.obj;
                    // Empty package names and this app's own package never get a relock timer.
                    if (!EmptyUtils.isEmpty(packageName) && !packageName.equals(getPackageName())) {
                        // The relock time is in minutes. Zero or less means no timer, so the app
                        // relocks as soon as it is seen again.
                        int timeout = AppPreferences.getRelockTime();
                        if (timeout > 0) {
                            if (pendingRemovals != null && pendingRemovals.containsKey(packageName)) {
                                // 计时器不在 compositeDisposable 中，需直接取消
                                pendingRemovals.get(packageName).dispose();
                            }
                            // A new message for the same package replaces its timer, so the window
                            // restarts from the latest message. With a relock time of 5 the entry
                            // disappears five minutes later, and the next poll of that package
                            // locks it.
                            Disposable disposable = Observable.timer(timeout, TimeUnit.MINUTES)
                                    .doOnNext(overdue -> pendingRemovals.remove(packageName))
                                    .compose(SchedulerTransformers.applySchedulers())
                                    .subscribe();
                            pendingRemovals.put(packageName, disposable);
                        }
                    }
                    break;
            }
        }));
    }

    /**
     * A container that has already been disposed disposes anything added to it at once, so
     * disposeAll's nulling makes this create a fresh one instead.
     */
    private void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * CompositeDisposable.remove also disposes the item. Without a container it is disposed
     * directly.
     */
    private void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            if (compositeDisposable != null) {
                compositeDisposable.remove(disposable);
            } else {
                disposable.dispose();
            }
        }
    }

    private void disposeAll() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    private void startForegroundNotification() {
        // Tapping the notification sends a plain start intent to this service, which falls through
        // to the polling branch.
        PendingIntent contentIntent = PendingIntent.getService(
                this,
                0, new Intent(this, LocksService.class),
                0);

        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.applock_protection))
                .setSmallIcon(R.drawable.ic_service_notification)
                .setLargeIcon(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.icon_lock)))
                .build();
        notification.contentIntent = contentIntent;
        // Assigning rather than OR-ing replaces any flags the builder set, then adds no-clear and
        // foreground-service.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;

        // Uses notification id 1 for the foreground notification.
        startForeground(1, notification);
    }

    /**
     * 加载home应用包名
     */
    private void loadHomePackages() {
        // A zero-delay timer runs the launcher query inside an Rx chain whose threads come from
        // applySchedulers.
        addDisposable(Observable.timer(0, TimeUnit.MILLISECONDS)
                .doOnNext(aLong -> {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    // Every activity that answers MAIN/HOME is collected, so a device with several
                    // launchers records all of them.
                    List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);
                    if (resolves != null) {
                        for (ResolveInfo res : resolves) {
                            homePackages.add(res.activityInfo.packageName);
                        }
                    }
                })
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe()
        );
    }

    /**
     * 轮询ActivityManager
     */
    private void startPolling() {
        // Polling starts only when no interval is running. After the stop intent disposes it,
        // isDisposed is true and polling can start again.
        if (scanDisposable == null || scanDisposable.isDisposed()) {
            Observable.interval(200, TimeUnit.MILLISECONDS)
                    .doOnNext(tick -> checkForegroundApp())
                    .compose(SchedulerTransformers.applySchedulers())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe runs before the first tick, so scanDisposable is set
                            // before checkForegroundApp is ever called.
                            scanDisposable = d;
                            addDisposable(scanDisposable);
                        }

                        @Override
                        public void onNext(Long o) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Crashlytics.logException(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 检索栈顶Activity和包名
     */
    private void checkForegroundApp() {
        try {
            // Both the package and the activity must be found before anything is handled; if
            // either is missing, the poll does nothing.
            String currentPkg = null;
            String currentActivity = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
                long ts = System.currentTimeMillis();
                UsageEvents usageEvents = null;
                if (usageStatsManager != null) {
                    // Looks only at the last 30 seconds of usage events. Without usage access, or
                    // when nothing happened, no events come back.
                    usageEvents = usageStatsManager.queryEvents(ts - 30 * 1000, ts);
                }

                // Keyed by timestamp, so lastKey is the most recent move-to-foreground. For
                // example, A at 1000 and B at 1500 gives B. Events with equal timestamps overwrite
                // each other.
                SortedMap<Long, UsageEvents.Event> eventSortedMap = new TreeMap<>();

                if (usageEvents != null && usageEvents.hasNextEvent()) {
                    do {
                        UsageEvents.Event event = new UsageEvents.Event();
                        usageEvents.getNextEvent(event);

                        if (UsageEvents.Event.MOVE_TO_FOREGROUND == event.getEventType()) {//处于前台的app
                            eventSortedMap.put(event.getTimeStamp(), event);
                        }

                    } while (usageEvents.hasNextEvent());
                    // Events that contain no move-to-foreground leave the map empty. Nothing is
                    // handled then, and the process fallback is not tried either.
                    if (!eventSortedMap.isEmpty()) {
                        UsageEvents.Event currentEvent = eventSortedMap.get(eventSortedMap.lastKey());
                        if (currentEvent != null) {
                            currentPkg = currentEvent.getPackageName();
                            currentActivity = currentEvent.getClassName();
                        }
                    }
                } else { // 返回为空时，使用ActivityManager来检索
                    try {
                        // The fallback runs only when the usage query returned no events and the
                        // reflective field was found.
                        if (processStateField != null) {
                            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            List processList = activityManager.getRunningAppProcesses();
                            if (processList != null) {
                                for (Object process : processList) {
                                    if (((ActivityManager.RunningAppProcessInfo) process).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                        // Takes the first process that has foreground importance
                                        // and a processState of 2. The activity is set to an empty
                                        // string so handleForegroundApp still runs.
                                        if (processStateField.getInt(process) == 2) {
                                            currentPkg = ((ActivityManager.RunningAppProcessInfo) process).processName;
                                            currentActivity = "";
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();
                    }
                }

            } else {
                // Before Lollipop, the top activity of the single most recent task gives both the
                // package and the activity.
                ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> tasks = null;
                if (activityManager != null) {
                    tasks = activityManager.getRunningTasks(1);
                }
                if (tasks != null && tasks.size() > 0) {
                    currentPkg = tasks.get(0).topActivity.getPackageName();
                    currentActivity = tasks.get(0).topActivity.getClassName();
                }
            }

            if (null != currentActivity && currentPkg != null) {
                handleForegroundApp(currentPkg, currentActivity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用锁
     *
     * @param currentPackage
     * @param currentActivity
     */
    private void handleForegroundApp(String currentPackage, String currentActivity) {

        // hasLockedApp is reused by both branches with different meanings, and is reassigned per
        // element inside each loop.
        boolean hasLockedApp = false;
        String packageList = AppPreferences.getApplicationList();
        // The lock list is stored as one semicolon-separated string. An empty list splits into a
        // single empty element that matches no package.
        String[] packageLockList = packageList.split(";");

        // In this app's own package, only entering it from another app with the lock enabled and a
        // known activity can trigger a block.
        if (currentPackage.equals(getPackageName())) {
            hasLockedApp = true;
            if (!TextUtils.equals(currentPackage, LocksService.currentPackage) && LocksApplication.getInstance().lockEnabled && !EmptyUtils.isEmpty(currentActivity)) {
                // Ends true only if no allowed name is part of the activity name. With an empty
                // allowed list, the true from above is kept and the block is started.
                for (String activityStr : AppConstants.allowedActivities) {
                    if (currentActivity.contains(activityStr)) {
                        hasLockedApp = false;
                        break;
                    } else {
                        hasLockedApp = true;
                    }
                }

                if (hasLockedApp) {
                    ThemeUtils.startBlockService(this, currentPackage, currentActivity, LocksService.class.getSimpleName());
                }
            } else if (TextUtils.equals(currentPackage, LocksService.currentPackage)) {
                // Staying inside the app on an allowed activity returns early, so currentActivity
                // keeps its previous value.
                for (String activityStr : AppConstants.allowedActivities) {
                    if (currentActivity.contains(activityStr)) {
                        return;
                    }
                }
            }

            LocksService.currentPackage = currentPackage;
            LocksService.currentActivity = currentActivity;

            if (KeepLiveActivity.class.getName().equals(currentActivity)) {
                // Posts message code 26 whenever KeepLiveActivity is found on top.
                EventBus.getInstance().post(new RxMessage(26));
            }

        } else if (!TextUtils.equals(currentPackage, LocksService.currentPackage) && AppPreferences.isAppLockSwitchOn()) {//锁定业务
            // A launcher coming up after a successful unlock clears the success flag. If the
            // previous package was this app, it returns without recording the launcher.
            if (homePackages.contains(currentPackage) && appLockView != null && appLockView.mPassSuccess) {//从解锁页面回到home页面. 显示插屏广告
                appLockView.mPassSuccess = false;
                if (!TextUtils.equals(LocksService.currentPackage, getPackageName())) {
                    if ("1".equals(RemoteConfigUtil.getQuitLockAppFullAd())) {
                        // The daily count resets when the stored ad time is not today. A negative
                        // maximum means no limit. With a maximum of 3, counts 0 to 3 pass, and the
                        // count only increases when the ad had loaded.
                        int maxUsedCount = RemoteConfigUtil.getQuitLockAppFullAdMax();
                        int used = AppPreferences.getQuickFullAdCount();
                        if (!DateUtils.isToday(AppPreferences.getQuickFullAdTime())) {
                            used = 0;
                        }
                        if (maxUsedCount < 0 || used <= maxUsedCount)
                            showExitFullAd(used);
                    }
                } else {
                    return;
                }
            }
            unlockPending = false;
            this.currentPackage = currentPackage;
            LocksService.currentActivity = currentActivity;

            //解锁时间不为0且仍在计时内时，不重新上锁
            if (AppPreferences.getRelockTime() > 0 && pendingRemovals.containsKey(currentPackage)) {
                if (AppPreferences.isDisplayHint()) {
                    int toUnlockInterval = AppPreferences.getRelockTime();

                    if (toUnlockInterval == 1000) {
                        ToastUtils.showNormalViewRes(R.string.no_lock);
                    } else if (toUnlockInterval > 0) {
                        String timeout = String.format(getString(R.string.new_lock_time), toUnlockInterval);
                        ToastUtils.showNormalView(timeout);
                    }
                }
                return;
            }

            // The first list entry equal to the package starts the block service and returns.
            // Later entries are never checked.
            for (String str : packageLockList) {
                if (str.equals(currentPackage)) {
                    hasLockedApp = true;
                    ThemeUtils.startBlockService(this, currentPackage, currentActivity, AppLockView.TAG);
                    return;
                } else {
                    hasLockedApp = false;
                }
            }

            if (!hasLockedApp) {
                // A changed foreground app that is not in the list is passed to startLockService.
                ThemeUtils.startLockService(this);
            }
        } else {
            // Reached when the package is unchanged or the app lock switch is off. Each such poll
            // relaunches fingerprint while the overlay is shown and fingerprint is enabled.
            if (appLockView != null && appLockView.isShown() && AppPreferences.isReallyFingerPrintEnable()) {
                FingerprintBaseActivity.launch(this);
            }
        }
    }

    private AppLockView createAppLockView() {
        // Unlike the screen lock, this overlay keeps the status bar (FLAG_FORCE_NOT_FULLSCREEN)
        // and neither dims nor dismisses the keyguard.
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, windowType,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSPARENT);
        wmParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        wmParams.gravity = Gravity.CENTER;

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        AppLockView appLockView = new AppLockView(this);
        // Starts hidden so attaching it shows nothing until onStartCommand makes it visible.
        appLockView.setVisibility(View.GONE);
        // The home watcher gets this view and listens for close-system-dialogs broadcasts. The
        // field keeps the latest receiver, which onDestroy unregisters.
        registerReceiver(homeWatcherReceiver = new HomeWatcherReceiver(appLockView), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            appLockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            appLockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        if (windowManager != null) {
            try {
                // The parent check stops the same view from being added twice.
                if (appLockView.getParent() == null)
                    windowManager.addView(appLockView, wmParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return appLockView;
    }

    private void setupAppLockAds() {

        // Starts an ad load, then builds up to two pages. Index 0 is a native slot when
        // app_lock_native is "1" (default "0"). Index 1 is a recommendation built from remote
        // image and package strings (switch default "1").
        JikaiAdManager.getInstance(this).load();

        List<AdInfo> adInfos = new ArrayList<>();
        if ("1".equals(AdsHelper.getAdString("app_lock_native", "0"))) {
            AdInfo round0AdInfo = new AdInfo();
            round0AdInfo.setIndex(0);
            adInfos.add(round0AdInfo);
        }

        if ("1".equals(AdsHelper.getAdString("my_recommend_switch", "1"))) {
            AdInfo round1AdInfo = new AdInfo();
            round1AdInfo.setIndex(1);
            round1AdInfo.setTitle(AdsHelper.getAdString("my_recommend_image_url", ""));
            round1AdInfo.setUrl(AdsHelper.getAdString("my_recommend_pm", ""));
            adInfos.add(round1AdInfo);
        }

        // The pager is set only when at least one page was built, so with both switches off the
        // view keeps whatever it had.
        if (!EmptyUtils.isEmpty(adInfos)) {
            appLockView.setAdViewPager(adInfos);
        }

    }

    public void setupScreenLockAds() {
        // Builds the same page list as setupAppLockAds, but for the screen lock view. The only
        // caller first checks that screenLockView is non-null.
        JikaiAdManager.getInstance(this).load();
        List<AdInfo> adInfos = new ArrayList<>();
        if ("1".equals(AdsHelper.getAdString("app_lock_native", "0"))) {
            AdInfo round0AdInfo = new AdInfo();
            round0AdInfo.setIndex(0);
            adInfos.add(round0AdInfo);
        }
        if ("1".equals(AdsHelper.getAdString("my_recommend_switch", "1"))) {
            AdInfo round1AdInfo = new AdInfo();
            round1AdInfo.setIndex(1);
            round1AdInfo.setTitle(AdsHelper.getAdString("my_recommend_image_url", ""));
            round1AdInfo.setUrl(AdsHelper.getAdString("my_recommend_pm", ""));
            adInfos.add(round1AdInfo);
        }

        if (!EmptyUtils.isEmpty(adInfos)) {
            screenLockView.setAdViewPager(adInfos);
        }
    }

    private void clearTimers() {
        // Disposes every relock timer before clearing the map. Without this, a timer's doOnNext
        // would later remove an entry from the cleared map.
        Iterator<Disposable> iterator = pendingRemovals.values().iterator();
        while (iterator.hasNext()) {
            iterator.next().dispose();
        }
        pendingRemovals.clear();
        // Nulling currentPackage makes the next poll treat the foreground app as new, so it is
        // checked against the lock list again.
        currentPackage = null;
        currentActivity = "";
    }

    private void showExitFullAd(int used) {

        AnalyticsTracker.getInstance(getApplicationContext()).sendLabeledEvent("广告", "show", "退出全屏");
        // Requests a load and then checks at once. The daily count and time change only when the
        // ad was already loaded, and showFullAd is called either way.
        AdsManager.getInstance(getApplicationContext()).loadFullAd();
        if (AdsManager.getInstance(getApplicationContext()).isFullAdLoaded()) {
            AnalyticsTracker.getInstance(getApplicationContext()).sendLabeledEvent("广告", "广告准备好", "退出全屏");
            AppPreferences.setQuickFullAdCount(used + 1);
            AppPreferences.setQuickFullAdTime(Calendar.getInstance().getTimeInMillis());
        } else {
            AnalyticsTracker.getInstance(getApplicationContext()).sendLabeledEvent("广告", "广告没准备好", "退出全屏");
        }
        AdsManager.getInstance(this).showFullAd();
    }


    // 通知栏操作广播
    public void registerControlReceiver() {
        // Unregistering first means repeated calls never register twice. On the first call, from
        // onCreate, the unregister throws and the exception is caught.
        unregisterControlReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velnorex.locks_lock_state_change_notification_action");
        filter.addAction("com.velnorex.locks_show_notification_action");
        filter.addAction("com.velnorex.locks_unlock_notification_action");
        registerReceiver(controlReceiver, filter);
    }

    public void unregisterControlReceiver() {
        if (controlReceiver != null) {
            try {
                unregisterReceiver(controlReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.velnorex.locks_show_notification_action".equals(action)) {
                // The helper is created lazily from the receiver's context and reused, so the
                // later actions work only after a show action has run.
                if (notificationHelper == null) {
                    notificationHelper = new ServiceNotificationHelper(context);
                }
                // Clears the old notification before posting the running or stopped version chosen
                // by the quick-lock switch.
                notificationHelper.cancelNotification();
                if (AppPreferences.isScreenQuickLockSwitchOn()) {
                    notificationHelper.showRunningNotification();
                } else {
                    notificationHelper.showStoppedNotification();
                }
            } else if ("com.velnorex.locks_lock_state_change_notification_action".equals(action)) {
                // With quick lock on, this asks the service to show the app lock for this app,
                // tagged as coming from the notification. Otherwise it turns quick lock on,
                // restarts polling and shows the running notification.
                if (AppPreferences.isScreenQuickLockSwitchOn()) {
                    Intent it = new Intent(context, LocksService.class);
                    it.putExtra("key_show_lock_screen", true)
                            .putExtra("key_block_app", context.getPackageName())
                            .putExtra("key_block_app", context.getPackageName())
                            .putExtra("which_from", ServiceNotificationHelper.class.getSimpleName());
                    context.startService(it);
                } else {
                    AppPreferences.setScreenQuickLockSwitch(true);
                    context.startService(new Intent(context, LocksService.class));
                    if (notificationHelper != null) {
                        notificationHelper.showRunningNotification();
                    }
                }
            } else if ("com.velnorex.locks_unlock_notification_action".equals(action)) {
                // Always shows the stopped notification, and adds a toast when quick lock is off.
                if (notificationHelper != null) {
                    notificationHelper.showStoppedNotification();
                }
                if (!AppPreferences.isScreenQuickLockSwitchOn()) {
                    Toast.makeText(context, R.string.service_unenable_tip, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void showCallView(String number) {
        // Any earlier call view is dismissed first. Nothing is shown when call lock is disabled or
        // no view was created by initCallShowView.
        dismissCallView();
        if (AppPreferences.isCallLockEnabled(this) && callShowView != null) {
            if (AppPreferences.isCallShowInstalled(this)) {
                // When the call-show app is installed, the overlay waits two seconds before
                // showing; otherwise it shows at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callShowView.show(number);
                    }
                }, 2000);
            } else {
                callShowView.show(number);
            }

        }
    }

    /**
     * Handle the call state.
     */
    private final class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String number) {
            super.onCallStateChanged(state, number);
            // Stored for every state, so the number passed on call end is the one from the idle
            // broadcast.
            incomingNumber = number;

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // Only a change from a non-idle state counts as a call end. The call is missed
                    // when the previous state was ringing, meaning it never went offhook.
                    if (callState != TelephonyManager.CALL_STATE_IDLE) {
                        callStartTime = System.currentTimeMillis() - callStartTime;
                        boolean missedCall = callState == TelephonyManager.CALL_STATE_RINGING;
                        onCallEndedState(incomingNumber, missedCall, outgoingCall);
                    }

                    callState = state;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // A call that goes offhook without ringing first is treated as outgoing.
                    outgoingCall = callState != TelephonyManager.CALL_STATE_RINGING;
                    dismissCallView();
                    offhookTime = System.currentTimeMillis();
                    callState = state;
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    callState = state;
                    callStartTime = System.currentTimeMillis();
                    lastScreenOnTime = callStartTime;

                    // Preloads a full-screen ad as soon as a call starts ringing.
                    AdsManager.getInstance(getApplication()).loadFullAd();

                    outgoingCall = false;
                    // Always passes false, so every ringing call shows the call view.
                    resetLockState(incomingNumber, false);
                    break;
            }
        }
    }

    private void resetLockState(String number, boolean outgoingCall) {
        // Stops the lock screen, replaces the call view, starts watching contacts and records the
        // event time before showing the number.
        ScreenLockLauncher.stopLockScreen(this);
        initCallShowView();
        registerContactObserver();
        offhookTime = 0;
        lastEventTime = System.currentTimeMillis();

        if (!outgoingCall) {
            showCallView(number);
        }
    }

    private void initCallShowView() {
        // The old view is dismissed before it is replaced, so it does not stay on screen without a
        // reference.
        dismissCallView();
        callShowView = new CallShowView(getApplicationContext());
    }

    private ContentObserver contactsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Skips changes within 10 seconds of the last call event, since
            // registerContactObserver has just loaded. For example, an event at t ignores a change
            // at t+4s and reloads at t+12s.
            if (System.currentTimeMillis() - lastEventTime >= 10000) {
                loadContacts();
            }
        }
    };

    private void registerContactObserver() {
        // Unregistering first stops repeated ringing from registering the observer more than once.
        getContentResolver().unregisterContentObserver(contactsObserver);
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI,
                true,
                contactsObserver);
        loadContacts();
    }

    private void loadContacts() {

        // Reads contacts on the app executor and hands the list to the application on the main
        // thread. A failed read is printed and the old list is kept.
        LocksApplication.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List contacts = ContactReader.readContacts(LocksApplication.getInstance());
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            LocksApplication.getInstance().setContacts(contacts);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void dismissCallView() {
        if (callShowView != null) {
            callShowView.dismiss();
        }
    }

    private void onCallEndedState(String number, boolean missedCall, boolean outgoing) {
        // Records the end time so that contact changes in the next 10 seconds do not trigger a
        // reload.
        lastEventTime = System.currentTimeMillis();
        dismissCallView();
        if (!AppPreferences.isCallLockEnabled(this)) {
        }
    }

    public class BatteryBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Connect and disconnect set isCharging and also forward a labelled scheduled
                // message.
                case Intent.ACTION_POWER_CONNECTED:
                    isCharging = true;
                    SchedulerReceiver.sendScheduled(context, "接通电源");
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    SchedulerReceiver.sendScheduled(context, "拔出电源");
                    isCharging = false;
                    break;
            }

            // Battery-changed updates only ever set isCharging to true, from the plug type or the
            // status. Only a power-disconnected broadcast sets it back to false.
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

                switch (chargePlug) {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                    case BatteryManager.BATTERY_PLUGGED_USB:
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                        isCharging = true;
                        break;
                }

                switch (status) {
                    case BatteryManager.BATTERY_STATUS_FULL:
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        isCharging = true;
                        // Sent on every battery-changed broadcast whose status is full or
                        // charging, so it repeats while charging.
                        SchedulerReceiver.sendScheduled(context, "充满电");
                        break;
                }
            }
        }
    }
}
