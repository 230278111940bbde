package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.velnorex.locks.cache.AppIconCache;

/**
 * Supplies the AppIconCache from provideAppIconCache. Each get() constructs a new cache with the
 * module's context, and nothing is kept here.
 */
public final class SettingsStoreFactory implements Factory<AppIconCache> {
  private final DatabaseModule module;

  public SettingsStoreFactory(final DatabaseModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideAppIconCache()
   */
  public AppIconCache createInstance() {
    return Preconditions.checkNotNull(
        module.provideAppIconCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideAppIconCache()
   */
  public static Factory<AppIconCache> createInstance(final DatabaseModule module) {
    return new SettingsStoreFactory(module);
  }

  @Override
  public AppIconCache get() {
    return createInstance();
  }
}
