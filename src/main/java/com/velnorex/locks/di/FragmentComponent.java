/*
 * Declares the fragment-level injector that takes its objects from an AppComponent and fills the
 * fields of nine fragment types, one method per type; the implementation forwards each method to a
 * prebuilt member injector.
 */
package com.velnorex.locks.di;

import com.velnorex.locks.di.modules.ControllerModule;
import com.velnorex.locks.ui.fragment.AppsFragment;
import com.velnorex.locks.ui.fragment.DetailThemeFragment;
import com.velnorex.locks.ui.fragment.HomeThemeFragment;
import com.velnorex.locks.ui.fragment.MyThemeFragment;
import com.velnorex.locks.ui.fragment.NumberFragment;
import com.velnorex.locks.ui.fragment.OnlineThemeFragment;
import com.velnorex.locks.ui.fragment.PatternFragment;
import com.velnorex.locks.ui.fragment.VaultFragment;
import com.velnorex.locks.ui.fragment.VaultSubFragment;

import dagger.Component;

/**
 * An AppComponent must be supplied when building, because the shared objects come from its
 * getters; ControllerModule is listed as this component's module.
 */
@Component(dependencies = {AppComponent.class}, modules = {ControllerModule.class})
public interface FragmentComponent {
    void injectPatternFragment(PatternFragment fragment);

    void injectNumberFragment(NumberFragment fragment);

    void injectAppsFragment(AppsFragment fragment);

    void injectHomeThemeFragment(HomeThemeFragment fragment);

    void injectOnlineThemeFragment(OnlineThemeFragment fragment);

    void injectDetailThemeFragment(DetailThemeFragment fragment);

    void injectMyThemeFragment(MyThemeFragment fragment);

    void injectVaultFragment(VaultFragment fragment);

    void injectVaultSubFragment(VaultSubFragment fragment);
}
