/*
 * Dagger provider that hands out VaultFileManager objects by calling
 * DatabaseModule.provideVaultFileManager with no arguments, and turns a null result into a
 * NullPointerException with a fixed message.
 */
package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.velnorex.locks.util.VaultFileManager;

/**
 * Supplies VaultFileManager from provideVaultFileManager. Every get() builds a new manager with the
 * module's context, keeping nothing.
 */
public final class AppPreferencesFactory implements Factory<VaultFileManager> {
  private final DatabaseModule module;

  public AppPreferencesFactory(final DatabaseModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideVaultFileManager()
   */
  public VaultFileManager createInstance() {
    return Preconditions.checkNotNull(
        module.provideVaultFileManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideVaultFileManager()
   */
  public static Factory<VaultFileManager> createInstance(final DatabaseModule module) {
    // Static overload sharing the instance method's name: it builds the factory around the module,
    // while the no-argument createInstance builds the VaultFileManager itself.
    return new AppPreferencesFactory(module);
  }

  @Override
  public VaultFileManager get() {
    return createInstance();
  }
}
