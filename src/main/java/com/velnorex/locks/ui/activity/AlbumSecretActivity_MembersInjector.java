/*
 * Fills the injectable fields of an AlbumSecretActivity from four providers captured at
 * construction. create forwards to the constructor unchanged. injectMembers rejects a null target,
 * passes the EventBus provider to ToolsBarActivityInjector.injectRxBus, and then assigns three
 * fields whose names differ from their providers' names. Nothing is requested from a provider
 * before injectMembers is called.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.VaultMediaPresenter;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumSecretActivity_MembersInjector implements MembersInjector<AlbumSecretActivity> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<VaultFileManager> vaultFileManagerProvider;

  private final Provider<VaultDao> vaultDaoProvider;

  private final Provider<VaultMediaPresenter> vaultMediaPresenterProvider;

  public AlbumSecretActivity_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<VaultFileManager> vaultFileManagerProvider,
      Provider<VaultDao> vaultDaoProvider,
      Provider<VaultMediaPresenter> vaultMediaPresenterProvider) {
    // These checks run only with Java assertions enabled; without them a null provider is kept and
    // fails at its first get() in injectMembers.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert vaultFileManagerProvider != null;
    this.vaultFileManagerProvider = vaultFileManagerProvider;
    assert vaultDaoProvider != null;
    this.vaultDaoProvider = vaultDaoProvider;
    assert vaultMediaPresenterProvider != null;
    this.vaultMediaPresenterProvider = vaultMediaPresenterProvider;
  }

  public static MembersInjector<AlbumSecretActivity> create(
      Provider<EventBus> eventBusProvider,
      Provider<VaultFileManager> vaultFileManagerProvider,
      Provider<VaultDao> vaultDaoProvider,
      Provider<VaultMediaPresenter> vaultMediaPresenterProvider) {
    // Argument order matches the constructor: bus, file manager, DAO, presenter.
    return new AlbumSecretActivity_MembersInjector(eventBusProvider, vaultFileManagerProvider, vaultDaoProvider, vaultMediaPresenterProvider);
  }

  @Override
  public void injectMembers(AlbumSecretActivity instance) {
    // A null target throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The bus is set through the shared helper; the other three fields are written directly.
    ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
    // The VaultFileManager provider fills vaultFileManager, the VaultDao fills mediaDao, and the
    // VaultMediaPresenter fills vaultPresenter.
    instance.vaultFileManager = vaultFileManagerProvider.get();
    instance.mediaDao = vaultDaoProvider.get();
    instance.vaultPresenter = vaultMediaPresenterProvider.get();
  }
}
