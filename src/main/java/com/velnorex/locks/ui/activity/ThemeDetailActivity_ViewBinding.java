/*
 * Connects the twelve view fields of a ThemeDetailActivity to views looked up by id in a source
 * view, and clears them all on unbind. The constructor fills the fields and keeps the target;
 * unbind can succeed only once per binding.
 */
package com.velnorex.locks.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

public class ThemeDetailActivity_ViewBinding implements Unbinder {
  private ThemeDetailActivity target;

  @UiThread
  public ThemeDetailActivity_ViewBinding(ThemeDetailActivity target, View source) {
    // The target is kept so unbind can clear the same fields later.
    this.target = target;

    // Each lookup must find a view of the given type; the quoted field name is used in the failure
    // message when the id is absent or the type does not match.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mRvSetLockScreen = Utils.findRequiredViewAsType(source, R.id.rv_set_lock_screen, "field 'mRvSetLockScreen'", RippleView.class);
    target.mRvSetBoth = Utils.findRequiredViewAsType(source, R.id.rv_set_both, "field 'mRvSetBoth'", RippleView.class);
    target.mRvCancel = Utils.findRequiredViewAsType(source, R.id.rv_cancel, "field 'mRvCancel'", RippleView.class);
    target.mLlSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
    target.mIcBack = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'mIcBack'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mTvSetLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_set_lock_screen, "field 'mTvSetLockScreen'", TextView.class);
    target.mTvSetBoth = Utils.findRequiredViewAsType(source, R.id.tv_set_both, "field 'mTvSetBoth'", TextView.class);
    target.mRvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'mRvBack'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that checks mViewpager for null, as onBusEvent does, sees the
    // views as gone.
    target.mViewpager = null;
    target.mRvSetLockScreen = null;
    target.mRvSetBoth = null;
    target.mRvCancel = null;
    target.mLlSetting = null;
    target.mIcBack = null;
    target.mTvTime = null;
    target.mTvWeek = null;
    target.mTvData = null;
    target.mTvSetLockScreen = null;
    target.mTvSetBoth = null;
    target.mRvBack = null;
  }
}
