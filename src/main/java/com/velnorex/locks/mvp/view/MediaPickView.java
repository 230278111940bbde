package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.media.MediaItem;

import java.util.ArrayList;

/**
 * Vault media detail contract: progress, result and failure callbacks for restoring and deleting
 * media, and for cancelling either.
 */
public interface MediaPickView extends ContextProvider{

    void showRestoreProgress();

    void onMediaRestored(ArrayList<MediaItem> mediaList);

    void onMediaDeleted(ArrayList<MediaItem> mediaList);

    void dismissDialog();

    void showDeleteProgress();

    void onOperationFailed();

    void onDeleteFailed();

    void onDeleteCancelled();
}
