/*
 * Dagger member injector for SettingIntruderSelfieActivity: create or the constructor stores an
 * EventBus provider, and injectMembers forwards to injectActivity, which rejects a null activity
 * and then hands the provider to the base toolbar injector.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingIntruderSelfieActivityInjector implements MembersInjector<SettingIntruderSelfieActivity> {
    private final Provider<EventBus> eventBusProvider;

    public SettingIntruderSelfieActivityInjector(Provider<EventBus> eventBusProvider) {
        // The assert only runs when assertions are enabled; without them a null provider is stored
        // as is.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<SettingIntruderSelfieActivity> create(Provider<EventBus> eventBusProvider) {
        return new SettingIntruderSelfieActivityInjector(eventBusProvider);
    }

    @Override
    public void injectMembers(SettingIntruderSelfieActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(SettingIntruderSelfieActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // This injector sets nothing beyond what the base toolbar injector handles.
        ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);

    }
}
