package com.velnorex.locks.di.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.db.greendao.gen.DaoSession;
import com.velnorex.locks.util.VaultFileManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseModuleTest {

    @Test
    public void vaultAndIntruderDaosWorkOnTheDatabase() {
        DatabaseModule module = new DatabaseModule(RuntimeEnvironment.getApplication());
        DaoSession session = module.provideDaoSession();
        VaultFileManager files = module.provideAppPreferences();
        VaultDao vaultDao = module.provideVaultDao(files, session);
        IntruderDao intruderDao = module.provideIntruderDao(session);
        vaultDao.initialize();

        // create an album (VaultDao.remove, as VaultSubFragment.onConfirm calls it), list it
        VaultEntity album = new VaultEntity();
        album.setPath(AppConstants.photoSecretDir + "/Trip");
        album.setType(0);
        album.setName("Trip");
        assertTrue(vaultDao.remove(album).blockingFirst());
        assertNotNull(album.getId());
        vaultDao.remove(album).test().assertError(IllegalStateException.class);

        List<VaultEntity> photos = vaultDao.queryByType(0).blockingFirst();
        assertEquals(2, photos.size());
        assertEquals(-1, (long) photos.get(0).getId());
        assertEquals("Trip", photos.get(1).getName());
        assertEquals(1, vaultDao.queryByType(1).blockingFirst().size());
        List<List<VaultEntity>> lists = vaultDao.queryVaults().toList().blockingGet();
        assertEquals(2, lists.size());
        assertEquals(-1, (long) lists.get(1).get(0).getId());

        // delete it (VaultDao.restore)
        assertTrue(vaultDao.restore(album).blockingLast());
        assertEquals(1, vaultDao.queryByType(0).blockingFirst().size());

        // record an intruder, list it, mark it read, delete it
        IntruderEntity intruder = new IntruderEntity(null, "i1", "com.example.app", "Example",
                "/intruder/1.jpg", 10, "intruder", 1000, 2000, null, 1);
        assertTrue(intruderDao.insert(intruder).blockingFirst());
        assertEquals(1, intruderDao.getAllIntruders().blockingFirst().size());
        IntruderEntity found = intruderDao.getIntruder("com.example.app").blockingFirst();
        assertEquals("i1", found.getIntruderId());
        found.setReadFlag("read");
        intruderDao.deleteIntruder(found).blockingFirst();
        assertEquals("read", session.getIntruderEntityDao().load(found.getRowId()).getReadFlag());
        intruderDao.delete(found).subscribe();
        assertTrue(intruderDao.getAllIntruders().blockingFirst().isEmpty());
        intruderDao.getIntruder("com.example.app").test().assertError(NullPointerException.class);
        intruderDao.insert(intruder).blockingFirst();
        intruderDao.clearIntruders().blockingFirst();
        assertTrue(intruderDao.getAllIntruders().blockingFirst().isEmpty());
    }
}
