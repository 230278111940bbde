package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Runs the base injector first, so the inherited event-bus field is set before themeRepository.
 */
public final class ThemeDetailActivityInjector implements MembersInjector<ThemeDetailActivity> {
    private final Provider<EventBus> presenter;
    private final Provider<ThemeManager> themeManager;

    public ThemeDetailActivityInjector(Provider<EventBus> presenter, Provider<ThemeManager> themeManager) {
        // Both asserts run only when assertions are enabled; otherwise null providers are stored
        // without complaint.
        assert presenter != null;
        this.presenter = presenter;
        assert themeManager != null;
        this.themeManager = themeManager;
    }

    public static MembersInjector<ThemeDetailActivity> create(Provider<EventBus> presenter, Provider<ThemeManager> themeManager) {
        return new ThemeDetailActivityInjector(presenter, themeManager);
    }

    @Override
    public void injectMembers(ThemeDetailActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(ThemeDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        ToolsBarActivityInjector.injectRxBus(instance, presenter);

        // get() is called on every injection, so each activity receives whatever the provider
        // returns at that moment.
        instance.themeRepository = themeManager.get();
    }
}
