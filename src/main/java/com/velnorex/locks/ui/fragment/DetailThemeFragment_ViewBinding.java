/*
 * Binds DetailThemeFragment's thumbnail, wallpaper, download text and download frame fields to the
 * views with those ids. unbind clears all four fields. The fragment's null checks in its download
 * callbacks depend on this clearing. A second unbind throws.
 */
package com.velnorex.locks.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;

public class DetailThemeFragment_ViewBinding implements Unbinder {
  private DetailThemeFragment target;

  @UiThread
  public DetailThemeFragment_ViewBinding(DetailThemeFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has the wrong type.
    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mIvWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'mIvWallpaper'", ImageView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    target.mFlDownload = Utils.findRequiredViewAsType(source, R.id.fl_download, "field 'mFlDownload'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailThemeFragment target = this.target;
    // target is nulled first so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvThumbnail = null;
    target.mIvWallpaper = null;
    target.mTvDownload = null;
    target.mFlDownload = null;
  }
}
