/*
 * Fills a folder-list row holder's cover, name and count fields from the row view by id, failing
 * if a view is missing or of the wrong type, and clears them again on unbind.
 */
package com.velnorex.locks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;

public class FolderListSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FolderListSelectAdapter.ViewHolder target;

  @UiThread
  public FolderListSelectAdapter$ViewHolder_ViewBinding(FolderListSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'mCoverImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderListSelectAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target is dropped after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImg = null;
    target.mName = null;
    target.mCount = null;
  }
}
