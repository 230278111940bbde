/*
 * Dagger provider for the base URL string: each get() calls NetworkModule.provideBaseUrl(), which
 * reads the locks.server system property with a fixed fallback, and the not-null check guards that
 * result.
 */
package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
  private final NetworkModule module;

  public BaseUrlFactory(final NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideBaseUrl()
   */
  public String createInstance() {
    return Preconditions.checkNotNull(
        module.provideBaseUrl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideBaseUrl()
   */
  public static Factory<String> createInstance(final NetworkModule module) {
    return new BaseUrlFactory(module);
  }

  @Override
  public String get() {
    return createInstance();
  }
}
