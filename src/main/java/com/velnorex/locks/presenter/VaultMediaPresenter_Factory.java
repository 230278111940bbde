/*
 * Dagger factory for VaultMediaPresenter. Each get call takes a VaultDao and a VaultFileManager
 * from their providers and builds a new presenter with them. It returns the presenter after the
 * members injector has run on it. The static create method packages the members injector and both
 * providers into such a factory.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VaultMediaPresenter_Factory implements Factory<VaultMediaPresenter> {
  private final MembersInjector<VaultMediaPresenter> membersInjector;
  private final Provider<VaultDao> vaultDaoProvider;
  private final Provider<VaultFileManager> vaultFileManagerProvider;

  public VaultMediaPresenter_Factory(MembersInjector<VaultMediaPresenter> membersInjector,
      Provider<VaultDao> vaultDaoProvider,
      Provider<VaultFileManager> vaultFileManagerProvider) {
    // These asserts take effect only with Java assertions enabled; otherwise a null provider is
    // stored and fails only when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert vaultDaoProvider != null;
    this.vaultDaoProvider = vaultDaoProvider;
    assert vaultFileManagerProvider != null;
    this.vaultFileManagerProvider = vaultFileManagerProvider;
  }

  @Override public VaultMediaPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new VaultMediaPresenter(
        vaultDaoProvider.get(), vaultFileManagerProvider.get()));
  }

  public static Factory<VaultMediaPresenter> create(
      MembersInjector<VaultMediaPresenter> membersInjector,
      Provider<VaultDao> vaultDaoProvider,
      Provider<VaultFileManager> vaultFileManagerProvider) {
    return new VaultMediaPresenter_Factory(
        membersInjector, vaultDaoProvider, vaultFileManagerProvider);
  }
}
