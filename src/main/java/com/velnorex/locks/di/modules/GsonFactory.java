/*
 * Dagger provider for the Gson converter used by Retrofit: get() calls
 * NetworkModule.provideGsonConverterFactory(), which returns GsonConverterFactory.create(), and
 * rejects null with a NullPointerException.
 */
package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonFactory implements Factory<GsonConverterFactory> {
  private final NetworkModule module;

  public GsonFactory(final NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideGsonConverterFactory()
   */
  public GsonConverterFactory createInstance() {
    return Preconditions.checkNotNull(
        module.provideGsonConverterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideGsonConverterFactory()
   */
  public static Factory<GsonConverterFactory> createInstance(final NetworkModule module) {
    // Static overload: returns a new factory around the module rather than a converter; the
    // no-argument createInstance builds the converter.
    return new GsonFactory(module);
  }

  @Override
  public GsonConverterFactory get() {
    return createInstance();
  }
}
