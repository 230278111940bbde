/*
 * Connects the nine views of ShowIntruderImageActivity to its fields and releases them. The
 * constructor resolves each id in source through Utils.findRequiredViewAsType, which fails with
 * the quoted field name if a view is missing or has an unexpected class. The layout must therefore
 * hold every one of them, including the MyViewPager and both RippleViews. unbind clears the stored
 * target before nulling the fields, so a second call throws IllegalStateException. After
 * unbinding, all of the activity's view fields are null, and nothing may touch them afterwards.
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

public class ShowIntruderImageActivity_ViewBinding implements Unbinder {
  private ShowIntruderImageActivity target;

  @UiThread
  public ShowIntruderImageActivity_ViewBinding(ShowIntruderImageActivity target, View source) {
    // The stored target is what unbind checks to detect a second call.
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", MyViewPager.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'mRvBack'", RippleView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'mLlBar'", LinearLayout.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageView.class);
    target.mRvDelete = Utils.findRequiredViewAsType(source, R.id.rv_delete, "field 'mRvDelete'", RippleView.class);
    target.mToolbarMenuContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_container, "field 'mToolbarMenuContainer'", LinearLayout.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowIntruderImageActivity target = this.target;
    // Refuses a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mIvBack = null;
    target.mRvBack = null;
    target.mTvTitle = null;
    target.mLlBar = null;
    target.mDelete = null;
    target.mRvDelete = null;
    target.mToolbarMenuContainer = null;
    target.mLlLoading = null;
  }
}
