package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.intrder.IntruderEntity;

import java.util.ArrayList;

/**
 * Paged intruder contract; showPageCount sets how many pages exist and selectPage takes a page
 * index.
 */
public interface IntruderPageView extends ContextProvider{

    public void showLoading();

    public void showIntruderList(ArrayList<IntruderEntity> listEntities);

    public void showPageCount(int count);

    public void selectPage(int index);

    void dismissDialog();
}
