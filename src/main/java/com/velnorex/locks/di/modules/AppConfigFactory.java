/*
 * Dagger provider for the EventBus binding: get() calls DatabaseModule.provideEventBus(), which
 * returns EventBus.getInstance(), and a null result becomes a NullPointerException with the
 * message shown.
 */
package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.velnorex.locks.event.EventBus;

public final class AppConfigFactory implements Factory<EventBus> {
  private final DatabaseModule module;

  public AppConfigFactory(final DatabaseModule module) {
    // Assertions only run when enabled with -ea; otherwise a null module is accepted here and
    // fails at the first get().
    assert module != null;
    this.module = module;
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideEventBus()
   */
  public EventBus createInstance() {
    return Preconditions.checkNotNull(
        module.provideEventBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideEventBus()
   */
  public static Factory<EventBus> createInstance(final DatabaseModule module) {
    return new AppConfigFactory(module);
  }

  @Override
  public EventBus get() {
    return createInstance();
  }
}
