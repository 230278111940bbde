/*
 * Binds the back ripple, title, mode list and refresh layout of a LockModeActivity into its
 * fields, and clears them in unbind. Each lookup is required and fails on a missing or mistyped
 * view, so the layout must exist before construction; unbind may run only once.
 */
package com.velnorex.locks.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.ISwipeRefreshLayout;
import com.velnorex.locks.ui.view.RippleView;

public class LockModeActivity_ViewBinding implements Unbinder {
  private LockModeActivity target;

  @UiThread
  public LockModeActivity_ViewBinding(LockModeActivity target, View source) {
    this.target = target;

    target.mRvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'mRvBack'", RippleView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.rvMode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'rvMode'", IRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", ISwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockModeActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBack = null;
    target.mTvTitle = null;
    target.rvMode = null;
    target.mRefreshLayout = null;
  }
}
