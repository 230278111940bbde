package com.velnorex.locks.di.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.db.greendao.gen.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseModuleTest {

    @Test
    public void intruderDaoWorksOnTheDatabase() {
        DatabaseModule module = new DatabaseModule(RuntimeEnvironment.getApplication());
        DaoSession session = module.provideDaoSession();
        IntruderDao intruderDao = module.provideIntruderDao(session);

        // record an intruder, list it, mark it read, delete it
        IntruderEntity intruder = new IntruderEntity(null, "i1", "com.example.app", "Example",
                "/intruder/1.jpg", 10, "intruder", 1000, 2000, null, 1);
        assertTrue(intruderDao.insert(intruder).blockingFirst());
        assertEquals(1, intruderDao.getAllIntruders().blockingFirst().size());
        IntruderEntity found = intruderDao.getIntruder("com.example.app").blockingFirst();
        assertEquals("i1", found.getIntruderId());
        found.setReadFlag("read");
        intruderDao.updateIntruder(found).blockingFirst();
        assertEquals("read", session.getIntruderEntityDao().load(found.getRowId()).getReadFlag());
        intruderDao.delete(found).subscribe();
        assertTrue(intruderDao.getAllIntruders().blockingFirst().isEmpty());
        intruderDao.getIntruder("com.example.app").test().assertError(NullPointerException.class);
        intruderDao.insert(intruder).blockingFirst();
        intruderDao.clearIntruders().blockingFirst();
        assertTrue(intruderDao.getAllIntruders().blockingFirst().isEmpty());
    }
}
