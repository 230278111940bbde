/*
 * Binds HomeThemeFragment's ViewPager and IndicatorTabView fields to the views with ids vp and
 * itv. unbind nulls both fields, which the fragment's event handler checks before using the pager.
 * A second unbind throws IllegalStateException.
 */
package com.velnorex.locks.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.IndicatorTabView;

public class HomeThemeFragment_ViewBinding implements Unbinder {
  private HomeThemeFragment target;

  @UiThread
  public HomeThemeFragment_ViewBinding(HomeThemeFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or has the wrong view type.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mItv = Utils.findRequiredViewAsType(source, R.id.itv, "field 'mItv'", IndicatorTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeThemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mItv = null;
  }
}
