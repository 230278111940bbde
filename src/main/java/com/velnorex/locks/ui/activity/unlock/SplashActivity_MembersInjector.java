/*
 * Sets the presenter and theme manager fields of a SplashActivity from providers captured at
 * construction, and routes the event bus through the toolbar-activity helper. An injector is built
 * through create or the constructor, and injectMembers may then be called for any number of
 * activity instances.
 */
package com.velnorex.locks.ui.activity.unlock;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.AppPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SplashActivity: the base event bus first, then presenter from appPresenterProvider.
 * themeManager receives the ThemeManager from themeManagerProvider.
 */
public final class SplashActivity_MembersInjector  implements MembersInjector<SplashActivity> {
    private final Provider<EventBus> eventBusProvider;

    private final Provider<AppPresenter> appPresenterProvider;

    private final Provider<ThemeManager> themeManagerProvider;

    public SplashActivity_MembersInjector(Provider<EventBus> eventBusProvider, Provider<AppPresenter> appPresenterProvider, Provider<ThemeManager> themeManagerProvider) {
        // Asserts are skipped unless assertions are enabled; when they run, a null provider fails
        // here at construction rather than at injection.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert appPresenterProvider != null;
        this.appPresenterProvider = appPresenterProvider;
        assert themeManagerProvider != null;
        this.themeManagerProvider = themeManagerProvider;
    }

    public static MembersInjector<SplashActivity> create(Provider<EventBus> eventBusProvider, Provider<AppPresenter> appPresenterProvider, Provider<ThemeManager> themeManagerProvider) {
        return new SplashActivity_MembersInjector(eventBusProvider, appPresenterProvider, themeManagerProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        // Checking first means no provider is asked for a value when there is nothing to inject
        // into.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
        instance.presenter = appPresenterProvider.get();
        // themeManagerProvider.get() runs on every injection; the provider's binding decides
        // whether the ThemeManager instance is shared.
        instance.themeManager = themeManagerProvider.get();
    }
}
