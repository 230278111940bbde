package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.media.MediaItem;

import java.util.ArrayList;

/**
 * Media picker contract with list and append entry points, empty state, and selection, select-all
 * and delete-done callbacks.
 */
public interface MediaPickView extends ContextProvider{

    void showLoading();

    void showMediaList(ArrayList<MediaItem> mediaList);

    void appendMediaList(ArrayList<MediaItem> mediaList);

    void dismissDialog();

    void onSelectionChanged();

    void showEmptyState();

    void onSelectAll();

    void onDeleteDone();
}
