package com.velnorex.locks.db;

import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.db.greendao.gen.DaoSession;
import com.velnorex.locks.db.greendao.gen.IntruderEntityDao;

import io.reactivex.Observable;

import java.util.List;

/**
 * 入侵者记录. Each call does its work when subscribed.
 */
public class IntruderDao {

    private IntruderEntityDao intruderEntityDao;

    public IntruderDao(DaoSession daoSession) {
        this.intruderEntityDao = daoSession.getIntruderEntityDao();
    }

    /**
     * Records one intruder; the entity gets its rowId.
     */
    public Observable<Boolean> insert(IntruderEntity entity) {
        return Observable.fromCallable(() -> {
            intruderEntityDao.insert(entity);
            return true;
        });
    }

    /**
     * Newest first, so entries of one date are adjacent.
     */
    public Observable<List<IntruderEntity>> getAllIntruders() {
        return Observable.fromCallable(() -> intruderEntityDao.queryBuilder()
                .orderDesc(IntruderEntityDao.Properties.DateTaken).list());
    }

    /**
     * The newest record of the package; with none, the stream fails (null cannot be emitted).
     */
    public Observable<IntruderEntity> getIntruder(String packageName) {
        return Observable.fromCallable(() -> intruderEntityDao.queryBuilder()
                .where(IntruderEntityDao.Properties.IntruderPackageName.eq(packageName))
                .orderDesc(IntruderEntityDao.Properties.DateTaken).limit(1).unique());
    }

    /**
     * Saves the entity as it is now (its caller has just marked it read); the record stays.
     */
    public Observable<Boolean> updateIntruder(IntruderEntity entity) {
        return Observable.fromCallable(() -> {
            intruderEntityDao.update(entity);
            return true;
        });
    }

    public Observable<Boolean> delete(IntruderEntity entity) {
        return Observable.fromCallable(() -> {
            intruderEntityDao.delete(entity);
            return true;
        });
    }

    public Observable<Boolean> clearIntruders() {
        return Observable.fromCallable(() -> {
            intruderEntityDao.deleteAll();
            return true;
        });
    }
}
