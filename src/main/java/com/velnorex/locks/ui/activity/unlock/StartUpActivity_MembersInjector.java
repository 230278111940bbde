package com.velnorex.locks.ui.activity.unlock;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.PermissionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects StartUpActivity: the base event bus first, then presenter from settingsProvider.
 */
public final class StartUpActivity_MembersInjector  implements MembersInjector<StartUpActivity> {
    private final Provider<EventBus> baseInjectorProvider;

    private final Provider<PermissionPresenter> settingsProvider;

    public StartUpActivity_MembersInjector(Provider<EventBus> baseInjectorProvider, Provider<PermissionPresenter> settingsProvider) {
        // Checked only when assertions are enabled.
        assert baseInjectorProvider != null;
        this.baseInjectorProvider = baseInjectorProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<StartUpActivity> create(Provider<EventBus> baseInjectorProvider, Provider<PermissionPresenter> settingsProvider) {
        return new StartUpActivity_MembersInjector(baseInjectorProvider, settingsProvider);
    }

    @Override
    public void injectMembers(StartUpActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base class is filled before the subclass, matching the order used for the other
        // activities.
        ToolsBarActivityInjector.injectRxBus(instance, baseInjectorProvider);
        instance.presenter = settingsProvider.get();
    }
}
