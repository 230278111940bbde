package com.velnorex.locks.ui.activity.unlock;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.AppPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SplashActivity: the base event bus first, then presenter from settingsProvider.
 * themeManager receives the ThemeManager from dataProvider.
 */
public final class SplashActivity_MembersInjector  implements MembersInjector<SplashActivity> {
    private final Provider<EventBus> baseInjectorProvider;

    private final Provider<AppPresenter> settingsProvider;

    private final Provider<ThemeManager> dataProvider;

    public SplashActivity_MembersInjector(Provider<EventBus> baseInjectorProvider, Provider<AppPresenter> settingsProvider, Provider<ThemeManager> dataProvider) {
        assert baseInjectorProvider != null;
        this.baseInjectorProvider = baseInjectorProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<SplashActivity> create(Provider<EventBus> baseInjectorProvider, Provider<AppPresenter> settingsProvider, Provider<ThemeManager> dataProvider) {
        return new SplashActivity_MembersInjector(baseInjectorProvider, settingsProvider, dataProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        // A null instance fails fast with a clear message rather than partway through injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ToolsBarActivityInjector.injectRxBus(instance, baseInjectorProvider);
        instance.presenter = settingsProvider.get();
        instance.themeManager = dataProvider.get();
    }
}
