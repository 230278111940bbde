package com.velnorex.locks.mvp.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velnorex.locks.bean.intrder.IntruderEntity;

import java.util.List;

/**
 * Intruder list contract: loading, list and load failure, and progress, success, failure and
 * cancel callbacks for deleting all intruders.
 */
public interface IntruderListView extends ContextProvider{

    public void showLoading();

    public void setPhotoIcon(Drawable icon, ImageView ivName);

    public void showIntruderList(List<IntruderEntity> listEntities);

    void showDeleteProgress();

    void onLoadFailed();

    void onIntrudersDeleted();

    void onDeleteFailed();

    void onDeleteCancelled();
}
