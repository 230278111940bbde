package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.media.MediaItem;

import java.util.ArrayList;

/**
 * List screen contract with full-list, paged (with count) and append entry points, plus selection
 * callbacks.
 */
public interface MediaListView extends ContextProvider{

    void showLoading();

    void showMediaList(ArrayList<MediaItem> mediaList);

    void showMediaPage(ArrayList<MediaItem> mediaList, int count);

    void appendMediaList(ArrayList<MediaItem> mediaList);

    void clearEmptyState();

    void dismissDialog();
    void onSelectionChanged();
    void onSelectAll();
}
