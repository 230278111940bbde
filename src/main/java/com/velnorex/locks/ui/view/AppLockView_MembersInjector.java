package com.velnorex.locks.ui.view;

import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.db.IntruderDao;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that copies one object from each provider into AppLockView's fields. These field
 * names must stay in step with AppLockView.
 */
public final class AppLockView_MembersInjector implements MembersInjector<AppLockView> {
  private final Provider<IntruderDao> mIntruderGreenDaoHelperProvider;

  private final Provider<AppIconCache> mAppsManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public AppLockView_MembersInjector(
      Provider<IntruderDao> mIntruderGreenDaoHelperProvider,
      Provider<AppIconCache> mAppsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider fails later,
    // at get().
    assert mIntruderGreenDaoHelperProvider != null;
    this.mIntruderGreenDaoHelperProvider = mIntruderGreenDaoHelperProvider;
    assert mAppsManagerProvider != null;
    this.mAppsManagerProvider = mAppsManagerProvider;
    assert mThemeManagerProvider != null;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<AppLockView> create(
      Provider<IntruderDao> mIntruderGreenDaoHelperProvider,
      Provider<AppIconCache> mAppsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new AppLockView_MembersInjector(
        mIntruderGreenDaoHelperProvider, mAppsManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(AppLockView instance) {
    // A null instance fails at once, with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every provider on each injection; whether that yields a new object depends on
    // the provider's scope.
    instance.mIntruderGreenDaoHelper = mIntruderGreenDaoHelperProvider.get();
    instance.mAppsManager = mAppsManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Static single-field setters let one field be injected without touching the other two.
   */
  public static void injectMIntruderGreenDaoHelper(
      AppLockView instance, Provider<IntruderDao> mIntruderGreenDaoHelperProvider) {
    instance.mIntruderGreenDaoHelper = mIntruderGreenDaoHelperProvider.get();
  }

  public static void injectMAppsManager(
      AppLockView instance, Provider<AppIconCache> mAppsManagerProvider) {
    instance.mAppsManager = mAppsManagerProvider.get();
  }

  public static void injectMThemeManager(
      AppLockView instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
