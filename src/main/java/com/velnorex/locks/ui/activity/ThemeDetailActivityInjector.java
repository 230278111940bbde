/*
 * Dagger member injector for ThemeDetailActivity: the EventBus provider goes to the base toolbar
 * injector, and the ThemeManager provider's result is stored in the activity's themeRepository
 * field. injectMembers forwards to injectActivity, which checks for a null activity before
 * touching anything, so a failed call leaves no field partly set.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeDetailActivityInjector implements MembersInjector<ThemeDetailActivity> {
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ThemeManager> themeManagerProvider;

    public ThemeDetailActivityInjector(Provider<EventBus> eventBusProvider, Provider<ThemeManager> themeManagerProvider) {
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        // The assert guards the ThemeManager provider only when assertions are enabled; otherwise
        // a null is kept until injection uses it.
        assert themeManagerProvider != null;
        this.themeManagerProvider = themeManagerProvider;
    }

    public static MembersInjector<ThemeDetailActivity> create(Provider<EventBus> eventBusProvider, Provider<ThemeManager> themeManagerProvider) {
        return new ThemeDetailActivityInjector(eventBusProvider, themeManagerProvider);
    }

    @Override
    public void injectMembers(ThemeDetailActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(ThemeDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The base-class injection runs first, then the field declared on the activity itself.
        ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);

        // A ThemeManager is stored in the field named themeRepository; the direct assignment needs
        // that field to be accessible from this package.
        instance.themeRepository = themeManagerProvider.get();
    }
}
