/*
 * Dagger module that binds the app's storage objects, each marked @Singleton: the constructor's
 * Context, the shared EventBus, the VaultFileManager, a greenDAO DaoSession on Locks.db, the two
 * DAOs built on that session, and the AppIconCache. provideVaultDao and provideIntruderDao take
 * the session (and the file manager) as parameters, so Dagger resolves those bindings first and
 * passes them in.
 */
package com.velnorex.locks.di.modules;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.db.LocksDbOpenHelper;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.db.greendao.gen.DaoMaster;
import com.velnorex.locks.db.greendao.gen.DaoSession;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.util.VaultFileManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Provides dependencies related with database management
 */
@Module
public class DatabaseModule {

    /**
     * Kept for the module's life and handed to every object built here that needs one; it is also
     * what provideAppContext returns.
     */
    private Context context;

    public DatabaseModule(Context context) {
        this.context = context;
    }

    @Provides
    @Named("AppContext")
    @Singleton
    Context provideAppContext() {
        return context;
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        return EventBus.getInstance();
    }

    @Provides
    @Singleton
    VaultFileManager provideVaultFileManager() {
        return new VaultFileManager(context);
    }

    @Provides
    @Singleton
    DaoSession provideDaoSession() {
        LocksDbOpenHelper helper = new LocksDbOpenHelper(context, "Locks.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        // DaoMaster wraps the writable database, and newSession() gives the session that
        // provideVaultDao and provideIntruderDao receive.
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    @Provides
    @Singleton
    VaultDao provideVaultDao(VaultFileManager vaultFileManager, DaoSession session) {
        return new VaultDao(context, session, vaultFileManager);
    }


    @Provides
    @Singleton
    IntruderDao provideIntruderDao(DaoSession daoSession) {
        return new IntruderDao(daoSession);
    }

    @Provides
    @Singleton
    AppIconCache provideAppIconCache() {
        return new AppIconCache(context);
    }

}
