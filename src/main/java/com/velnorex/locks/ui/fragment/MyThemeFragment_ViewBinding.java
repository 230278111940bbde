/*
 * Binds MyThemeFragment's four view fields to views in the inflated layout and routes taps on the
 * error panel to the fragment's onClick. unbind clears those fields and removes the listener. It
 * works only once, and a second call throws.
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

public class MyThemeFragment_ViewBinding implements Unbinder {
  private MyThemeFragment target;

  /**
   * The error panel is kept here so that unbind can remove its click listener.
   */
  private View viewLlError;

  @UiThread
  public MyThemeFragment_ViewBinding(final MyThemeFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", IRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", ISwipeRefreshLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    // A single lookup serves both the mLlError field and the click binding; castView then checks
    // that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_error, "field 'mLlError' and method 'onClick'");
    target.mLlError = Utils.castView(view, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
    viewLlError = view;
    // The debouncing listener filters out rapid repeated taps before calling onClick.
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
    MyThemeFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshLayout = null;
    target.mTvError = null;
    target.mLlError = null;

    // Removing the listener drops the view's reference to the fragment.
    viewLlError.setOnClickListener(null);
    viewLlError = null;
  }
}
