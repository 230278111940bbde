/*
 * Assigns the four PIN and pattern views to the dialog's fields by id and sets no listeners. The
 * dialog attaches its own ripple listeners in initViews().
 */
package com.velnorex.locks.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

public class ChangePasswordDialogFragment_ViewBinding implements Unbinder {
  private ChangePasswordDialogFragment target;

  @UiThread
  public ChangePasswordDialogFragment_ViewBinding(ChangePasswordDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so a mismatched layout
    // fails at bind time.
    target.mTvPinLock = Utils.findRequiredViewAsType(source, R.id.tv_pin_lock, "field 'mTvPinLock'", TextView.class);
    target.mTvPatternLock = Utils.findRequiredViewAsType(source, R.id.tv_pattern_lock, "field 'mTvPatternLock'", TextView.class);
    target.mRvPinLock = Utils.findRequiredViewAsType(source, R.id.rv_pin_lock, "field 'mRvPinLock'", RippleView.class);
    target.mRvPatternLock = Utils.findRequiredViewAsType(source, R.id.rv_pattern_lock, "field 'mRvPatternLock'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordDialogFragment target = this.target;
    // unbind() may run only once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to views of the layout being torn down.
    target.mTvPinLock = null;
    target.mTvPatternLock = null;
    target.mRvPinLock = null;
    target.mRvPatternLock = null;
  }
}
