/*
 * Connects a MediaDetailActivity to the views in its inflated layout. The constructor looks up
 * each widget id under source and stores it, cast to its declared type, in the matching activity
 * field. unbind reverses this by nulling those same fields. The constructor must run before the
 * activity touches any of these fields, and unbind may be called only once per binding.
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
import com.velnorex.locks.ui.view.MyViewPager;
import com.velnorex.locks.ui.view.RippleView;

public class MediaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks this binding as already cleared.
   */
  private MediaDetailActivity target;

  @UiThread
  public MediaDetailActivity_ViewBinding(MediaDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the given class; the quoted text names the field in that error message.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", MyViewPager.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'mRvBack'", RippleView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'mLlBar'", LinearLayout.class);
    target.mUnlock = Utils.findRequiredViewAsType(source, R.id.unlock, "field 'mUnlock'", ImageView.class);
    target.mRvUnlock = Utils.findRequiredViewAsType(source, R.id.rv_unlock, "field 'mRvUnlock'", RippleView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageView.class);
    target.mRvDelete = Utils.findRequiredViewAsType(source, R.id.rv_delete, "field 'mRvDelete'", RippleView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", ImageView.class);
    target.mRvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'mRvShare'", RippleView.class);
    target.mToolbarMenuContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_container, "field 'mToolbarMenuContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding on to views after unbinding.
    target.mViewpager = null;
    target.mIvPlay = null;
    target.mIvBack = null;
    target.mRvBack = null;
    target.mTvTitle = null;
    target.mLlBar = null;
    target.mUnlock = null;
    target.mRvUnlock = null;
    target.mDelete = null;
    target.mRvDelete = null;
    target.mShare = null;
    target.mRvShare = null;
    target.mToolbarMenuContainer = null;
  }
}
