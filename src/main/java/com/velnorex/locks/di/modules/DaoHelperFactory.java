/*
 * Dagger provider that builds an IntruderDao: createInstance() pulls a DaoSession from its session
 * provider and passes it to DatabaseModule.provideIntruderDao, which wraps it in a new
 * IntruderDao. A null result becomes a NullPointerException with a fixed message.
 */
package com.velnorex.locks.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.db.greendao.gen.DaoSession;

public final class DaoHelperFactory implements Factory<IntruderDao> {
  private final DatabaseModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public DaoHelperFactory(final DatabaseModule module, final Provider<DaoSession> daoSessionProvider) {
    assert module != null;
    this.module = module;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideIntruderDao(DaoSession)
   */
  public IntruderDao createInstance() {
    // Whether DAOs share one session depends on what the DaoSession provider returns;
    // DaoSessionFactory on its own starts a new session per call.
    return Preconditions.checkNotNull(
        module.provideIntruderDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideIntruderDao(DaoSession)
   */
  public static Factory<IntruderDao> createInstance(
      final DatabaseModule module, final Provider<DaoSession> daoSessionProvider) {
    return new DaoHelperFactory(module, daoSessionProvider);
  }

  @Override
  public IntruderDao get() {
    return createInstance();
  }
}
