/*
 * Dagger module that keeps the BaseDialogFragment passed to its constructor; with no @Provides
 * methods it adds no bindings.
 */
package com.velnorex.locks.di.modules;

import com.velnorex.locks.base.dialog.BaseDialogFragment;

import dagger.Module;

@Module
public class PresenterModule {

    private final BaseDialogFragment dialogFragment;

    public PresenterModule(BaseDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

}
