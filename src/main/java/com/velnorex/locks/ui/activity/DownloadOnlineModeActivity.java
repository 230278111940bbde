/*
 * Activity on the BaseLockActivity base whose hooks do nothing except initListeners, which stores
 * one string extra from the launching intent in a field.
 */
package com.velnorex.locks.ui.activity;

import com.velnorex.locks.base.activity.BaseLockActivity;

public class DownloadOnlineModeActivity extends BaseLockActivity{
    String extra;
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        extra = getIntent().getStringExtra("");
    }
}
