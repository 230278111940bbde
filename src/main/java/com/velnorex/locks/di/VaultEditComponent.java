/*
 * Declares the injector for the vault edit dialog, built on an AppComponent, with PresenterModule
 * listed as its module.
 */
package com.velnorex.locks.di;

import com.velnorex.locks.di.modules.PresenterModule;
import com.velnorex.locks.ui.dialog.VaultEditDialog;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {PresenterModule.class})
public interface VaultEditComponent {
    void injectDialog(VaultEditDialog fragment);
}
