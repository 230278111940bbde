/*
 * Looks up ProtectActivity's five layout widgets by id and stores them in its fields, and unbind
 * nulls them again. A second unbind throws IllegalStateException.
 */
package com.velnorex.locks.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;

public class ProtectActivity_ViewBinding implements Unbinder {
  private ProtectActivity target;

  @UiThread
  public ProtectActivity_ViewBinding(ProtectActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or belongs to another view
    // type, so the layout must contain all five ids.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mBtProtect = Utils.findRequiredViewAsType(source, R.id.bt_protect, "field 'mBtProtect'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectActivity target = this.target;
    // target is cleared first, so only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once released, these views can no longer be reached through the activity.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mAppbarLayout = null;
    target.mRv = null;
    target.mBtProtect = null;
  }
}
