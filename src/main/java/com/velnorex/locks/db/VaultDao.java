package com.velnorex.locks.db;

import android.content.Context;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.greendao.gen.DaoSession;
import com.velnorex.locks.db.greendao.gen.VaultEntityDao;
import com.velnorex.locks.util.VaultFileManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 隐私相册. Rows hold the user's albums; the default album of each type (id -1) has no row. Counts
 * are taken from the album folders. Each call does its work when subscribed.
 */
public class VaultDao {

    private Context context;
    private VaultEntityDao vaultEntityDao;
    private VaultFileManager fileManager;

    public VaultDao(Context context, DaoSession daoSession, VaultFileManager fileManager) {
        this.context = context;
        this.vaultEntityDao = daoSession.getVaultEntityDao();
        this.fileManager = fileManager;
    }

    public void initialize() {
        fileManager.ensureVaultDirectory(defaultVault(0));
        fileManager.ensureVaultDirectory(defaultVault(1));
    }

    /**
     * The default album, then the user's albums of that type.
     */
    public Observable<List<VaultEntity>> queryByType(int type) {
        return Observable.fromCallable(() -> {
            List<VaultEntity> vaults = loadVaults(type);
            vaults.add(0, defaultVault(type));
            return vaults;
        });
    }

    /**
     * Photo albums: the user's albums (if any), then a list holding the default album.
     */
    public Observable<List<VaultEntity>> queryPhotoVaults() {
        return queryWithDefault(0);
    }

    /**
     * Video albums, as queryPhotoVaults.
     */
    public Observable<List<VaultEntity>> queryVideoVaults() {
        return queryWithDefault(1);
    }

    private Observable<List<VaultEntity>> queryWithDefault(int type) {
        return Observable.defer(() -> {
            List<VaultEntity> vaults = loadVaults(type);
            List<VaultEntity> last = Collections.singletonList(defaultVault(type));
            return vaults.isEmpty() ? Observable.just(last) : Observable.just(vaults, last);
        });
    }

    /**
     * Creates the album: its folder, then its row (the entity gets its id). A name whose folder
     * exists fails the stream; a folder that cannot be made gives false.
     */
    public Observable<Boolean> create(VaultEntity vault) {
        return Observable.fromCallable(() -> {
            File dir = new File(vault.getPath());
            if (dir.exists()) {
                throw new IllegalStateException(vault.getPath());
            }
            fileManager.ensureVaultDirectory(vault);
            if (!dir.isDirectory()) {
                return false;
            }
            vaultEntityDao.insert(vault);
            return true;
        });
    }

    /**
     * Deletes the album after moving its files back to where they came from. If a file cannot go
     * back, or for the default album, nothing is deleted and false is emitted.
     */
    public Observable<Boolean> restore(VaultEntity vault) {
        return Observable.fromCallable(() -> {
            if (vault.getId() == -1) {
                return false;
            }
            ArrayList<MediaItem> items = fileManager.loadItems(vault);
            if (items != null && fileManager.restoreItems(context, items, vault).count().blockingGet() < items.size()) {
                return false;
            }
            if (!fileManager.deleteVault(vault)) {
                return false;
            }
            vaultEntityDao.delete(vault);
            return true;
        });
    }

    public Observable<Boolean> save(VaultEntity vault) {
        return updateVault(vault);
    }

    /**
     * Stores the album with the count of files in its folder.
     */
    public Observable<Boolean> updateVault(VaultEntity vault) {
        return Observable.fromCallable(() -> {
            vault.setCount(fileManager.countItems(vault));
            if (vault.getId() != -1) {
                vaultEntityDao.update(vault);
            }
            return true;
        });
    }

    private List<VaultEntity> loadVaults(int type) {
        List<VaultEntity> vaults = vaultEntityDao.queryBuilder()
                .where(VaultEntityDao.Properties.Type.eq(type)).list();
        for (VaultEntity vault : vaults) {
            vault.setCount(fileManager.countItems(vault));
        }
        return vaults;
    }

    private VaultEntity defaultVault(int type) {
        VaultEntity vault = new VaultEntity(-1L, context.getString(type == 0 ? R.string.photo_album : R.string.video_album),
                (type == 0 ? AppConstants.photoSecretDir : AppConstants.videoSecretDir) + "/.default", type, 0);
        vault.setCount(fileManager.countItems(vault));
        return vault;
    }
}
