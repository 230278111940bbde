/*
 * Fills the injectable fields of an IntruderSelfieActivity from three providers captured at
 * construction. injectMembers rejects a null target, passes the EventBus provider to
 * ToolsBarActivityInjector.injectRxBus, and then sets intruderDao and appIconCache from their
 * providers.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntruderSelfieActivity_MembersInjector implements MembersInjector<IntruderSelfieActivity> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<IntruderDao> intruderDaoProvider;

  private final Provider<AppIconCache> appIconCacheProvider;

  public IntruderSelfieActivity_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<IntruderDao> intruderDaoProvider,
      Provider<AppIconCache> appIconCacheProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert intruderDaoProvider != null;
    this.intruderDaoProvider = intruderDaoProvider;
    assert appIconCacheProvider != null;
    this.appIconCacheProvider = appIconCacheProvider;
  }

  public static MembersInjector<IntruderSelfieActivity> create(
      Provider<EventBus> eventBusProvider,
      Provider<IntruderDao> intruderDaoProvider,
      Provider<AppIconCache> appIconCacheProvider) {
    return new IntruderSelfieActivity_MembersInjector(eventBusProvider, intruderDaoProvider, appIconCacheProvider);
  }

  @Override
  public void injectMembers(IntruderSelfieActivity instance) {
    // Nothing is injected into a null activity; the exception is thrown before any provider is
    // queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
    // Each of these two fields takes a value from its provider on every injectMembers call.
    instance.intruderDao = intruderDaoProvider.get();
    instance.appIconCache = appIconCacheProvider.get();
  }
}
