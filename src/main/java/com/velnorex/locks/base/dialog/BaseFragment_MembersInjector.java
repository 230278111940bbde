/*
 * Dagger members injector that fills BaseFragment's eventBus field from the provider given at
 * creation, through either injectMembers or the static injectFields.
 */
package com.velnorex.locks.base.dialog;

import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<EventBus> eventBusProvider;

  public BaseFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    // The assert runs only when Java assertions are enabled, so a null provider may pass here and
    // fail at injection.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<EventBus> eventBusProvider) {
    return new BaseFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null instance fails at once with an NPE. The static injectFields has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectFields(BaseFragment instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
