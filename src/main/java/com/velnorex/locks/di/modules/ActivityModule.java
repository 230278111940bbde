/*
 * Dagger module that holds the BaseActivity passed to its constructor; it declares no @Provides
 * methods, so it adds no bindings.
 */
package com.velnorex.locks.di.modules;

import com.velnorex.locks.base.activity.BaseActivity;

import dagger.Module;

@Module
public class ActivityModule {

    private BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }
}
