package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.media.VaultEntity;

import java.util.List;

/**
 * Vault screen contract handling a page with count, single items shown or removed, and selection
 * changes.
 */
public interface VaultItemView extends ContextProvider{
    void showLoading();

    void showVaultPage(List<VaultEntity> vaultList, int count);

    void showVaultItem(VaultEntity vaultEntity);

    void showPageCount(int count);

    void removeVaultItem(VaultEntity vaultEntity);

    void hideLoading();

    void showEmptyState();

    void dismissDialog();

    void onSelectionChanged();

}
