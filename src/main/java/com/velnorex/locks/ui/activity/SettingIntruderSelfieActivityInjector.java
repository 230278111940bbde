package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills only the event-bus field, through the toolbar base injector's static helper.
 */
public final class SettingIntruderSelfieActivityInjector implements MembersInjector<SettingIntruderSelfieActivity> {
    private final Provider<EventBus> presenter;

    public SettingIntruderSelfieActivityInjector(Provider<EventBus> presenter) {
        // Java asserts run only when assertions are enabled, so a null provider is normally not
        // rejected here.
        assert presenter != null;
        this.presenter = presenter;
    }

    public static MembersInjector<SettingIntruderSelfieActivity> create(Provider<EventBus> presenter) {
        return new SettingIntruderSelfieActivityInjector(presenter);
    }

    @Override
    public void injectMembers(SettingIntruderSelfieActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(SettingIntruderSelfieActivity instance) {
        // A null activity fails before any field is touched, so no half-injected instance is left.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        ToolsBarActivityInjector.injectRxBus(instance, presenter);

    }
}
