/*
 * Binds the views of a VaultFragment's layout into its fields and routes clicks on the photo and
 * folder buttons to the fragment's onClick; unbind reverses this. The constructor looks up each
 * view by id under the given root, and ButterKnife's Utils throws if a required view is missing or
 * has the wrong type. The two clickable views are also kept in this binding's own fields, so
 * unbind can remove their listeners after the target's fields are cleared.
 */
package com.velnorex.locks.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.IndicatorTabView;
import com.velnorex.locks.ui.view.floatmenu.FloatingActionButton;
import com.velnorex.locks.ui.view.floatmenu.FloatingActionsMenu;

public class VaultFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private VaultFragment target;

  /**
   * Held separately from target.mFlbPhoto and target.mFlbFolder so the listeners can still be
   * removed after those fields are nulled.
   */
  private View photoButton;
  private View folderButton;

  @UiThread
  public VaultFragment_ViewBinding(VaultFragment target, View source) {
    this.target = target;

    target.mItv = Utils.findRequiredViewAsType(source, R.id.itv, "field 'mItv'", IndicatorTabView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    View view;
    // The raw View is fetched first because the same object becomes the mFlbPhoto field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.flb_photo, "field 'mFlbPhoto' and method 'onClick'");
    target.mFlbPhoto = Utils.castView(view, R.id.flb_photo, "field 'mFlbPhoto'", FloatingActionButton.class);
    photoButton = view;
    // Both buttons call the same target.onClick and pass the clicked View, which is how the
    // fragment can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flb_folder, "field 'mFlbFolder' and method 'onClick'");
    target.mFlbFolder = Utils.castView(view, R.id.flb_folder, "field 'mFlbFolder'", FloatingActionButton.class);
    folderButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlm = Utils.findRequiredViewAsType(source, R.id.flm, "field 'mFlm'", FloatingActionsMenu.class);
    target.mActivityPhotoVault2 = Utils.findRequiredViewAsType(source, R.id.activity_photo_vault2, "field 'mActivityPhotoVault2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VaultFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItv = null;
    target.mVp = null;
    target.mFlbPhoto = null;
    target.mFlbFolder = null;
    target.mFlm = null;
    target.mActivityPhotoVault2 = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping a
    // reference to the fragment.
    photoButton.setOnClickListener(null);
    photoButton = null;
    folderButton.setOnClickListener(null);
    folderButton = null;
  }
}
