package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.intrder.IntruderEntity;

/**
 * Single intruder screen contract; showIntruderPhoto receives one IntruderEntity, and
 * onIntruderMissing reports that no record could be loaded.
 */
public interface IntruderView extends ContextProvider{

    public void onIntruderMissing();

    public void showIntruderPhoto(IntruderEntity entity);

}
