/*
 * Dagger module holding the View given at construction; it provides nothing.
 */
package com.velnorex.locks.di.modules;

import android.view.View;

import dagger.Module;

@Module
public class ViewModule {

    private final View view;

    public ViewModule(View view) {
        this.view = view;
    }
}
