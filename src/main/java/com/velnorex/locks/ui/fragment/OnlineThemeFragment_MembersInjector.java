/*
 * Gives an OnlineThemeFragment five dependencies from Dagger providers that are captured at
 * construction. injectMembers first lets BaseFragment_MembersInjector set the EventBus field. It
 * then takes one value from each remaining provider. The ThemeService and ThemeManager go into
 * fields of the same names, the ThemeListPresenter goes into loadPresenter, and the
 * ThemeListAdapter goes into themeAdapter.
 */
package com.velnorex.locks.ui.fragment;

import com.velnorex.locks.adapter.ThemeListAdapter;
import com.velnorex.locks.base.dialog.BaseFragment_MembersInjector;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.ThemeListPresenter;
import com.velnorex.locks.api.ThemeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnlineThemeFragment_MembersInjector
    implements MembersInjector<OnlineThemeFragment> {
  private final Provider<EventBus> eventBusProvider;

  /**
   * Supplies the fragment's themeService field on each injection.
   */
  private final Provider<ThemeService> themeServiceProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  /**
   * Its value goes into the fragment's loadPresenter field, not a field named presenter.
   */
  private final Provider<ThemeListPresenter> presenterProvider;

  private final Provider<ThemeListAdapter> adapterProvider;

  public OnlineThemeFragment_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<ThemeService> themeServiceProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ThemeListPresenter> presenterProvider,
      Provider<ThemeListAdapter> adapterProvider) {
    // Assertions run only when enabled, so they do not guarantee non-null providers in every
    // build.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert themeServiceProvider != null;
    this.themeServiceProvider = themeServiceProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<OnlineThemeFragment> create(
      Provider<EventBus> eventBusProvider,
      Provider<ThemeService> themeServiceProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ThemeListPresenter> presenterProvider,
      Provider<ThemeListAdapter> adapterProvider) {
    // The arguments are forwarded to the constructor in the order they are received.
    return new OnlineThemeFragment_MembersInjector(
        eventBusProvider,
        themeServiceProvider,
        themeManagerProvider,
        presenterProvider,
        adapterProvider);
  }

  @Override
  public void injectMembers(OnlineThemeFragment instance) {
    // Null is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectFields(instance, eventBusProvider);
    instance.themeService = themeServiceProvider.get();
    instance.themeManager = themeManagerProvider.get();
    instance.loadPresenter = presenterProvider.get();
    // The ThemeListAdapter is stored in the field named themeAdapter; whether each injection gets
    // a fresh instance depends on the binding's scope.
    instance.themeAdapter = adapterProvider.get();
  }

}
