/*
 * Dagger provider that yields a FileDownloader by taking an OkHttpClient from its client provider
 * and passing it to NetworkModule.provideFileDownloader. get() delegates to createInstance(),
 * which calls the module again on every call and turns a null result into a NullPointerException
 * carrying the fixed message.
 */
package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import com.velnorex.locks.util.FileDownloader;

public final class ApiClientFactory implements Factory<FileDownloader> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiClientFactory(final NetworkModule module, final Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideFileDownloader(OkHttpClient)
   */
  public FileDownloader createInstance() {
    // The client is fetched from the provider on each call, so whatever reuse that provider gives
    // decides whether downloaders share one client.
    return Preconditions.checkNotNull(
        module.provideFileDownloader(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideFileDownloader(OkHttpClient)
   */
  public static Factory<FileDownloader> createInstance(
      final NetworkModule module, final Provider<OkHttpClient> clientProvider) {
    return new ApiClientFactory(module, clientProvider);
  }

  @Override
  public FileDownloader get() {
    return createInstance();
  }
}
