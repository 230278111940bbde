/*
 * Starts up the application process. onCreate sets up crash reporting, attribution, ads and the
 * dependency graph. It then starts background database setup, a one-time wallpaper download, two
 * services, remote config and a shared HTTP client. A lifecycle callback counts started
 * activities. When a password is set, it asks ThemeUtils to show the lock screen for the first
 * non-exempt activity after the app comes to the foreground, and it rearms once every activity has
 * stopped. The static instance and appComponent are only set inside onCreate, so getInstance and
 * getAppComponent work only after it runs. Contacts are cached both as a list and as a static
 * phone-number index.
 */
package com.velnorex.locks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.bean.ContactBean;
import com.velnorex.locks.di.AppComponent;
import com.velnorex.locks.di.AppComponentImpl;
import com.velnorex.locks.di.modules.DatabaseModule;
import com.velnorex.locks.di.modules.NetworkModule;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.ui.receiver.SchedulerReceiver;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.service.weather.MyLocationService;
import com.velnorex.locks.util.AndroidUtils;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.FileDownloader;
import com.velnorex.locks.util.RetryWithDelay;
import com.velnorex.locks.util.ThemeUtils;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 应用入口
 */
public class LocksApplication extends MultiDexApplication {
    /**
     * Passed as the caller tag when the lifecycle callback starts the block service.
     */
    private final String TAG = LocksApplication.class.getSimpleName();
    private static LocksApplication instance;
    private static AppComponent appComponent;
    public static boolean launcherChecked = false;
    /**
     * Created lazily by getExecutor and shared by all callers as one pool of five threads.
     */
    private static ExecutorService executor;
    /**
     * True while the next qualifying activity start should show the lock screen. It is cleared
     * after one lock is shown and set again when the started-activity count drops to zero.
     */
    public boolean lockEnabled;
    public boolean inForeground;
    /**
     * Static index from each phone number to its contact, rebuilt by setContacts. If two contacts
     * list the same number, the one that comes later in the list wins.
     */
    private static Map<String, ContactBean> contactsByPhone = new HashMap<>();
    private List<ContactBean> contacts = new ArrayList<>();
    private OkHttpClient okHttpClient;

    public static LocksApplication getInstance() {
        return instance;
    }

    private boolean wallpaperLoading;

    /**
     * Checks for the pool, then checks again while holding the String.class monitor. The first
     * caller creates a fixed pool of 5 threads, and later callers get that same pool back.
     */
    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (String.class) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(5);
                }
            }
        }
        return executor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        FacebookSdk.sdkInitialize(this);
        // Must be assigned before initAppComponent, because the modules there receive instance as
        // their context.
        instance = this;
        initAdjust();
        AdsHelper.initAds();
        initAppComponent();

        // Writes the current time on every process start.
        AppPreferences.setFirstOpenApplock(Calendar.getInstance().getTimeInMillis());
        // Observable.empty completes at once, so doOnComplete runs VaultDao.initialize a single
        // time under the schedulers that applySchedulers supplies. The subscribe call has no
        // handlers.
        Observable.empty().doOnComplete(() -> {
            getAppComponent().getVaultDao().initialize();
        }).compose(SchedulerTransformers.applySchedulers())
                .subscribe();

        loadWallpapers();

        int newVersionCode = AndroidUtils.getVersionCode();
        // Saves the current version code only when it differs from the stored one. Nothing else in
        // this method reacts to the change.
        if (AppPreferences.getVersionCode() != newVersionCode) {
            AppPreferences.setVersionCode(newVersionCode);
        }

        registerLifecycleCallbacks();
        startService(new Intent(this, LocksService.class));
        startService(new Intent(this, MyLocationService.class));
        initRemoteConfig();

        // The HTTP response cache is 1024 * 1024 = 1,048,576 bytes and lives in the app cache
        // directory. Connect, read and write each time out after 15 seconds.
        int cacheSize = 1024 * 1024;
        Cache cache = new Cache(getCacheDir(), cacheSize);
        okHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // Waits 5000 ms on the main looper, then sends the scheduled broadcast with
        // "Application.onCreate" as its source label.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SchedulerReceiver.sendScheduled(LocksApplication.this, "Application.onCreate");
            }
        }, 5000);
    }

    private void initAdjust() {
        AdjustConfig config = new AdjustConfig(this, "ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
    }

    /**
     * Both modules get the application instance, so this call depends on instance having been set
     * earlier in onCreate.
     */
    private void initAppComponent() {
        appComponent = AppComponentImpl.builder()
                .setDatabaseModule(new DatabaseModule(instance))
                .setNetworkModule(new NetworkModule(instance))
                .build();
    }

    /**
     * Throws until onCreate has built the component, so this must not be called earlier in process
     * startup.
     */
    public static AppComponent getAppComponent() {
        if (appComponent == null)
            throw new NullPointerException("the Context is null");
        return appComponent;
    }

    /**
     * 给每个Activity添加生命周期监听
     */
    public void registerLifecycleCallbacks() {
        // Arms the lock so that the first started activity can trigger it.
        lockEnabled = true;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts activities that have started but not yet stopped. When it reaches zero, the
            // app has left the foreground.
            int activityCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(final Activity activity) {
                inForeground = true;
                activityCount++;
                // A lock is shown only when the callback is armed and at least one of the gesture
                // and number passwords is non-empty.
                if (lockEnabled && (!EmptyUtils.isEmpty(AppPreferences.getGesturePassword())
                        || !EmptyUtils.isEmpty(AppPreferences.getNumberPassword()))) {
                    boolean isLock = true;
                    // An activity is exempt if its class name contains any allowedActivities
                    // entry. For example, SetPasswordActivity matches its own entry, so setting a
                    // password never brings up the lock screen.
                    for (String name : AppConstants.allowedActivities) {
                        if (activity.getClass().getName().contains(name)) {
                            isLock = false;
                            break;
                        }
                    }
                    if (isLock) {
                        ThemeUtils.startBlockService(activity, getPackageName(), activity.getClass().getName(), TAG);
                        // Disarms so that later starts in the same foreground session do not lock
                        // again. If the first activity is exempt, the flag stays set and the next
                        // non-exempt activity locks instead.
                        lockEnabled = false;
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // When moving from screen A to screen B, B starts (count 2) before A stops (count
                // 1). The count never reaches zero, so moving inside the app does not rearm the
                // lock.
                if (activityCount == 0) {
                    lockEnabled = true;
                    inForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Runs only while the initial theme state is unset and no load is in progress. It fetches the
     * theme list, retries as configured by RetryWithDelay(1, 50), and keeps the first non-null
     * result. It then downloads up to 5 wallpapers that ThemeManager does not report as available.
     */
    private void loadWallpapers() {
        if (!AppPreferences.isInitThemeState() && !wallpaperLoading) {
            wallpaperLoading = true;
            getAppComponent().getThemeService().getThemes()
                    .retryWhen(new RetryWithDelay(1, 50))
                    .compose(SchedulerTransformers.applySchedulers())
                    .filter(themeResults -> themeResults != null)
                    .firstElement()
                    .subscribe(themeResults -> Observable.fromIterable(themeResults)
                            .filter(wallpaper -> !getAppComponent().getThemeManager()
                                    .isWallpaperAvailable(wallpaper.getThemeId()))
                            .compose(SchedulerTransformers.applySchedulers())
                            .take(5).subscribe(wallpaper -> {
                                // Cleared as each wallpaper is emitted, before its download
                                // finishes.
                                wallpaperLoading = false;
                                // The URL is the base URL, then "/wallpaper/", then the
                                // wallpaper's file name.
                                String downloadUrl = getAppComponent().getBaseUrl() + "/wallpaper/" + wallpaper.getWallpaper();
                                getAppComponent().getFileDownloader().download(downloadUrl, new FileDownloader.DownloadListenerAdapter() {
                                    @Override
                                    public void onComplete(File file) {
                                        // One completed download is enough to set the theme state,
                                        // and later launches then skip loadWallpapers.
                                        AppPreferences.setInitThemeState(true);
                                    }
                                });
                            }, throwable -> {
                                // An error in the inner stream or the outer stream resets both the
                                // stored state and the flag, so the next launch tries again.
                                AppPreferences.setInitThemeState(false);
                                wallpaperLoading = false;
                            }), throwable -> {
                        wallpaperLoading = false;
                        AppPreferences.setInitThemeState(false);
                    });
        }
    }

    /**
     * Loads defaults from XML, then fetches with a cache expiration of 60 * 60 = 3600 seconds.
     * Fetched values are activated only on success. On failure, the defaults or the previously
     * activated values stay in force.
     */
    private void initRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setConfigSettings(configSettings);
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_default);
        firebaseRemoteConfig.fetch(60 * 60).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    firebaseRemoteConfig.activateFetched();
                }
            }
        });
    }

    /**
     * Returns null until onCreate has built the client.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setContacts(List<ContactBean> contacts) {
        // A null or empty list is ignored, so this method cannot clear the existing caches.
        if (contacts == null || contacts.isEmpty()) return;
        this.contacts.clear();
        this.contacts.addAll(contacts);
        // Clears the static index and rebuilds it from the new list, so numbers from old contacts
        // do not remain.
        LocksApplication.contactsByPhone.clear();
        for (ContactBean contact : contacts) {
            for (String phone : contact.getPhone()) {
                contactsByPhone.put(phone, contact);
            }
        }
    }

    /**
     * Looks up by exact string. Returns null for an unknown number or before setContacts has
     * stored any contacts.
     */
    public ContactBean getContactByPhone(String phone) {
        return contactsByPhone.get(phone);
    }
}
