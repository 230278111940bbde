/*
 * Implements the vault edit dialog injector, whose single inject method leaves the dialog
 * untouched through a no-op injector; building it still requires an AppComponent.
 */
package com.velnorex.locks.di;

import com.velnorex.locks.di.modules.PresenterModule;
import com.velnorex.locks.ui.dialog.VaultEditDialog;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class VaultEditComponentImpl implements VaultEditComponent {
  private VaultEditComponentImpl(VaultEditComponentBuilder builder) {  
    assert builder != null;
  }

  public static VaultEditComponentBuilder builder() {
    return new VaultEditComponentBuilder();
  }

  /**
   * No field of the dialog is set here, so this call puts no objects into the dialog.
   */
  @Override
  public void injectDialog(VaultEditDialog dialog) {
    MembersInjectors.<VaultEditDialog>noOp().injectMembers(dialog);
  }

  public static final class VaultEditComponentBuilder {
    private AppComponent dependencies;

    private VaultEditComponentBuilder() {
    }

    /**
     * Fails with IllegalStateException until appComponent has been called.
     */
    public VaultEditComponent build() {
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new VaultEditComponentImpl(this);
    }

    /**
     * Only rejects null; the module is not kept.
     */
    @Deprecated
    public VaultEditComponentBuilder presenterModule(PresenterModule vaultModule) {
      Preconditions.checkNotNull(vaultModule);
      return this;
    }

    /**
     * Rejects null with NullPointerException and returns the builder for chaining.
     */
    public VaultEditComponentBuilder appComponent(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
