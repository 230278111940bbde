/*
 * Dagger provider that yields the Retrofit-backed ThemeService: createInstance() pulls the base
 * URL, OkHttpClient, Gson converter factory and RxJava2 adapter factory from its four providers
 * and passes them to NetworkModule.provideThemeService, which builds Retrofit and creates the
 * service. Nothing is cached here, so each get() builds a new Retrofit instance, and a null result
 * raises NullPointerException.
 */
package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.velnorex.locks.api.ThemeService;

public final class RetrofitFactory implements Factory<ThemeService> {
  private final NetworkModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> gsonProvider;

  private final Provider<RxJava2CallAdapterFactory> rxAdapterProvider;

  public RetrofitFactory(final NetworkModule module, final Provider<String> baseUrlProvider,
      final Provider<OkHttpClient> clientProvider,
      final Provider<GsonConverterFactory> gsonProvider,
      final Provider<RxJava2CallAdapterFactory> rxAdapterProvider) {
    // Assertions only run with -ea; otherwise a null module or provider is stored and fails on the
    // first get().
    assert module != null;
    this.module = module;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert rxAdapterProvider != null;
    this.rxAdapterProvider = rxAdapterProvider;
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideThemeService(String, OkHttpClient, GsonConverterFactory, RxJava2CallAdapterFactory)
   */
  public ThemeService createInstance() {
    // The four providers are called left to right on every call; any exception from them or from
    // Retrofit.Builder, such as an invalid base URL, propagates out of get() unchanged.
    return Preconditions.checkNotNull(
        module.provideThemeService(baseUrlProvider.get(),clientProvider.get(),gsonProvider.get(),rxAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideThemeService(String, OkHttpClient, GsonConverterFactory, RxJava2CallAdapterFactory)
   */
  public static Factory<ThemeService> createInstance(final NetworkModule module,
      final Provider<String> baseUrlProvider, final Provider<OkHttpClient> clientProvider,
      final Provider<GsonConverterFactory> gsonProvider,
      final Provider<RxJava2CallAdapterFactory> rxAdapterProvider) {
    return new RetrofitFactory(module, baseUrlProvider, clientProvider, gsonProvider, rxAdapterProvider);
  }

  @Override
  public ThemeService get() {
    return createInstance();
  }
}
