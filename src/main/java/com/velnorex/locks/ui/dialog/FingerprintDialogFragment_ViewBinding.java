/*
 * Assigns the fingerprint dialog's alert text and its cancel and OK views to fields by id. No
 * click listener is set here, because the dialog attaches its own ripple listeners in initViews().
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

public class FingerprintDialogFragment_ViewBinding implements Unbinder {
  private FingerprintDialogFragment target;

  @UiThread
  public FingerprintDialogFragment_ViewBinding(FingerprintDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.mTvFingerprintAlert = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_alert, "field 'mTvFingerprintAlert'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRvCancel = Utils.findRequiredViewAsType(source, R.id.rv_cancel, "field 'mRvCancel'", RippleView.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    target.mRvOk = Utils.findRequiredViewAsType(source, R.id.rv_ok, "field 'mRvOk'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerprintDialogFragment target = this.target;
    // A second unbind() throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are cleared, so the dialog holds no views once unbound.
    target.mTvFingerprintAlert = null;
    target.mTvCancel = null;
    target.mRvCancel = null;
    target.mTvOk = null;
    target.mRvOk = null;
  }
}
