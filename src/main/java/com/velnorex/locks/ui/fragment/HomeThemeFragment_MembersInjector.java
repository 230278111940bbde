/*
 * Injects a HomeThemeFragment, whose only dependency here is the EventBus that the base fragment's
 * injector handles. injectMembers checks for null and then delegates to
 * BaseFragment_MembersInjector.injectFields with the stored provider.
 */
package com.velnorex.locks.ui.fragment;

import com.velnorex.locks.base.dialog.BaseFragment_MembersInjector;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeThemeFragment_MembersInjector
    implements MembersInjector<HomeThemeFragment> {
  private final Provider<EventBus> eventBusProvider;

  public HomeThemeFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<HomeThemeFragment> create(Provider<EventBus> eventBusProvider) {
    return new HomeThemeFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(HomeThemeFragment instance) {
    // A null target throws here, before the delegated call receives it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectFields(instance, eventBusProvider);
  }

}
