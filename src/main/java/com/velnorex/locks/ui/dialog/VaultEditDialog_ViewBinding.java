/*
 * Connects VaultEditDialog's layout views to its fields by id and checked type. Clicks on both the
 * cancel and ok texts go to the single onViewClicked method, which tells them apart by view id.
 * unbind clears all six fields and both click handlers, and may run only once.
 */
package com.velnorex.locks.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;

public class VaultEditDialog_ViewBinding implements Unbinder {
  private VaultEditDialog target;

  /**
   * There is one field per clicked view, so unbind can detach each listener after the matching
   * fragment field has been set to null.
   */
  private View cancelTxView;

  private View okTxView;

  @UiThread
  public VaultEditDialog_ViewBinding(final VaultEditDialog target, View source) {
    this.target = target;

    target.mPlaylistTitleTx = Utils.findRequiredViewAsType(source, R.id.playlist_title_tx, "field 'mPlaylistTitleTx'", TextView.class);
    target.mPlaylistEdit = Utils.findRequiredViewAsType(source, R.id.playlist_edit, "field 'mPlaylistEdit'", AppCompatEditText.class);
    target.mPlaylistEditCountTx = Utils.findRequiredViewAsType(source, R.id.playlist_edit_count_tx, "field 'mPlaylistEditCountTx'", TextView.class);
    // A clicked view is found once as a plain View for both its field and its handler; castView
    // then checks that it is a TextView.
    cancelTxView = Utils.findRequiredView(source, R.id.cancel_tx, "field 'mCancelTx' and method 'onViewClicked'");
    target.mCancelTx = Utils.castView(cancelTxView, R.id.cancel_tx, "field 'mCancelTx'", TextView.class);
    // Each button gets its own debouncing listener, but both call the same method, so the view id
    // decides whether the dialog cancels or confirms.
    cancelTxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    okTxView = Utils.findRequiredView(source, R.id.ok_tx, "field 'mOkTx' and method 'onViewClicked'");
    target.mOkTx = Utils.castView(okTxView, R.id.ok_tx, "field 'mOkTx'", TextView.class);
    okTxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddPlayListLl = Utils.findRequiredViewAsType(source, R.id.add_play_list_ll, "field 'mAddPlayListLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VaultEditDialog target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaylistTitleTx = null;
    target.mPlaylistEdit = null;
    target.mPlaylistEditCountTx = null;
    target.mCancelTx = null;
    target.mOkTx = null;
    target.mAddPlayListLl = null;

    // Detaching the handlers drops their references to the fragment, so clicks on the released
    // views can no longer reach it.
    cancelTxView.setOnClickListener(null);
    cancelTxView = null;
    okTxView.setOnClickListener(null);
    okTxView = null;
  }
}
