/*
 * Dagger provider for the RxJava2 call adapter factory: each get() calls
 * NetworkModule.provideRxCallAdapterFactory(), which returns RxJava2CallAdapterFactory.create(),
 * and turns a null into a NullPointerException.
 */
package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RxCallAdapterFactory implements Factory<RxJava2CallAdapterFactory> {
  private final NetworkModule module;

  public RxCallAdapterFactory(final NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideRxCallAdapterFactory()
   */
  public RxJava2CallAdapterFactory createInstance() {
    return Preconditions.checkNotNull(
        module.provideRxCallAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.NetworkModule#provideRxCallAdapterFactory()
   */
  public static Factory<RxJava2CallAdapterFactory> createInstance(final NetworkModule module) {
    // Static overload: wraps the module in a new factory; the adapter factory itself comes from
    // the no-argument createInstance.
    return new RxCallAdapterFactory(module);
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    return createInstance();
  }
}
