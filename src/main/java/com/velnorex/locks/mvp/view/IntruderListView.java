package com.velnorex.locks.mvp.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velnorex.locks.bean.intrder.IntruderEntity;

import java.util.List;

/**
 * Intruder list contract: loading, list, empty state, and callbacks for selection, select-all and
 * finished deletion.
 */
public interface IntruderListView extends ContextProvider{

    public void showLoading();

    public void setPhotoIcon(Drawable icon, ImageView ivName);

    public void showIntruderList(List<IntruderEntity> listEntities);

    void dismissDialog();

    void showEmptyState();

    void onSelectionChanged();

    void onSelectAll();

    void onDeleteDone();
}
