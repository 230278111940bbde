/*
 * Supplies a DetailThemeFragment with four dependencies, keeping the providers from construction
 * until injectMembers runs. On injection the base EventBus field is set through
 * BaseFragment_MembersInjector. Then a ThemeManager is written into the fragment's themeRepository
 * field, followed by the file downloader and the base URL string.
 */
package com.velnorex.locks.ui.fragment;

import com.velnorex.locks.base.dialog.BaseFragment_MembersInjector;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.util.FileDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailThemeFragment_MembersInjector
    implements MembersInjector<DetailThemeFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<FileDownloader> fileDownloaderProvider;

  /**
   * get() is deferred to injectMembers, so the string is resolved on each injection rather than
   * when the injector is built.
   */
  private final Provider<String> stringProvider;

  public DetailThemeFragment_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<FileDownloader> fileDownloaderProvider,
      Provider<String> stringProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
    assert fileDownloaderProvider != null;
    this.fileDownloaderProvider = fileDownloaderProvider;
    assert stringProvider != null;
    this.stringProvider = stringProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<DetailThemeFragment> create(
      Provider<EventBus> eventBusProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<FileDownloader> fileDownloaderProvider,
      Provider<String> stringProvider) {
    return new DetailThemeFragment_MembersInjector(
        eventBusProvider, themeManagerProvider, fileDownloaderProvider, stringProvider);
  }

  @Override
  public void injectMembers(DetailThemeFragment instance) {
    // The exception comes before any field is touched, so a null target never leaves a
    // half-injected fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectFields(instance, eventBusProvider);
    instance.themeRepository = themeManagerProvider.get();
    instance.fileDownloader = fileDownloaderProvider.get();
    // baseUrl comes from an unqualified Provider<String>, so it gets whatever string the
    // component binds for that type.
    instance.baseUrl = stringProvider.get();
  }
}
