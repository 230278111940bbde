/*
 * A presenter for a SimpleView that adds no behaviour to BasePresenter and is built through its
 * no-argument injectable constructor.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.mvp.view.SimpleView;

import javax.inject.Inject;

public class AppPresenter extends BasePresenter<SimpleView> {
    @Inject
    public AppPresenter() {
    }
}
