/*
 * Binds the views of an IntruderSelfieActivity layout into that activity's fields, and clears them
 * again. The constructor looks up each view by id in the given root and assigns it. Unbind nulls
 * the same fields, so the activity must not use them afterwards, and a second unbind call fails.
 */
package com.velnorex.locks.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

/**
 * 捕影记录
 */
public class IntruderSelfieActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private IntruderSelfieActivity target;

  @UiThread
  public IntruderSelfieActivity_ViewBinding(IntruderSelfieActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent from the source view or the
    // view is not of the given class, and names the field in the message.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'mRvBack'", RippleView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mLlNoIntruder = Utils.findRequiredViewAsType(source, R.id.ll_no_intruder, "field 'mLlNoIntruder'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntruderSelfieActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer refers to the activity while
    // the local copy finishes the work.
    this.target = null;

    target.mIvBack = null;
    target.mRvBack = null;
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mAppbarLayout = null;
    target.mLlNoIntruder = null;
    target.mRv = null;
    target.mTv = null;
    target.mLlLoading = null;
    target.mFlAd = null;
  }
}
