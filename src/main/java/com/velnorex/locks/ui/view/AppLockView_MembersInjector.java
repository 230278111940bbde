/*
 * Dagger members injector that fills the three dependency fields of AppLockView from its
 * providers. The constructor and create factory store the providers; injectMembers pulls one
 * instance from each provider into the matching field, and the static methods set a single field
 * each.
 */
package com.velnorex.locks.ui.view;

import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.db.IntruderDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppLockView_MembersInjector implements MembersInjector<AppLockView> {
  private final Provider<IntruderDao> intruderDaoProvider;

  private final Provider<AppIconCache> appIconCacheProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  public AppLockView_MembersInjector(
      Provider<IntruderDao> intruderDaoProvider,
      Provider<AppIconCache> appIconCacheProvider,
      Provider<ThemeManager> themeManagerProvider) {
    // These asserts check only when assertions are enabled; otherwise null providers are stored
    // and fail later at get().
    assert intruderDaoProvider != null;
    this.intruderDaoProvider = intruderDaoProvider;
    assert appIconCacheProvider != null;
    this.appIconCacheProvider = appIconCacheProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
  }

  public static MembersInjector<AppLockView> create(
      Provider<IntruderDao> intruderDaoProvider,
      Provider<AppIconCache> appIconCacheProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new AppLockView_MembersInjector(
        intruderDaoProvider, appIconCacheProvider, themeManagerProvider);
  }

  @Override
  public void injectMembers(AppLockView instance) {
    // A null instance is rejected before any provider is queried, so no dependency is created for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIntruderDao = intruderDaoProvider.get();
    instance.mAppIconCache = appIconCacheProvider.get();
    instance.mThemeManager = themeManagerProvider.get();
  }

  /**
   * Sets only the one field and does no null check on the instance or provider.
   */
  public static void injectMIntruderDao(
      AppLockView instance, Provider<IntruderDao> intruderDaoProvider) {
    instance.mIntruderDao = intruderDaoProvider.get();
  }

  public static void injectMAppIconCache(
      AppLockView instance, Provider<AppIconCache> appIconCacheProvider) {
    instance.mAppIconCache = appIconCacheProvider.get();
  }

  public static void injectMThemeManager(
      AppLockView instance, Provider<ThemeManager> themeManagerProvider) {
    instance.mThemeManager = themeManagerProvider.get();
  }
}
