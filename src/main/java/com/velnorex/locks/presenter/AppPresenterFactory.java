/*
 * Supplies AppPresenter instances for dependency injection: each get call constructs a fresh
 * presenter and runs the stored members injector on it before returning it.
 */
package com.velnorex.locks.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppPresenterFactory implements Factory<AppPresenter> {
  private final MembersInjector<AppPresenter> membersInjector;

  public AppPresenterFactory(MembersInjector<AppPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AppPresenter get() {
    // No instance is cached, so two get calls yield two distinct presenters.
    return MembersInjectors.injectMembers(membersInjector, new AppPresenter());
  }

  public static Factory<AppPresenter> create(MembersInjector<AppPresenter> membersInjector) {
    return new AppPresenterFactory(membersInjector);
  }
}
