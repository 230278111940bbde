/*
 * Dagger module holding the BaseFragment given to its constructor; it declares no @Provides
 * methods, so it binds nothing.
 */
package com.velnorex.locks.di.modules;

import com.velnorex.locks.base.dialog.BaseFragment;

import dagger.Module;

@Module
public class ControllerModule {

    private final BaseFragment host;

    public ControllerModule(BaseFragment host) {
        this.host = host;
    }
}
