/*
 * Butter Knife binding that finds the ten views AlbumNoSecretSubActivity annotates, assigns them
 * to its fields in the constructor, and sets each back to null on unbind.
 */
package com.velnorex.locks.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

public class AlbumNoSecretSubActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private AlbumNoSecretSubActivity target;

  @UiThread
  public AlbumNoSecretSubActivity_ViewBinding(AlbumNoSecretSubActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view is of another
    // type, naming the field through the description string.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mSelectAll'", ImageButton.class);
    target.mRvSelectAll = Utils.findRequiredViewAsType(source, R.id.rv_select_all, "field 'mRvSelectAll'", RippleView.class);
    target.mLock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'mLock'", ImageButton.class);
    target.mRvLock = Utils.findRequiredViewAsType(source, R.id.rv_lock, "field 'mRvLock'", RippleView.class);
    target.mToolbarmenucontainer = Utils.findRequiredViewAsType(source, R.id.toolbarmenucontainer, "field 'mToolbarmenucontainer'", LinearLayout.class);
    target.mRvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'mRvBack'", RippleView.class);
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumNoSecretSubActivity target = this.target;
    // A second unbind throws rather than silently succeeding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    // Nulling each field drops the activity's references to the released views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRv = null;
    target.mSelectAll = null;
    target.mRvSelectAll = null;
    target.mLock = null;
    target.mRvLock = null;
    target.mToolbarmenucontainer = null;
    target.mRvBack = null;
    target.mRlNoData = null;
  }
}
