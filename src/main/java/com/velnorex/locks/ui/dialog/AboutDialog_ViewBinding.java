/*
 * Binds the About dialog's views to its fields by id and sends debounced clicks on the root layout
 * to onViewClicked(). unbind() undoes both and may run only once.
 */
package com.velnorex.locks.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

public class AboutDialog_ViewBinding implements Unbinder {
  private AboutDialog target;

  private View rootView;

  @UiThread
  public AboutDialog_ViewBinding(final AboutDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must contain all four.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.rvPrivacy = Utils.findRequiredViewAsType(source, R.id.rv_privacy, "field 'rvPrivacy'", RippleView.class);
    // Kept in rootView so unbind() can detach the click listener later.
    view = Utils.findRequiredView(source, R.id.dialog_about_root, "method 'onViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutDialog target = this.target;
    // A second unbind() fails here because the first call cleared target.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvVersionNumber = null;
    target.tvPrivacy = null;
    target.rvPrivacy = null;

    // Removing the listener stops the root view from calling back into a dialog whose fields are
    // now null.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
