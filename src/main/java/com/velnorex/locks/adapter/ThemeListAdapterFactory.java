/*
 * Builds a ThemeListAdapter on each get() call by taking a Context, a ThemeManager and the base
 * URL string from their providers, calling the constructor, and then running the members injector
 * on the new instance. create is a static shortcut to the constructor. The non-null checks are
 * Java assert statements, so they run only when assertions are enabled.
 */
package com.velnorex.locks.adapter;

import android.content.Context;

import com.velnorex.locks.cache.ThemeManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ThemeListAdapterFactory implements Factory<ThemeListAdapter> {
  private final MembersInjector<ThemeListAdapter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  /**
   * Supplies the base URL that the adapter puts in front of "/thumbnail/" and each thumbnail name.
   */
  private final Provider<String> baseUrlProvider;

  public ThemeListAdapterFactory(
      MembersInjector<ThemeListAdapter> membersInjector,
      Provider<Context> contextProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<String> baseUrlProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public ThemeListAdapter get() {
    // A new adapter is made on every call; nothing is cached.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ThemeListAdapter(contextProvider.get(), themeManagerProvider.get(), baseUrlProvider.get()));
  }

  public static Factory<ThemeListAdapter> create(
      MembersInjector<ThemeListAdapter> membersInjector,
      Provider<Context> contextProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<String> baseUrlProvider) {
    return new ThemeListAdapterFactory(membersInjector, contextProvider, themeManagerProvider, baseUrlProvider);
  }
}
