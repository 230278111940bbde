/*
 * Sets a VaultSubFragment's injected fields from three Dagger providers, which are stored at
 * construction and read on every injectMembers call. The EventBus goes through the shared
 * base-fragment injector first. Then one VaultFileManager and one VaultDao are taken from their
 * providers and written straight into the fragment's package-private fields.
 */
package com.velnorex.locks.ui.fragment;

import com.velnorex.locks.base.dialog.BaseFragment_MembersInjector;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects VaultSubFragment's vaultFileManager and vaultDao. initViews and attachPresenter depend on
 * both to build the adapter and the presenter.
 */
public final class VaultSubFragment_MembersInjector implements MembersInjector<VaultSubFragment> {
  private final Provider<EventBus> eventBusProvider;

  /**
   * Source for the fragment's vaultFileManager field, which initViews passes to the VaultAdapter.
   */
  private final Provider<VaultFileManager> vaultFileManagerProvider;

  private final Provider<VaultDao> vaultDaoProvider;

  public VaultSubFragment_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<VaultFileManager> vaultFileManagerProvider,
      Provider<VaultDao> vaultDaoProvider) {
    // Assertions are checked only when enabled at runtime, so a null provider may still get
    // through and fail at get().
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert vaultFileManagerProvider != null;
    this.vaultFileManagerProvider = vaultFileManagerProvider;
    assert vaultDaoProvider != null;
    this.vaultDaoProvider = vaultDaoProvider;
  }

  public static MembersInjector<VaultSubFragment> create(
      Provider<EventBus> eventBusProvider,
      Provider<VaultFileManager> vaultFileManagerProvider,
      Provider<VaultDao> vaultDaoProvider) {
    return new VaultSubFragment_MembersInjector(
        eventBusProvider, vaultFileManagerProvider, vaultDaoProvider);
  }

  @Override
  public void injectMembers(VaultSubFragment instance) {
    // A null target throws before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectFields(instance, eventBusProvider);
    instance.vaultFileManager = vaultFileManagerProvider.get();
    // vaultDao is what initViews hands to the VaultEntityPresenter; if injection has not run
    // before initViews, the presenter receives null.
    instance.vaultDao = vaultDaoProvider.get();
  }

}
