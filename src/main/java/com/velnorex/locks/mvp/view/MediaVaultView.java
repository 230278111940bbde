package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体保险箱展示界面
 */
public interface MediaVaultView extends ContextProvider{

    /**
     * Contract a vault screen implements; its Context reaches presenters through getContext2 from
     * ContextProvider.
     */
    void showLoading();

    void showMediaList(ArrayList<MediaItem> mediaList);

    void showVaultList(List<VaultEntity> vaultList);

    void appendVaultList(List<VaultEntity> vaultList);

    void showEmptyState();

    void dismissDialog();
}
