/*
 * Wires a MyThemeFragment from four Dagger providers. The providers are captured at construction,
 * and injectMembers takes one object from each and assigns it to the matching fragment field. The
 * EventBus goes through the shared base-fragment injector, and the ThemeManager,
 * ThemeLoadPresenter and ThemeAdapter land in fields named themeManager, presenter and adapter.
 */
package com.velnorex.locks.ui.fragment;

import com.velnorex.locks.adapter.ThemeAdapter;
import com.velnorex.locks.base.dialog.BaseFragment_MembersInjector;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.ThemeLoadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects MyThemeFragment. The base EventBus field is set first, then themeManager, presenter and
 * adapter.
 */
public final class MyThemeFragment_MembersInjector
    implements MembersInjector<MyThemeFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  /**
   * Source of the ThemeLoadPresenter that becomes the fragment's presenter field.
   */
  private final Provider<ThemeLoadPresenter> presenterProvider;

  private final Provider<ThemeAdapter> adapterProvider;

  public MyThemeFragment_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ThemeLoadPresenter> presenterProvider,
      Provider<ThemeAdapter> adapterProvider) {
    // Assertions are checked only when enabled at runtime, so a null provider may still be stored
    // and fail later at get().
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Factory returning the injector as a MembersInjector, with the same argument order as the
   * constructor.
   */
  public static MembersInjector<MyThemeFragment> create(
      Provider<EventBus> eventBusProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ThemeLoadPresenter> presenterProvider,
      Provider<ThemeAdapter> adapterProvider) {
    return new MyThemeFragment_MembersInjector(
        eventBusProvider, themeManagerProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(MyThemeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before this class's fields.
    BaseFragment_MembersInjector.injectFields(instance, eventBusProvider);
    // Each provider is asked once per call; whether it returns a new or a shared object depends on
    // how the component scopes that binding.
    instance.themeManager = themeManagerProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
