/*
 * Dagger factory for MultiAppPresenter. Each get call constructs a new presenter with the
 * AppIconCache from its provider and runs the members injector on it before returning it. The
 * static create method wraps the members injector and the provider into such a factory.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.cache.AppIconCache;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MultiAppPresenter_Factory implements Factory<MultiAppPresenter> {
  private final MembersInjector<MultiAppPresenter> membersInjector;
  private final Provider<AppIconCache> appIconCacheProvider;

  public MultiAppPresenter_Factory(MembersInjector<MultiAppPresenter> membersInjector,
      Provider<AppIconCache> appIconCacheProvider) {
    // Checked only when Java assertions are enabled; otherwise a null is stored unchanged.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert appIconCacheProvider != null;
    this.appIconCacheProvider = appIconCacheProvider;
  }

  @Override public MultiAppPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new MultiAppPresenter(appIconCacheProvider.get()));
  }

  public static Factory<MultiAppPresenter> create(MembersInjector<MultiAppPresenter> membersInjector,
      Provider<AppIconCache> appIconCacheProvider) {
    return new MultiAppPresenter_Factory(membersInjector, appIconCacheProvider);
  }
}
