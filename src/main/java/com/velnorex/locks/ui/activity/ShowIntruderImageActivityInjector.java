package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.ToolsBarActivityInjector;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Runs the base injector first, so the inherited event-bus field is set before intruderDao.
 */
public final class ShowIntruderImageActivityInjector implements MembersInjector<ShowIntruderImageActivity> {
    private final Provider<EventBus> presenter;
    private final Provider<IntruderDao> database;

    public ShowIntruderImageActivityInjector(Provider<EventBus> presenter, Provider<IntruderDao> database) {
        // Both asserts run only when assertions are enabled; otherwise null providers are stored
        // without complaint.
        assert presenter != null;
        this.presenter = presenter;
        assert database != null;
        this.database = database;
    }

    public static MembersInjector<ShowIntruderImageActivity> create(Provider<EventBus> presenter, Provider<IntruderDao> database) {
        return new ShowIntruderImageActivityInjector(presenter, database);
    }

    @Override
    public void injectMembers(ShowIntruderImageActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(ShowIntruderImageActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        ToolsBarActivityInjector.injectRxBus(instance, presenter);

        // get() is called on every injection, so each activity receives whatever the provider
        // returns at that moment.
        instance.intruderDao = database.get();
    }
}
