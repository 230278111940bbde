/*
 * Connects OnlineThemeFragment's view fields to the views in its inflated layout and routes taps
 * on the error panel to the fragment's onClick. The constructor looks up each required view by id.
 * unbind reverses this by nulling the fields and removing the click listener, and it may run only
 * once.
 */
package com.velnorex.locks.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.ISwipeRefreshLayout;

public class OnlineThemeFragment_ViewBinding implements Unbinder {
  private OnlineThemeFragment target;

  private View llErrorView;

  @UiThread
  public OnlineThemeFragment_ViewBinding(final OnlineThemeFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", IRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", ISwipeRefreshLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    // The error panel is both a field and a click target, so it is looked up once, cast for the
    // field, and kept in llErrorView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_error, "field 'mLlError' and method 'onClick'");
    target.mLlError = Utils.castView(view, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
    llErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineThemeFragment target = this.target;
    // Clearing target makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshLayout = null;
    target.mTvError = null;
    target.mLlError = null;

    llErrorView.setOnClickListener(null);
    llErrorView = null;
  }
}
