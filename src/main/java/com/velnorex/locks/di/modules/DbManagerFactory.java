package com.velnorex.locks.di.modules;

import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.db.greendao.gen.DaoSession;
import com.velnorex.locks.util.VaultFileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies VaultDao. Each get() fetches the preferences, then the session, then calls the module,
 * keeping no instance here.
 */
public final class DbManagerFactory implements Factory<VaultDao> {
  private final DatabaseModule module;

  private final Provider<VaultFileManager> preferencesProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public DbManagerFactory(final DatabaseModule module, final Provider<VaultFileManager> preferencesProvider,
      final Provider<DaoSession> daoSessionProvider) {
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideVaultDao(VaultFileManager, DaoSession)
   */
  public VaultDao createInstance() {
    // A fresh session on each call means a fresh database open, unless daoSessionProvider caches
    // its result.
    return Preconditions.checkNotNull(
        module.provideVaultDao(preferencesProvider.get(),daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideVaultDao(VaultFileManager, DaoSession)
   */
  public static Factory<VaultDao> createInstance(
      final DatabaseModule module, final Provider<VaultFileManager> preferencesProvider,
      final Provider<DaoSession> daoSessionProvider) {
    return new DbManagerFactory(module, preferencesProvider, daoSessionProvider);
  }

  @Override
  public VaultDao get() {
    return createInstance();
  }
}
