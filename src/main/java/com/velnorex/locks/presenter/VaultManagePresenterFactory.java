/*
 * Supplies VaultManagePresenter instances for dependency injection. Each get call takes a VaultDao
 * and a VaultFileManager from their providers, passes them to a new presenter's constructor and
 * then runs the members injector over it. The static create method only wraps the constructor, so
 * both routes produce the same kind of factory.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VaultManagePresenterFactory implements Factory<VaultManagePresenter> {
  private final MembersInjector<VaultManagePresenter> membersInjector;

  private final Provider<VaultDao> vaultDaoProvider;

  private final Provider<VaultFileManager> vaultFileManagerProvider;

  public VaultManagePresenterFactory(
      MembersInjector<VaultManagePresenter> membersInjector,
      Provider<VaultDao> vaultDaoProvider,
      Provider<VaultFileManager> vaultFileManagerProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert vaultDaoProvider != null;
    this.vaultDaoProvider = vaultDaoProvider;
    assert vaultFileManagerProvider != null;
    this.vaultFileManagerProvider = vaultFileManagerProvider;
  }

  @Override
  public VaultManagePresenter get() {
    // The providers are asked on every get, so each presenter receives whatever instances the
    // providers yield for that call.
    return MembersInjectors.injectMembers(
        membersInjector,
        new VaultManagePresenter(vaultDaoProvider.get(), vaultFileManagerProvider.get()));
  }

  public static Factory<VaultManagePresenter> create(
      MembersInjector<VaultManagePresenter> membersInjector,
      Provider<VaultDao> vaultDaoProvider,
      Provider<VaultFileManager> vaultFileManagerProvider) {
    return new VaultManagePresenterFactory(
        membersInjector, vaultDaoProvider, vaultFileManagerProvider);
  }
}
