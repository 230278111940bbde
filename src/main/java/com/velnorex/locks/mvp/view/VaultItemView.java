package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.media.VaultEntity;

import java.util.List;

/**
 * Vault screen contract: a page of vaults and load failure, creating a vault (success or failure
 * code), and progress, result, failure and cancel callbacks for deleting one.
 */
public interface VaultItemView extends ContextProvider{
    void onLoadFailed();

    void showVaultPage(List<VaultEntity> vaultList, int count);

    void onVaultCreated(VaultEntity vaultEntity);

    void onCreateFailed(int code);

    void removeVaultItem(VaultEntity vaultEntity);

    void showDeleteProgress();

    void onDeleteFailed();

    void dismissDialog();

    void dismissProgress();

}
