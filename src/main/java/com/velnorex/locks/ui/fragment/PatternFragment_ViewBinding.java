/*
 * Binds PatternFragment's four view fields from the layout and sends clicks on the switch and
 * reset links to its onClick(View), which tells them apart by view id. unbind nulls the fields and
 * removes both listeners. Because it clears target first, a second call throws.
 */
package com.velnorex.locks.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.MaterialLockView;

public class PatternFragment_ViewBinding implements Unbinder {
  private PatternFragment target;

  private View changModelView;

  private View resetView;

  @UiThread
  public PatternFragment_ViewBinding(final PatternFragment target, View source) {
    this.target = target;

    target.mTvSetPattern = Utils.findRequiredViewAsType(source, R.id.tv_set_pattern, "field 'mTvSetPattern'", TextView.class);
    target.mMlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mMlv'", MaterialLockView.class);
    // Each clickable view is also kept in a field of this binder, so unbind can remove its
    // listener after the fragment's fields are nulled.
    changModelView = Utils.findRequiredView(source, R.id.tv_chang_model, "field 'mTvChangModel' and method 'onClick'");
    target.mTvChangModel = Utils.castView(changModelView, R.id.tv_chang_model, "field 'mTvChangModel'", TextView.class);
    // The debounced listener passes the tapped view on, and onClick switches on its id.
    changModelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    resetView = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = Utils.castView(resetView, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    resetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSetPattern = null;
    target.mMlv = null;
    target.mTvChangModel = null;
    target.mTvReset = null;

    changModelView.setOnClickListener(null);
    changModelView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
