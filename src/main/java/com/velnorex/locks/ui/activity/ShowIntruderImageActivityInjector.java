/*
 * Dagger member injector for ShowIntruderImageActivity that holds providers for the EventBus and
 * the IntruderDao. injectActivity first lets the base toolbar injector handle the EventBus, then
 * writes one provider result into the activity's intruderDao field. injectMembers is the
 * MembersInjector entry point and only forwards to injectActivity, so both paths throw
 * NullPointerException on a null activity before anything is set.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowIntruderImageActivityInjector implements MembersInjector<ShowIntruderImageActivity> {
    private final Provider<EventBus> eventBusProvider;
    private final Provider<IntruderDao> intruderDaoProvider;

    public ShowIntruderImageActivityInjector(Provider<EventBus> eventBusProvider, Provider<IntruderDao> intruderDaoProvider) {
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        // Like the first assert, this check is active only when assertions are enabled.
        assert intruderDaoProvider != null;
        this.intruderDaoProvider = intruderDaoProvider;
    }

    public static MembersInjector<ShowIntruderImageActivity> create(Provider<EventBus> eventBusProvider, Provider<IntruderDao> intruderDaoProvider) {
        return new ShowIntruderImageActivityInjector(eventBusProvider, intruderDaoProvider);
    }

    @Override
    public void injectMembers(ShowIntruderImageActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(ShowIntruderImageActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);

        // The field is written directly, so the activity must keep intruderDao non-private and
        // visible to this package; get() is called once per injection.
        instance.intruderDao = intruderDaoProvider.get();
    }
}
