/*
 * Fills a SettingActivity from two providers captured at construction. injectMembers rejects a
 * null target, passes the EventBus provider to ToolsBarActivityInjector.injectRxBus, and then sets
 * intruderDao from its provider.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<IntruderDao> intruderDaoProvider;

  public SettingActivity_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<IntruderDao> intruderDaoProvider) {
    // These checks apply only with Java assertions enabled; otherwise a null provider fails later,
    // at get() or inside the helper.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert intruderDaoProvider != null;
    this.intruderDaoProvider = intruderDaoProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<EventBus> eventBusProvider,
      Provider<IntruderDao> intruderDaoProvider) {
    return new SettingActivity_MembersInjector(eventBusProvider, intruderDaoProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // The null check runs before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
    // A value is requested from the provider on each injectMembers call.
    instance.intruderDao = intruderDaoProvider.get();
  }
}
