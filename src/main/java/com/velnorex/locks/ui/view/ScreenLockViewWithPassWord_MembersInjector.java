package com.velnorex.locks.ui.view;

import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.db.IntruderDao;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three injected fields of ScreenLockViewWithPassWord. Each injection calls get() on the
 * provider, so scoping is decided by the provider, not here.
 */
public final class ScreenLockViewWithPassWord_MembersInjector
    implements MembersInjector<ScreenLockViewWithPassWord> {
  private final Provider<IntruderDao> mIntruderGreenDaoHelperProvider;

  private final Provider<AppIconCache> mAppsManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public ScreenLockViewWithPassWord_MembersInjector(
      Provider<IntruderDao> mIntruderGreenDaoHelperProvider,
      Provider<AppIconCache> mAppsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider fails later, in
    // injectMembers.
    assert mIntruderGreenDaoHelperProvider != null;
    this.mIntruderGreenDaoHelperProvider = mIntruderGreenDaoHelperProvider;
    assert mAppsManagerProvider != null;
    this.mAppsManagerProvider = mAppsManagerProvider;
    assert mThemeManagerProvider != null;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<ScreenLockViewWithPassWord> create(
      Provider<IntruderDao> mIntruderGreenDaoHelperProvider,
      Provider<AppIconCache> mAppsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new ScreenLockViewWithPassWord_MembersInjector(
        mIntruderGreenDaoHelperProvider, mAppsManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(ScreenLockViewWithPassWord instance) {
    // A null instance fails fast with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIntruderGreenDaoHelper = mIntruderGreenDaoHelperProvider.get();
    instance.mAppsManager = mAppsManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Each static helper sets one field, without the null check that injectMembers performs.
   */
  public static void injectMIntruderGreenDaoHelper(
      ScreenLockViewWithPassWord instance, Provider<IntruderDao> mIntruderGreenDaoHelperProvider) {
    instance.mIntruderGreenDaoHelper = mIntruderGreenDaoHelperProvider.get();
  }

  public static void injectMAppsManager(
      ScreenLockViewWithPassWord instance, Provider<AppIconCache> mAppsManagerProvider) {
    instance.mAppsManager = mAppsManagerProvider.get();
  }

  public static void injectMThemeManager(
      ScreenLockViewWithPassWord instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
