/*
 * Supplies ThemeListPresenter instances for dependency injection. Each get call pulls a
 * ThemeService and a ThemeManager from their providers, passes them to a new presenter's
 * constructor and then applies the members injector. As a result, every call returns a distinct
 * presenter built with whatever the providers yield at that moment. The static create method only
 * wraps the constructor.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.api.ThemeService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MediaPresenterFactory implements Factory<ThemeListPresenter> {
  private final MembersInjector<ThemeListPresenter> membersInjector;

  private final Provider<ThemeService> themeServiceProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  public MediaPresenterFactory(
      MembersInjector<ThemeListPresenter> membersInjector,
      Provider<ThemeService> themeServiceProvider,
      Provider<ThemeManager> themeManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert themeServiceProvider != null;
    this.themeServiceProvider = themeServiceProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public ThemeListPresenter get() {
    // The providers are queried on each get rather than once at construction, so their own scoping
    // decides whether these dependencies are shared between presenters.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ThemeListPresenter(themeServiceProvider.get(), themeManagerProvider.get()));
  }

  public static Factory<ThemeListPresenter> create(
      MembersInjector<ThemeListPresenter> membersInjector,
      Provider<ThemeService> themeServiceProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new MediaPresenterFactory(membersInjector, themeServiceProvider, themeManagerProvider);
  }
}
