/*
 * Contract for moving media and showing photo and video vaults separately, with progress,
 * moved-media, failure and dialog dismissal callbacks.
 */
package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体保险箱展示界面
 */
public interface MediaVaultView extends ContextProvider{

    void showMoveProgress();

    void onMediaMoved(ArrayList<MediaItem> mediaList);

    void showPhotoVaultList(List<VaultEntity> vaultList);

    void showVideoVaultList(List<VaultEntity> vaultList);

    void onOperationFailed();

    void dismissDialog();
}
