/*
 * Butter Knife binding for AlbumSecretActivity. The constructor finds each @BindView view in the
 * source hierarchy, assigns it to the activity's field, and routes clicks on the flb view to the
 * activity's onClick. unbind reverses this: it nulls every field and removes the click listener,
 * and it may run only once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.ui.view.floatmenu.FloatingActionButton;

public class AlbumSecretActivity_ViewBinding implements Unbinder {
  private AlbumSecretActivity target;

  /**
   * Kept so that unbind can detach the click listener from the floating button.
   */
  private View flbView;

  @UiThread
  public AlbumSecretActivity_ViewBinding(final AlbumSecretActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the field if the id is
    // missing or the view has another type, so the layout must contain every id.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'mRvBack'", RippleView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageButton.class);
    target.mRvDelete = Utils.findRequiredViewAsType(source, R.id.rv_delete, "field 'mRvDelete'", RippleView.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mSelectAll'", ImageButton.class);
    target.mRvAll = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'mRvAll'", RippleView.class);
    target.mUnlock = Utils.findRequiredViewAsType(source, R.id.unlock, "field 'mUnlock'", ImageButton.class);
    target.mRvUnlock = Utils.findRequiredViewAsType(source, R.id.rv_unlock, "field 'mRvUnlock'", RippleView.class);
    target.mToolbarMenuContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_container, "field 'mToolbarMenuContainer'", LinearLayout.class);
    target.mRlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'mRlDate'", LinearLayout.class);
    // flb backs both a field and the click method, so it is first found as a plain View and then
    // type-checked by castView.
    view = Utils.findRequiredView(source, R.id.flb, "field 'mFlb' and method 'onClick'");
    target.mFlb = Utils.castView(view, R.id.flb, "field 'mFlb'", FloatingActionButton.class);
    flbView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a rapid double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mActivityPhotoVaultSecond = Utils.findRequiredViewAsType(source, R.id.activity_photo_vault_second, "field 'mActivityPhotoVaultSecond'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumSecretActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching fields that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRvBack = null;
    target.mTvTitle = null;
    target.mIvNoData = null;
    target.mRlNoData = null;
    target.mRv = null;
    target.mDelete = null;
    target.mRvDelete = null;
    target.mSelectAll = null;
    target.mRvAll = null;
    target.mUnlock = null;
    target.mRvUnlock = null;
    target.mToolbarMenuContainer = null;
    target.mRlDate = null;
    target.mFlb = null;
    target.mActivityPhotoVaultSecond = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    flbView.setOnClickListener(null);
    flbView = null;
  }
}
