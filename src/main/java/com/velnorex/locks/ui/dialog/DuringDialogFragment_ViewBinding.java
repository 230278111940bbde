/*
 * Binds the title, progress bar and cancel views, and sends debounced cancel clicks to onClick().
 * unbind() reverses this, once.
 */
package com.velnorex.locks.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;

public class DuringDialogFragment_ViewBinding implements Unbinder {
  private DuringDialogFragment target;

  private View rootView;

  @UiThread
  public DuringDialogFragment_ViewBinding(final DuringDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    // A single lookup serves both the field and the click method, so the cancel view is found once
    // and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.cancel_tx, "field 'mCancelTx' and method 'onClick'");
    target.mCancelTx = Utils.castView(view, R.id.cancel_tx, "field 'mCancelTx'", TextView.class);
    // Here rootView is the cancel button, the only view given a listener. It is kept so unbind()
    // can detach that listener.
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DuringDialogFragment target = this.target;
    // Repeat calls throw because target is cleared just below.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mPb = null;
    target.mCancelTx = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
