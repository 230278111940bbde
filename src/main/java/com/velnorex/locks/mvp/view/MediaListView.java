package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.media.MediaItem;

import java.util.ArrayList;

/**
 * Vault media list contract: the paged list (with a mode) and load failure, plus progress, result,
 * failure and cancel callbacks for restoring and deleting media.
 */
public interface MediaListView extends ContextProvider{

    void onLoadFailed();

    void onMediaRestored(ArrayList<MediaItem> mediaList);

    void showMediaPage(ArrayList<MediaItem> mediaList, int count);

    void onMediaDeleted(ArrayList<MediaItem> mediaList);

    void showRestoreProgress();

    void onRestoreFailed();
    void onRestoreCancelled();
    void onDeleteFailed();
}
