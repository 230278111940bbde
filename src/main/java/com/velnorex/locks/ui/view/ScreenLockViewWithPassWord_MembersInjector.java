/*
 * Fills the three injected fields of a ScreenLockViewWithPassWord, of types IntruderDao,
 * AppIconCache and ThemeManager, from Dagger providers. The constructor or create stores the
 * providers; injectMembers then calls get() on each and assigns the results, while the static
 * inject methods set one field each from a given provider.
 */
package com.velnorex.locks.ui.view;

import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.db.IntruderDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenLockViewWithPassWord_MembersInjector
    implements MembersInjector<ScreenLockViewWithPassWord> {
  private final Provider<IntruderDao> intruderDaoProvider;

  private final Provider<AppIconCache> appIconCacheProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  public ScreenLockViewWithPassWord_MembersInjector(
      Provider<IntruderDao> intruderDaoProvider,
      Provider<AppIconCache> appIconCacheProvider,
      Provider<ThemeManager> themeManagerProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider is stored and fails
    // later at get().
    assert intruderDaoProvider != null;
    this.intruderDaoProvider = intruderDaoProvider;
    assert appIconCacheProvider != null;
    this.appIconCacheProvider = appIconCacheProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
  }

  public static MembersInjector<ScreenLockViewWithPassWord> create(
      Provider<IntruderDao> intruderDaoProvider,
      Provider<AppIconCache> appIconCacheProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new ScreenLockViewWithPassWord_MembersInjector(
        intruderDaoProvider, appIconCacheProvider, themeManagerProvider);
  }

  @Override
  public void injectMembers(ScreenLockViewWithPassWord instance) {
    // Fails with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again; whether a provider returns the same instance each time
    // depends on how it is scoped.
    instance.mIntruderDao = intruderDaoProvider.get();
    instance.mAppIconCache = appIconCacheProvider.get();
    instance.mThemeManager = themeManagerProvider.get();
  }

  public static void injectMIntruderDao(
      ScreenLockViewWithPassWord instance, Provider<IntruderDao> intruderDaoProvider) {
    instance.mIntruderDao = intruderDaoProvider.get();
  }

  public static void injectMAppIconCache(
      ScreenLockViewWithPassWord instance, Provider<AppIconCache> appIconCacheProvider) {
    instance.mAppIconCache = appIconCacheProvider.get();
  }

  public static void injectMThemeManager(
      ScreenLockViewWithPassWord instance, Provider<ThemeManager> themeManagerProvider) {
    instance.mThemeManager = themeManagerProvider.get();
  }
}
