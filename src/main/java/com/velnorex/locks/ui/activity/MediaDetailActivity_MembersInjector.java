/*
 * Fills the injectable fields of a MediaDetailActivity from four providers captured at
 * construction. create forwards to the constructor in the same argument order. injectMembers
 * rejects a null target, passes the EventBus provider to ToolsBarActivityInjector.injectRxBus, and
 * then assigns vaultFileManager, vaultDao and mediaPresenter from the other three providers.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.VaultPresenter;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaDetailActivity_MembersInjector implements MembersInjector<MediaDetailActivity> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<VaultFileManager> vaultFileManagerProvider;

  private final Provider<VaultDao> vaultDaoProvider;

  private final Provider<VaultPresenter> vaultPresenterProvider;

  public MediaDetailActivity_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<VaultFileManager> vaultFileManagerProvider,
      Provider<VaultDao> vaultDaoProvider,
      Provider<VaultPresenter> vaultPresenterProvider) {
    // These asserts take effect only with Java assertions enabled; otherwise a null provider is
    // stored and fails on its first get().
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert vaultFileManagerProvider != null;
    this.vaultFileManagerProvider = vaultFileManagerProvider;
    assert vaultDaoProvider != null;
    this.vaultDaoProvider = vaultDaoProvider;
    assert vaultPresenterProvider != null;
    this.vaultPresenterProvider = vaultPresenterProvider;
  }

  public static MembersInjector<MediaDetailActivity> create(
      Provider<EventBus> eventBusProvider,
      Provider<VaultFileManager> vaultFileManagerProvider,
      Provider<VaultDao> vaultDaoProvider,
      Provider<VaultPresenter> vaultPresenterProvider) {
    // The parameters are passed through in the order the constructor declares them.
    return new MediaDetailActivity_MembersInjector(eventBusProvider, vaultFileManagerProvider, vaultDaoProvider, vaultPresenterProvider);
  }

  @Override
  public void injectMembers(MediaDetailActivity instance) {
    // Rejecting a null target first means no provider is queried for an injection that cannot
    // complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The bus goes through the shared helper before the three direct field writes.
    ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
    // The VaultFileManager provider fills vaultFileManager, the VaultDao fills vaultDao, and the
    // VaultPresenter fills mediaPresenter.
    instance.vaultFileManager = vaultFileManagerProvider.get();
    instance.vaultDao = vaultDaoProvider.get();
    instance.mediaPresenter = vaultPresenterProvider.get();
  }
}
