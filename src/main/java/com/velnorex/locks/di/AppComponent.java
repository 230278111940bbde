package com.velnorex.locks.di;

import android.content.Context;

import com.velnorex.locks.base.activity.BaseActivity;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.di.modules.DatabaseModule;
import com.velnorex.locks.di.modules.NetworkModule;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.api.ThemeService;
import com.velnorex.locks.util.FileDownloader;
import com.velnorex.locks.util.VaultFileManager;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Singleton-scoped. Only the methods declared here are visible to ActivityComponent, which depends
 * on this component. Dependent components read these getters and fail with a NullPointerException
 * if any of them returns null, so no getter may return null.
 */
@Singleton
@Component(modules = {DatabaseModule.class, NetworkModule.class})
public interface AppComponent {

    /**
     * Application级别的Context对象
     */
    @Named("AppContext")
    Context getAppContext();

    /**
     * BASE请求资源地址
     */
    @Named("base_url")
    String getBaseUrl();

    // Returns the EventBus that every activity injector in DaggerActivityComponent receives.
    EventBus getEventBus();

    VaultDao getVaultDao();

    // Returns the IntruderDao used by the settings and intruder screens.
    IntruderDao getIntruderDao();

    // Returns the VaultFileManager used by the album and media screens.
    VaultFileManager getVaultFileManager();

    ThemeManager getThemeManager();

    /**
     * 获取资源下载实体
     */
    FileDownloader getFileDownloader();

    /**
     * 获取主题数据实体
     */
    ThemeService getThemeService();

    AppIconCache getAppIconCache();

    /**
     * 注入BaseActivity
     */
    void inject(BaseActivity baseActivity);
}
