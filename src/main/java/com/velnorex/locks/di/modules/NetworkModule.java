/*
 * Dagger module that builds the networking stack: a base URL, one OkHttpClient with a disk cache
 * and two interceptors, Gson and RxJava2 adapters, a Retrofit ThemeService built from those four,
 * a FileDownloader on the same client, and a ThemeManager. The application interceptor adds
 * identifying headers and switches to cache-only when offline; the network interceptor rewrites
 * responses so the cache keeps them for 30 seconds. Every provider is marked @Singleton.
 */
package com.velnorex.locks.di.modules;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.api.ThemeService;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.FileDownloader;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

    private Context context;

    public NetworkModule(Context context) {
        this.context = context;
    }

    @Provides
    @Named("base_url")
    @Singleton
    String provideBaseUrl() {
        // The locks.server system property overrides the server root. Retrofit rejects a base URL
        // whose path does not end in '/', so an override with a path needs a trailing slash.
        return System.getProperty("locks.server", "http://api.example");
    }

    @Provides
    @Named("base_client")
    @Singleton
    OkHttpClient provideClient() {
        File cacheDirectory = new File(context.getCacheDir(), "http");
        // 50 * 1024 * 1024 = 52,428,800 bytes, the most the cache may store in the http folder
        // under the app cache dir.
        int cacheSize = 50 * 1024 * 1024; // 50 MiB
        Cache cache = new Cache(cacheDirectory, cacheSize);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final Interceptor authInterceptor = createAuthInterceptor();
        final Interceptor networkInterceptor = createCacheInterceptor();

        // addInterceptor runs once per call before the cache lookup, so its headers and offline
        // cache control shape what the cache sees; addNetworkInterceptor runs only when a request
        // really goes to the network, so responses served from cache are not rewritten again.
        return builder.cache(cache).addInterceptor(authInterceptor).addNetworkInterceptor(networkInterceptor).build();
    }

    @Provides
    @Singleton
    GsonConverterFactory provideGsonConverterFactory() {
        return GsonConverterFactory.create();
    }

    @Provides
    @Singleton
    RxJava2CallAdapterFactory provideRxCallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    @Provides
    @Singleton
    ThemeService provideThemeService(@Named("base_url") String baseUrl,
                                 @Named("base_client") OkHttpClient client,
                                 GsonConverterFactory gsonConverterFactory,
                                 RxJava2CallAdapterFactory rxAdapterFactory) {

        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxAdapterFactory)
                .build()
                .create(ThemeService.class);
    }

    @Provides
    @Singleton
    ThemeManager provideThemeManager() {
        return new ThemeManager();
    }

    @Provides
    @Singleton
    FileDownloader provideFileDownloader(@Named("base_client") OkHttpClient client) {
        // Shares the base_client instance, so downloads also pass through the header and cache
        // interceptors.
        return new FileDownloader(client);
    }

    @NonNull
    private Interceptor createAuthInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();

                // Offline: serve cached responses up to a week old
                if (!AppUtils.isNetworkConnected(LocksApplication.getInstance())) {
                    // If nothing cached qualifies, OkHttp answers with a 504 response instead of
                    // going to the network.
                    builder.cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(7, TimeUnit.DAYS).build());
                }

                // The existing User-Agent is removed first so the added one replaces it; the other
                // headers are added with addHeader, so any same-named headers already on the
                // request remain beside them.
                return chain.proceed(builder.removeHeader("User-Agent")
                        .addHeader("User-Agent", AppUtils.getUserAgent())
                        .addHeader("devicename", Build.MODEL)
                        .addHeader("client", "android")
                        .addHeader("vername", AppUtils.getVersionName(LocksApplication.getInstance()))
                        .addHeader("vercode", AppUtils.getVersionCode(LocksApplication.getInstance()))

                        .build());
            }
        };
    }

    private Interceptor createCacheInterceptor() {
        // Seconds: with max-age=30, a response fetched at t=0 is served from cache until t=30,
        // after which an online request goes back to the network.
        int maxCachetime = 30;

        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=" + maxCachetime)
                        .build();
            }

        };
    }
}
