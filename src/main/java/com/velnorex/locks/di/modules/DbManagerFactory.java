/*
 * Dagger provider that builds a VaultDao: createInstance() takes a VaultFileManager and a
 * DaoSession from their providers and passes both to DatabaseModule.provideVaultDao, which wraps
 * them with the module's context in a new VaultDao. The factory caches nothing, so whether the
 * file manager and session are shared is up to the two providers, and a null result raises
 * NullPointerException.
 */
package com.velnorex.locks.di.modules;

import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.db.greendao.gen.DaoSession;
import com.velnorex.locks.util.VaultFileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbManagerFactory implements Factory<VaultDao> {
  private final DatabaseModule module;

  private final Provider<VaultFileManager> vaultFileManagerProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public DbManagerFactory(final DatabaseModule module, final Provider<VaultFileManager> vaultFileManagerProvider,
      final Provider<DaoSession> daoSessionProvider) {
    // Assertions only run with -ea; otherwise a null module or provider is stored and fails on the
    // first get().
    assert module != null;
    this.module = module;
    assert vaultFileManagerProvider != null;
    this.vaultFileManagerProvider = vaultFileManagerProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideVaultDao(VaultFileManager, DaoSession)
   */
  public VaultDao createInstance() {
    return Preconditions.checkNotNull(
        module.provideVaultDao(vaultFileManagerProvider.get(),daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * @see com.velnorex.locks.di.modules.DatabaseModule#provideVaultDao(VaultFileManager, DaoSession)
   */
  public static Factory<VaultDao> createInstance(
      final DatabaseModule module, final Provider<VaultFileManager> vaultFileManagerProvider,
      final Provider<DaoSession> daoSessionProvider) {
    return new DbManagerFactory(module, vaultFileManagerProvider, daoSessionProvider);
  }

  @Override
  public VaultDao get() {
    return createInstance();
  }
}
