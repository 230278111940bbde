package com.velnorex.locks.presenter;

import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory: each get builds a new VaultManagePresenter from fresh provider values, then
 * applies member injection.
 */
public final class VaultManagePresenterFactory implements Factory<VaultManagePresenter> {
  private final MembersInjector<VaultManagePresenter> membersInjector;

  private final Provider<VaultDao> vaultRepositoryProvider;

  private final Provider<VaultFileManager> mediaMoverProvider;

  public VaultManagePresenterFactory(
      MembersInjector<VaultManagePresenter> membersInjector,
      Provider<VaultDao> vaultRepositoryProvider,
      Provider<VaultFileManager> mediaMoverProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider fails only when
    // get is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert vaultRepositoryProvider != null;
    this.vaultRepositoryProvider = vaultRepositoryProvider;
    assert mediaMoverProvider != null;
    this.mediaMoverProvider = mediaMoverProvider;
  }

  @Override
  public VaultManagePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new VaultManagePresenter(vaultRepositoryProvider.get(), mediaMoverProvider.get()));
  }

  public static Factory<VaultManagePresenter> create(
      MembersInjector<VaultManagePresenter> membersInjector,
      Provider<VaultDao> vaultRepositoryProvider,
      Provider<VaultFileManager> mediaMoverProvider) {
    return new VaultManagePresenterFactory(
        membersInjector, vaultRepositoryProvider, mediaMoverProvider);
  }
}
