/*
 * Fills an AppsFragment's injectable fields from three Dagger providers. The constructor and
 * create only store the providers, and injectMembers later takes one value from each and writes it
 * into the fragment. The base-class EventBus field is handed to BaseFragment_MembersInjector
 * first, and then appIconCache and presenter are set directly.
 */
package com.velnorex.locks.ui.fragment;

import com.velnorex.locks.base.dialog.BaseFragment_MembersInjector;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.MultiAppPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppsFragment_MembersInjector implements MembersInjector<AppsFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppIconCache> appIconCacheProvider;

  private final Provider<MultiAppPresenter> appsPresenterProvider;

  public AppsFragment_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<AppIconCache> appIconCacheProvider,
      Provider<MultiAppPresenter> appsPresenterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails at its first get().
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert appIconCacheProvider != null;
    this.appIconCacheProvider = appIconCacheProvider;
    assert appsPresenterProvider != null;
    this.appsPresenterProvider = appsPresenterProvider;
  }

  public static MembersInjector<AppsFragment> create(
      Provider<EventBus> eventBusProvider,
      Provider<AppIconCache> appIconCacheProvider,
      Provider<MultiAppPresenter> appsPresenterProvider) {
    return new AppsFragment_MembersInjector(
        eventBusProvider, appIconCacheProvider, appsPresenterProvider);
  }

  @Override
  public void injectMembers(AppsFragment instance) {
    // A null fragment is rejected before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectFields(instance, eventBusProvider);
    instance.appIconCache = appIconCacheProvider.get();
    // The MultiAppPresenter provider feeds the field named presenter; each get() runs once per
    // injectMembers call.
    instance.presenter = appsPresenterProvider.get();
  }

}
