package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.velnorex.locks.cache.ThemeManager;

/**
 * Supplies the ThemeManager from provideThemeManager. Each get() builds a new one, as this factory
 * keeps no instance.
 */
public final class DeviceInfoFactory implements Factory<ThemeManager> {
  private final NetworkModule module;

  public DeviceInfoFactory(final NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideThemeManager()
   */
  public ThemeManager createInstance() {
    return Preconditions.checkNotNull(
        module.provideThemeManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideThemeManager()
   */
  public static Factory<ThemeManager> createInstance(final NetworkModule module) {
    return new DeviceInfoFactory(module);
  }

  @Override
  public ThemeManager get() {
    return createInstance();
  }
}
