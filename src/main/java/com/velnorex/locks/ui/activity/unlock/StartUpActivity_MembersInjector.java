/*
 * Injects a StartUpActivity with a permission presenter and the base event bus, keeping both
 * providers in final fields that are read on every injectMembers call.
 */
package com.velnorex.locks.ui.activity.unlock;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.PermissionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects StartUpActivity: the base event bus first, then presenter from
 * permissionPresenterProvider.
 */
public final class StartUpActivity_MembersInjector  implements MembersInjector<StartUpActivity> {
    private final Provider<EventBus> eventBusProvider;

    private final Provider<PermissionPresenter> permissionPresenterProvider;

    public StartUpActivity_MembersInjector(Provider<EventBus> eventBusProvider, Provider<PermissionPresenter> permissionPresenterProvider) {
        // Assertions are optional at runtime, so with them off a null provider is accepted here
        // and fails only when injectMembers dereferences it.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert permissionPresenterProvider != null;
        this.permissionPresenterProvider = permissionPresenterProvider;
    }

    public static MembersInjector<StartUpActivity> create(Provider<EventBus> eventBusProvider, Provider<PermissionPresenter> permissionPresenterProvider) {
        return new StartUpActivity_MembersInjector(eventBusProvider, permissionPresenterProvider);
    }

    @Override
    public void injectMembers(StartUpActivity instance) {
        // A null activity is rejected before the event bus helper or the presenter provider is
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
        instance.presenter = permissionPresenterProvider.get();
    }
}
