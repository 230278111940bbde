/*
 * Dagger MembersInjector for BaseToolsBarActivity. It sets rxBus from an EventBus provider, with
 * injectMembers delegating to injectRxBus. Each call takes a fresh get() from the provider.
 */
package com.velnorex.locks.base.activity;

import dagger.MembersInjector;

import com.velnorex.locks.event.EventBus;

import javax.inject.Provider;

public final class ToolsBarActivityInjector implements MembersInjector<BaseToolsBarActivity> {

  private final Provider<EventBus> eventBusProvider;

  public ToolsBarActivityInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override public void injectMembers(BaseToolsBarActivity instance) {
    injectRxBus(instance);
  }

  public void injectRxBus(BaseToolsBarActivity instance) {
    // The instance form rejects a null activity with a NullPointerException; the static form below
    // has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rxBus = eventBusProvider.get();
  }

  public static void injectRxBus(BaseToolsBarActivity instance, Provider<EventBus> eventBusProvider) {
    instance.rxBus = eventBusProvider.get();
  }
}
