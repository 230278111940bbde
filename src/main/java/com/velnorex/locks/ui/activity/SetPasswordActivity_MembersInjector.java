/*
 * Injects a SetPasswordActivity by passing its single EventBus provider to
 * ToolsBarActivityInjector.injectRxBus; nothing else is assigned.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPasswordActivity_MembersInjector implements MembersInjector<SetPasswordActivity> {
  private final Provider<EventBus> eventBusProvider;

  public SetPasswordActivity_MembersInjector(Provider<EventBus> eventBusProvider) {
    // Active only with Java assertions enabled; otherwise a null provider is kept unchecked.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<SetPasswordActivity> create(Provider<EventBus> eventBusProvider) {
    return new SetPasswordActivity_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(SetPasswordActivity instance) {
    // A null target fails here, before the helper is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
  }
}
