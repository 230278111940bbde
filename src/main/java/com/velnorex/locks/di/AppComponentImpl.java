/*
 * Builds the app-wide object graph from a DatabaseModule and a NetworkModule and hands each object
 * out through the AppComponent getters. AppComponentBuilder collects both modules, build() rejects
 * a missing one, and the constructor runs initialize once. initialize wraps every Provider field
 * in DoubleCheck, so each object is created on its first get() and the same instance comes back on
 * every later call. Some providers are passed into other factories, so the HTTP client, the DAO
 * session and the base URL are shared by everything built on them; the getters only read these
 * providers.
 */
package com.velnorex.locks.di;

import android.content.Context;

import com.velnorex.locks.api.ThemeService;
import com.velnorex.locks.base.activity.BaseActivity;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.base.dialog.BaseFragment_MembersInjector;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.db.greendao.gen.DaoSession;
import com.velnorex.locks.di.modules.ApiClientFactory;
import com.velnorex.locks.di.modules.AppConfigFactory;
import com.velnorex.locks.di.modules.AppContextFactory;
import com.velnorex.locks.di.modules.AppPreferencesFactory;
import com.velnorex.locks.di.modules.BaseUrlFactory;
import com.velnorex.locks.di.modules.ClientFactory;
import com.velnorex.locks.di.modules.DaoHelperFactory;
import com.velnorex.locks.di.modules.DaoSessionFactory;
import com.velnorex.locks.di.modules.DatabaseModule;
import com.velnorex.locks.di.modules.DbManagerFactory;
import com.velnorex.locks.di.modules.DeviceInfoFactory;
import com.velnorex.locks.di.modules.GsonFactory;
import com.velnorex.locks.di.modules.NetworkModule;
import com.velnorex.locks.di.modules.RetrofitFactory;
import com.velnorex.locks.di.modules.RxCallAdapterFactory;
import com.velnorex.locks.di.modules.SettingsStoreFactory;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.util.FileDownloader;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppComponentImpl implements AppComponent {
  private MembersInjector<BaseFragment> baseFragmentInjector;
  /**
   * The Provider fields below are assigned only in initialize; none is final, but no code in this
   * class reassigns them after construction.
   */
  private Provider<Context> contextProvider;
  private Provider<String> baseUrlProvider;
  private Provider<EventBus> eventBusProvider;
  private Provider<VaultFileManager> vaultFileManagerProvider;
  private Provider<DaoSession> daoSessionProvider;
  private Provider<VaultDao> vaultDaoProvider;
  private Provider<IntruderDao> intruderDaoProvider;
  private Provider<ThemeManager> themeManagerProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<FileDownloader> fileDownloaderProvider;
  private Provider<GsonConverterFactory> gsonConverterFactoryProvider;
  private Provider<RxJava2CallAdapterFactory> rxCallAdapterFactoryProvider;
  private Provider<ThemeService> themeServiceProvider;
  private Provider<AppIconCache> appIconCacheProvider;

  /**
   * Only build() calls this, passing itself after both modules were checked, so the assert (active
   * only when assertions are enabled) holds on that path.
   */
  private AppComponentImpl(AppComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh builder with neither module set; build() fails until both setters
   * have been called on it.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Order matters: a provider must be assigned before it is handed to another factory, or that
   * factory receives null. For example, okHttpClientProvider is set before fileDownloaderProvider
   * and themeServiceProvider. Likewise, vaultFileManagerProvider and daoSessionProvider are set
   * before vaultDaoProvider.
   */
  private void initialize(final AppComponentBuilder builder) {
    // eventBusProvider comes first because baseFragmentInjector is built from it.
    this.eventBusProvider =
        DoubleCheck.provider(AppConfigFactory.createInstance(builder.databaseModule));
    this.baseFragmentInjector = BaseFragment_MembersInjector.create(eventBusProvider);
    this.contextProvider =
        DoubleCheck.provider(AppContextFactory.createInstance(builder.databaseModule));
    // The cached base URL feeds the ThemeService factory below as well as getBaseUrl, so the
    // getter and the service see the same String.
    this.baseUrlProvider =
        DoubleCheck.provider(BaseUrlFactory.createInstance(builder.networkModule));
    this.vaultFileManagerProvider =
        DoubleCheck.provider(AppPreferencesFactory.createInstance(builder.databaseModule));
    this.daoSessionProvider =
        DoubleCheck.provider(DaoSessionFactory.createInstance(builder.databaseModule));
    // vaultDaoProvider and intruderDaoProvider are both built on the same cached
    // daoSessionProvider.
    this.vaultDaoProvider =
        DoubleCheck.provider(DbManagerFactory.createInstance(builder.databaseModule, vaultFileManagerProvider, daoSessionProvider));
    this.intruderDaoProvider =
        DoubleCheck.provider(
            DaoHelperFactory.createInstance(builder.databaseModule, daoSessionProvider));
    // themeManagerProvider depends only on the network module, so nothing above constrains where
    // it sits in this sequence.
    this.themeManagerProvider =
        DoubleCheck.provider(
            DeviceInfoFactory.createInstance(builder.networkModule));
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ClientFactory.createInstance(builder.networkModule));
    // fileDownloaderProvider is built on the same cached okHttpClientProvider as the ThemeService.
    this.fileDownloaderProvider =
        DoubleCheck.provider(
            ApiClientFactory.createInstance(builder.networkModule, okHttpClientProvider));
    // The Gson converter and the RxJava2 call adapter are cached providers that, in this class,
    // only the ThemeService factory consumes.
    this.gsonConverterFactoryProvider =
        DoubleCheck.provider(
            GsonFactory.createInstance(builder.networkModule));
    this.rxCallAdapterFactoryProvider =
        DoubleCheck.provider(
            RxCallAdapterFactory.createInstance(builder.networkModule));
    // Needs four providers, all assigned above; the first themeServiceProvider.get() pulls the
    // base URL, client, converter and adapter through their own DoubleCheck caches.
    this.themeServiceProvider =
        DoubleCheck.provider(
            RetrofitFactory.createInstance(
                builder.networkModule, baseUrlProvider, okHttpClientProvider, gsonConverterFactoryProvider, rxCallAdapterFactoryProvider));
    // appIconCacheProvider takes no other provider, so it can come last without affecting any
    // factory above.
    this.appIconCacheProvider =
        DoubleCheck.provider(
            SettingsStoreFactory.createInstance(builder.databaseModule));
  }

  @Override
  public void inject(BaseActivity activity) {
    // The no-op injector leaves the activity untouched, so no BaseActivity field receives a value
    // from this component.
    MembersInjectors.<BaseActivity>noOp().injectMembers(activity);
  }

  @Override
  public Context getAppContext() {
    // Each getter calls get() on its DoubleCheck provider: the first call in the process creates
    // the object and later calls return that same instance, so callers must not expect a fresh
    // one.
    return contextProvider.get();
  }

  @Override
  public String getBaseUrl() {
    return baseUrlProvider.get();
  }

  @Override
  public EventBus getEventBus() {
    return eventBusProvider.get();
  }

  @Override
  public VaultDao getVaultDao() {
    // The first call also creates the VaultFileManager and the DaoSession if they do not exist
    // yet, because vaultDaoProvider was built on both.
    return vaultDaoProvider.get();
  }

  @Override
  public IntruderDao getIntruderDao() {
    return intruderDaoProvider.get();
  }

  @Override
  public VaultFileManager getVaultFileManager() {
    return vaultFileManagerProvider.get();
  }

  @Override
  public ThemeManager getThemeManager() {
    return themeManagerProvider.get();
  }

  @Override
  public FileDownloader getFileDownloader() {
    return fileDownloaderProvider.get();
  }

  @Override
  public ThemeService getThemeService() {
    // The first call may also create the OkHttpClient, the base URL, the Gson converter and the
    // call adapter, since the ThemeService factory depends on all four.
    return themeServiceProvider.get();
  }

  @Override
  public AppIconCache getAppIconCache() {
    return appIconCacheProvider.get();
  }

  /**
   * Holds the two modules until build(); both fields start null.
   */
  public static final class AppComponentBuilder {
    private DatabaseModule databaseModule;

    private NetworkModule networkModule;

    private AppComponentBuilder() {
    }

    /**
     * Throws IllegalStateException naming the module that is still unset, checking databaseModule
     * first.
     */
    public AppComponent build() {
      if (databaseModule == null) {
        throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null; a repeated call replaces the
     * module, and the builder is returned for chaining.
     */
    public AppComponentBuilder setDatabaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * Same rules as setDatabaseModule: null is rejected and the last value set before build() is
     * the one used.
     */
    public AppComponentBuilder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
