/*
 * Binds an IndicatorTabView to its layout. The constructor finds the two tab text views and the
 * background layout by id and stores them in the target's fields. It also sends clicks on both
 * tabs to the target's onClick through debouncing listeners. unbind undoes this by nulling those
 * fields and removing the click listeners. It may run only once per binding, because a second call
 * finds the target already cleared and throws.
 */
package com.velnorex.locks.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;

public class IndicatorTabView_ViewBinding implements Unbinder {
  private IndicatorTabView target;

  /**
   * Kept only so unbind can remove the click listener set on the first tab.
   */
  private View viewTab1;

  private View viewTab2;

  @UiThread
  public IndicatorTabView_ViewBinding(IndicatorTabView target) {
    // Uses the target itself as the view tree to search, so the target must already hold both tabs
    // and the background layout.
    this(target, target);
  }

  @UiThread
  public IndicatorTabView_ViewBinding(final IndicatorTabView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab1, "field 'mTvTab1' and method 'onClick'");
    target.mTvTab1 = Utils.castView(view, R.id.tv_tab1, "field 'mTvTab1'", TextView.class);
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab2, "field 'mTvTab2' and method 'onClick'");
    target.mTvTab2 = Utils.castView(view, R.id.tv_tab2, "field 'mTvTab2'", TextView.class);
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndicatorTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTab1 = null;
    target.mTvTab2 = null;
    target.mLlBg = null;

    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
  }
}
