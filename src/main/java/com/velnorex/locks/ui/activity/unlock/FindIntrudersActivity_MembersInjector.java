/*
 * Copies dependencies from four providers into a FindIntrudersActivity each time injectMembers is
 * called. The constructor, or the static create factory that only calls it, stores the providers
 * in final fields. Each injection then reads the three field providers and passes the event bus
 * provider to the shared toolbar-activity helper, so the intruder store, presenter and icon cache
 * are set before the activity uses them.
 */
package com.velnorex.locks.ui.activity.unlock;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.IntruderDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of FindIntrudersActivity from four providers. eventBusProvider is
 * handed to ToolsBarActivityInjector.injectRxBus rather than assigned here.
 */
public final class FindIntrudersActivity_MembersInjector  implements MembersInjector<FindIntrudersActivity> {
    private final Provider<EventBus> eventBusProvider;

    private final Provider<IntruderDao> intruderDaoProvider;

    private final Provider<IntruderDetailPresenter> intruderDetailPresenterProvider;

    private final Provider<AppIconCache> appIconCacheProvider;

    public FindIntrudersActivity_MembersInjector(Provider<EventBus> eventBusProvider, Provider<IntruderDao> intruderDaoProvider, Provider<IntruderDetailPresenter> intruderDetailPresenterProvider, Provider<AppIconCache> appIconCacheProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is stored
        // and fails later with a NullPointerException inside injectMembers.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert intruderDaoProvider != null;
        this.intruderDaoProvider = intruderDaoProvider;
        assert intruderDetailPresenterProvider != null;
        this.intruderDetailPresenterProvider = intruderDetailPresenterProvider;
        assert appIconCacheProvider != null;
        this.appIconCacheProvider = appIconCacheProvider;
    }

    public static MembersInjector<FindIntrudersActivity> create(Provider<EventBus> eventBusProvider, Provider<IntruderDao> intruderDaoProvider, Provider<IntruderDetailPresenter> intruderDetailPresenterProvider, Provider<AppIconCache> appIconCacheProvider) {
        return new FindIntrudersActivity_MembersInjector(eventBusProvider, intruderDaoProvider, intruderDetailPresenterProvider, appIconCacheProvider);
    }

    @Override
    public void injectMembers(FindIntrudersActivity instance) {
        // A null target is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ToolsBarActivityInjector.injectRxBus(instance, eventBusProvider);
        // get is called again on every injection, so whether two activities share an instance
        // depends on how each provider is bound, not on this class.
        instance.intruderDao = intruderDaoProvider.get();
        instance.intruderPresenter = intruderDetailPresenterProvider.get();
        instance.appIconCache = appIconCacheProvider.get();
    }
}
