/*
 * Binds the folder ListView to mFolderList and sends debounced clicks on the root layout to
 * onViewClicked(). unbind() clears both, once.
 */
package com.velnorex.locks.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;

public class AddVaultListDialog_ViewBinding implements Unbinder {
  private AddVaultListDialog target;

  private View rootView;

  @UiThread
  public AddVaultListDialog_ViewBinding(final AddVaultListDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a ListView.
    target.mFolderList = Utils.findRequiredViewAsType(source, R.id.dialog_folder_list, "field 'mFolderList'", ListView.class);
    // Stored in rootView so unbind() can remove the listener; the root has no field on the dialog.
    view = Utils.findRequiredView(source, R.id.dialog_play_list_root, "method 'onViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVaultListDialog target = this.target;
    // A repeat call fails here because target is set to null just below.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFolderList = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
