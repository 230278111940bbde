/*
 * Fills the injectable fields of an AlbumNoSecretSubActivity from four providers captured at
 * construction. create is a static factory that only forwards its arguments to the constructor.
 * injectMembers rejects a null target, hands the EventBus provider to
 * ToolsBarActivityInjector.injectRxBus, and then writes the remaining three fields directly. None
 * of the providers is queried until injectMembers runs.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.VaultManagePresenter;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumNoSecretSubActivity_MembersInjector implements MembersInjector<AlbumNoSecretSubActivity> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<VaultDao> vaultDaoProvider;

  private final Provider<VaultFileManager> vaultFileManagerProvider;

  private final Provider<VaultManagePresenter> vaultManagePresenterProvider;

  public AlbumNoSecretSubActivity_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<VaultDao> vaultDaoProvider,
      Provider<VaultFileManager> vaultFileManagerProvider,
      Provider<VaultManagePresenter> vaultManagePresenterProvider) {
    // With assertions disabled these checks are skipped, so a null provider would surface only as
    // a NullPointerException on its first get() inside injectMembers.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert vaultDaoProvider != null;
    this.vaultDaoProvider = vaultDaoProvider;
    assert vaultFileManagerProvider != null;
    this.vaultFileManagerProvider = vaultFileManagerProvider;
    assert vaultManagePresenterProvider != null;
    this.vaultManagePresenterProvider = vaultManagePresenterProvider;
  }

  public static MembersInjector<AlbumNoSecretSubActivity> create(
      Provider<EventBus> eventBusProvider,
      Provider<VaultDao> vaultDaoProvider,
      Provider<VaultFileManager> vaultFileManagerProvider,
      Provider<VaultManagePresenter> vaultManagePresenterProvider) {
    // The arguments are passed on in the same order the constructor declares them.
    return new AlbumNoSecretSubActivity_MembersInjector(eventBusProvider, vaultDaoProvider, vaultFileManagerProvider, vaultManagePresenterProvider);
  }

  @Override
  public void injectMembers(AlbumNoSecretSubActivity instance) {
    // The null check comes first, so no provider is queried and no field is written for a null
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The EventBus goes through the shared helper instead of a direct field write, unlike the
    // three fields set below.
    ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
    // Each provider is asked on every injection. The VaultDao fills vaultDao, the
    // VaultFileManager fills vaultFileManager, and the VaultManagePresenter fills lockPresenter.
    instance.vaultDao = vaultDaoProvider.get();
    instance.vaultFileManager = vaultFileManagerProvider.get();
    instance.lockPresenter = vaultManagePresenterProvider.get();
  }
}
