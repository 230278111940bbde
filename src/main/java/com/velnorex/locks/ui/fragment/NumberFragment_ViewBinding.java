/*
 * Binds NumberFragment's five view fields to views in the inflated layout and routes taps on next,
 * mode switch and reset to the fragment's single onClick(View), which picks a branch by view id.
 * unbind nulls the fields and removes the three listeners. A second call to unbind throws.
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

import com.velnorex.locks.R;

public class NumberFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that is how a second unbind is detected.
   */
  private NumberFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners even after the
   * fragment's fields are nulled.
   */
  private View viewTvChangModel;

  private View viewTvReset;

  private View viewTvNext;

  @UiThread
  public NumberFragment_ViewBinding(final NumberFragment target, View source) {
    this.target = target;

    View view;
    target.mTvSetPattern = Utils.findRequiredViewAsType(source, R.id.tv_set_pattern, "field 'mTvSetPattern'", TextView.class);
    target.mLlViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_set_password_view, "field 'mLlViewContainer'", LinearLayout.class);
    // One lookup serves both the field and the click binding; castView checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_chang_model, "field 'mTvChangModel' and method 'onClick'");
    target.mTvChangModel = Utils.castView(view, R.id.tv_chang_model, "field 'mTvChangModel'", TextView.class);
    viewTvChangModel = view;
    // The debouncing listener filters out rapid repeated taps on the same control.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onClick's switch on the view id choose the branch for this button.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberFragment target = this.target;
    // Fails on a second unbind instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled before the listeners are removed; both steps use views saved in
    // this object, not the fragment's fields.
    target.mTvSetPattern = null;
    target.mLlViewContainer = null;
    target.mTvChangModel = null;
    target.mTvReset = null;
    target.mTvNext = null;

    // Each listener is removed so the views no longer refer to the fragment.
    viewTvChangModel.setOnClickListener(null);
    viewTvChangModel = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
