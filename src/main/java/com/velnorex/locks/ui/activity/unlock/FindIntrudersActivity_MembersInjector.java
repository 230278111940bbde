package com.velnorex.locks.ui.activity.unlock;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.IntruderDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of FindIntrudersActivity from four providers. baseInjectorProvider is
 * handed to ToolsBarActivityInjector.injectRxBus rather than assigned here.
 */
public final class FindIntrudersActivity_MembersInjector  implements MembersInjector<FindIntrudersActivity> {
    private final Provider<EventBus> baseInjectorProvider;

    private final Provider<IntruderDao> intruderDaoProvider;

    private final Provider<IntruderDetailPresenter> settingsProvider;

    private final Provider<AppIconCache> dataProvider;

    public FindIntrudersActivity_MembersInjector(Provider<EventBus> baseInjectorProvider, Provider<IntruderDao> intruderDaoProvider, Provider<IntruderDetailPresenter> settingsProvider, Provider<AppIconCache> dataProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider surfaces
        // as a NullPointerException inside injectMembers.
        assert baseInjectorProvider != null;
        this.baseInjectorProvider = baseInjectorProvider;
        assert intruderDaoProvider != null;
        this.intruderDaoProvider = intruderDaoProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<FindIntrudersActivity> create(Provider<EventBus> baseInjectorProvider, Provider<IntruderDao> intruderDaoProvider, Provider<IntruderDetailPresenter> settingsProvider, Provider<AppIconCache> dataProvider) {
        return new FindIntrudersActivity_MembersInjector(baseInjectorProvider, intruderDaoProvider, settingsProvider, dataProvider);
    }

    @Override
    public void injectMembers(FindIntrudersActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class member is injected first, then this class's fields. get() is called on
        // every injection, so sharing of instances depends on each provider.
        ToolsBarActivityInjector.injectRxBus(instance, baseInjectorProvider);
        instance.intruderDao = intruderDaoProvider.get();
        instance.intruderPresenter = settingsProvider.get();
        instance.appSettings = dataProvider.get();
    }
}
