/*
 * Injects a MainActivity by handing its single EventBus provider to
 * ToolsBarActivityInjector.injectRxBus; no other field is written.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<EventBus> eventBusProvider;

  public MainActivity_MembersInjector(Provider<EventBus> eventBusProvider) {
    // Skipped when assertions are disabled, so a null provider would go on to the helper
    // unchecked.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<EventBus> eventBusProvider) {
    return new MainActivity_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target throws before the helper is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
  }
}
