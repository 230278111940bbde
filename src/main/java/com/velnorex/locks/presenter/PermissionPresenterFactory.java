/*
 * Supplies PermissionPresenter instances for dependency injection: every get call builds a new
 * presenter with its no-argument constructor and runs the members injector on it before returning
 * it.
 */
package com.velnorex.locks.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PermissionPresenterFactory implements Factory<PermissionPresenter> {
  private final MembersInjector<PermissionPresenter> membersInjector;

  public PermissionPresenterFactory(MembersInjector<PermissionPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PermissionPresenter get() {
    // A fresh presenter per call means animators and view state are never shared between callers.
    return MembersInjectors.injectMembers(membersInjector, new PermissionPresenter());
  }

  public static Factory<PermissionPresenter> create(
      MembersInjector<PermissionPresenter> membersInjector) {
    return new PermissionPresenterFactory(membersInjector);
  }
}
