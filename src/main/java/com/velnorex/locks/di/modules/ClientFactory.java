package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Dagger provider for the OkHttpClient bound as base_client. get() calls
 * NetworkModule.provideClient() directly and keeps no instance, so each call on this factory
 * builds a fresh client with its own Cache object over the same http directory.
 */
public final class ClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public ClientFactory(final NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideClient()
   */
  public OkHttpClient createInstance() {
    return Preconditions.checkNotNull(
        module.provideClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideClient()
   */
  public static Factory<OkHttpClient> createInstance(final NetworkModule module) {
    return new ClientFactory(module);
  }

  @Override
  public OkHttpClient get() {
    return createInstance();
  }
}
