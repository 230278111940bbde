package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.intrder.IntruderEntity;

import java.util.ArrayList;

/**
 * Paged intruder contract; showPage opens the pager at a position, and onIntruderDeleted and
 * onDeleteFailed report the result of deleting one intruder.
 */
public interface IntruderPageView extends ContextProvider{

    public void showLoading();

    public void showIntruderList(ArrayList<IntruderEntity> listEntities);

    public void showPage(int position);

    public void onIntruderDeleted(int index);

    void onDeleteFailed();
}
