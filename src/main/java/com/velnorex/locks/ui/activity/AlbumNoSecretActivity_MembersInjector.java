/*
 * Fills the injectable fields of an AlbumNoSecretActivity from two providers that are held since
 * construction. injectMembers first passes the EventBus provider to
 * ToolsBarActivityInjector.injectRxBus, then sets vaultFileManager from a get() on its own
 * provider.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumNoSecretActivity_MembersInjector implements MembersInjector<AlbumNoSecretActivity> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<VaultFileManager> vaultFileManagerProvider;

  public AlbumNoSecretActivity_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<VaultFileManager> vaultFileManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // quietly and fails later, when injectMembers calls get() on it.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert vaultFileManagerProvider != null;
    this.vaultFileManagerProvider = vaultFileManagerProvider;
  }

  public static MembersInjector<AlbumNoSecretActivity> create(
      Provider<EventBus> eventBusProvider,
      Provider<VaultFileManager> vaultFileManagerProvider) {
    return new AlbumNoSecretActivity_MembersInjector(eventBusProvider, vaultFileManagerProvider);
  }

  @Override
  public void injectMembers(AlbumNoSecretActivity instance) {
    // A null activity is rejected before any provider is touched, so a failed injection queries
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
    instance.vaultFileManager = vaultFileManagerProvider.get();
  }
}
