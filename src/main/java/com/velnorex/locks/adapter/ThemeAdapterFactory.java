/*
 * Builds a ThemeAdapter on each get() call by taking a Context and a ThemeManager from their
 * providers, calling the constructor, and then running the members injector on the new instance.
 * create is a static shortcut to the constructor. The non-null checks are Java assert statements,
 * so they run only when assertions are enabled.
 */
package com.velnorex.locks.adapter;

import android.content.Context;

import com.velnorex.locks.cache.ThemeManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ThemeAdapterFactory implements Factory<ThemeAdapter> {
  private final MembersInjector<ThemeAdapter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  public ThemeAdapterFactory(
      MembersInjector<ThemeAdapter> membersInjector,
      Provider<Context> contextProvider,
      Provider<ThemeManager> themeManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public ThemeAdapter get() {
    // A new adapter is made on every call; nothing is cached.
    return MembersInjectors.injectMembers(
        membersInjector, new ThemeAdapter(contextProvider.get(), themeManagerProvider.get()));
  }

  public static Factory<ThemeAdapter> create(
      MembersInjector<ThemeAdapter> membersInjector,
      Provider<Context> contextProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new ThemeAdapterFactory(membersInjector, contextProvider, themeManagerProvider);
  }
}
