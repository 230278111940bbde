/*
 * Injects a RelockTimeoutActivity by passing its single EventBus provider to
 * ToolsBarActivityInjector.injectRxBus; no other member is written.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelockTimeoutActivity_MembersInjector implements MembersInjector<RelockTimeoutActivity> {
  private final Provider<EventBus> eventBusProvider;

  public RelockTimeoutActivity_MembersInjector(Provider<EventBus> eventBusProvider) {
    // Checked only when Java assertions are on; otherwise a null provider is stored as given.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<RelockTimeoutActivity> create(Provider<EventBus> eventBusProvider) {
    return new RelockTimeoutActivity_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(RelockTimeoutActivity instance) {
    // A null target throws here, so the helper never receives one.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
  }
}
