/*
 * Declares the injector for three lock-screen view types, drawing their objects from a required
 * AppComponent, with ViewModule listed as its module.
 */
package com.velnorex.locks.di;

import com.velnorex.locks.di.modules.ViewModule;
import com.velnorex.locks.ui.view.AlertView;
import com.velnorex.locks.ui.view.AppLockView;
import com.velnorex.locks.ui.view.ScreenLockViewWithPassWord;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {ViewModule.class})
public interface LockViewComponent {
    void injectAppLockView(AppLockView view);

    void injectScreenLockView(ScreenLockViewWithPassWord view);

    void injectAlertView(AlertView view);
}
