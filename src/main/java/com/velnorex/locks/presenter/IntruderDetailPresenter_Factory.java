/*
 * Builds IntruderDetailPresenter instances for Dagger. Each get call takes an IntruderDao and an
 * AppIconCache from their providers and constructs a new presenter with them. It then runs the
 * members injector on that presenter before returning it. The static create method wraps the
 * members injector and both providers into such a factory.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.db.IntruderDao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IntruderDetailPresenter_Factory implements Factory<IntruderDetailPresenter> {
  private final MembersInjector<IntruderDetailPresenter> membersInjector;
  private final Provider<IntruderDao> intruderDaoProvider;
  private final Provider<AppIconCache> appIconCacheProvider;

  public IntruderDetailPresenter_Factory(
      MembersInjector<IntruderDetailPresenter> membersInjector,
      Provider<IntruderDao> intruderDaoProvider,
      Provider<AppIconCache> appIconCacheProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert intruderDaoProvider != null;
    this.intruderDaoProvider = intruderDaoProvider;
    assert appIconCacheProvider != null;
    this.appIconCacheProvider = appIconCacheProvider;
  }

  /**
   * Returns a new presenter on every call; whether the dao and cache are shared depends on what
   * their providers return.
   */
  @Override public IntruderDetailPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new IntruderDetailPresenter(
            intruderDaoProvider.get(), appIconCacheProvider.get()));
  }

  public static Factory<IntruderDetailPresenter> create(
      MembersInjector<IntruderDetailPresenter> membersInjector,
      Provider<IntruderDao> intruderDaoProvider,
      Provider<AppIconCache> appIconCacheProvider) {
    return new IntruderDetailPresenter_Factory(
        membersInjector, intruderDaoProvider, appIconCacheProvider);
  }
}
