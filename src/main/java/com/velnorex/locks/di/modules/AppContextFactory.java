/*
 * Dagger provider for the Context the module binds as AppContext: each get() asks
 * DatabaseModule.provideAppContext() for the context given to the module's constructor, and throws
 * NullPointerException if that context is null.
 */
package com.velnorex.locks.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextFactory implements Factory<Context> {
  private final DatabaseModule module;

  public AppContextFactory(final DatabaseModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideAppContext()
   */
  public Context createInstance() {
    // A module built with a null context makes this check fail on every call rather than return
    // null.
    return Preconditions.checkNotNull(
        module.provideAppContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideAppContext()
   */
  public static Factory<Context> createInstance(final DatabaseModule module) {
    return new AppContextFactory(module);
  }

  @Override
  public Context get() {
    return createInstance();
  }
}
