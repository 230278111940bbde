/*
 * Connects the views of SettingIntruderSelfieActivity to its fields and releases them again. The
 * constructor looks up each id in source and assigns the typed view to the matching field.
 * Utils.findRequiredViewAsType fails with the quoted field name when an id is missing or has the
 * wrong type. unbind clears the stored target first and then nulls every field, so a second call
 * throws IllegalStateException.
 */
package com.velnorex.locks.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

public class SettingIntruderSelfieActivity_ViewBinding implements Unbinder {
  private SettingIntruderSelfieActivity target;

  @UiThread
  public SettingIntruderSelfieActivity_ViewBinding(SettingIntruderSelfieActivity target,
      View source) {
    this.target = target;

    // The quoted description only serves the error message that names the field when a lookup
    // fails.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvIntruder = Utils.findRequiredViewAsType(source, R.id.iv_intruder, "field 'mIvIntruder'", ImageView.class);
    target.mTvEnable = Utils.findRequiredViewAsType(source, R.id.tv_enable, "field 'mTvEnable'", TextView.class);
    target.mRvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'mRvBack'", RippleView.class);
    target.mLlToolBar = Utils.findRequiredViewAsType(source, R.id.ll_tool_bar, "field 'mLlToolBar'", LinearLayout.class);
    target.mRvEnable = Utils.findRequiredViewAsType(source, R.id.rv_enable, "field 'mRvEnable'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingIntruderSelfieActivity target = this.target;
    // The target reference is the only record of whether the binding is still live, so it is
    // checked before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvIntruder = null;
    target.mTvEnable = null;
    target.mRvBack = null;
    target.mLlToolBar = null;
    target.mRvEnable = null;
  }
}
