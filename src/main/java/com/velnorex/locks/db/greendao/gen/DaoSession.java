package com.velnorex.locks.db.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.bean.media.VaultEntity;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig intruderEntityDaoConfig;
    private final DaoConfig vaultEntityDaoConfig;

    private final IntruderEntityDao intruderEntityDao;
    private final VaultEntityDao vaultEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        intruderEntityDaoConfig = daoConfigMap.get(IntruderEntityDao.class).clone();
        intruderEntityDaoConfig.initIdentityScope(type);

        vaultEntityDaoConfig = daoConfigMap.get(VaultEntityDao.class).clone();
        vaultEntityDaoConfig.initIdentityScope(type);

        intruderEntityDao = new IntruderEntityDao(intruderEntityDaoConfig, this);
        vaultEntityDao = new VaultEntityDao(vaultEntityDaoConfig, this);

        registerDao(IntruderEntity.class, intruderEntityDao);
        registerDao(VaultEntity.class, vaultEntityDao);
    }

    public IntruderEntityDao getIntruderEntityDao() {
        return intruderEntityDao;
    }

    public VaultEntityDao getVaultEntityDao() {
        return vaultEntityDao;
    }

}
