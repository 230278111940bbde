package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.intrder.IntruderEntity;

/**
 * Single intruder screen contract; showIntruderPhoto receives one IntruderEntity.
 */
public interface IntruderView extends ContextProvider{

    public void showLoading();

    public void showIntruderPhoto(IntruderEntity entity);

}
