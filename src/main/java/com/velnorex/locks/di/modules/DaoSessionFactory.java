/*
 * Dagger provider for DaoSession: each get() calls DatabaseModule.provideDaoSession(), which opens
 * Locks.db for writing and starts a new session on it, so every call on this factory repeats that
 * work and returns a distinct session.
 */
package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.velnorex.locks.db.greendao.gen.DaoSession;

public final class DaoSessionFactory implements Factory<DaoSession> {
  private final DatabaseModule module;

  public DaoSessionFactory(final DatabaseModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideDaoSession()
   */
  public DaoSession createInstance() {
    return Preconditions.checkNotNull(
        module.provideDaoSession(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideDaoSession()
   */
  public static Factory<DaoSession> createInstance(final DatabaseModule module) {
    // Builds the factory; the session itself comes from the no-argument overload.
    return new DaoSessionFactory(module);
  }

  @Override
  public DaoSession get() {
    return createInstance();
  }
}
