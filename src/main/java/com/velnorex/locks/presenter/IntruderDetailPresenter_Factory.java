package com.velnorex.locks.presenter;

import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.db.IntruderDao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that builds an IntruderDetailPresenter from the DAO and icon cache providers and
 * then runs members injection on it.
 */
public final class IntruderDetailPresenter_Factory implements Factory<IntruderDetailPresenter> {
  private final MembersInjector<IntruderDetailPresenter> membersInjector;
  private final Provider<IntruderDao> intruderRepositoryProvider;
  private final Provider<AppIconCache> imageRepositoryProvider;

  public IntruderDetailPresenter_Factory(
      MembersInjector<IntruderDetailPresenter> membersInjector,
      Provider<IntruderDao> intruderRepositoryProvider,
      Provider<AppIconCache> imageRepositoryProvider) {
    // These asserts are checked only when assertions are enabled, so a null provider otherwise
    // fails later, at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert intruderRepositoryProvider != null;
    this.intruderRepositoryProvider = intruderRepositoryProvider;
    assert imageRepositoryProvider != null;
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  /**
   * Each call makes a new presenter. The DAO goes first and the cache second, matching the
   * constructor.
   */
  @Override public IntruderDetailPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new IntruderDetailPresenter(
            intruderRepositoryProvider.get(), imageRepositoryProvider.get()));
  }

  public static Factory<IntruderDetailPresenter> create(
      MembersInjector<IntruderDetailPresenter> membersInjector,
      Provider<IntruderDao> intruderRepositoryProvider,
      Provider<AppIconCache> imageRepositoryProvider) {
    return new IntruderDetailPresenter_Factory(
        membersInjector, intruderRepositoryProvider, imageRepositoryProvider);
  }
}
