/*
 * Connects NoticeDialogFragment's layout views to its fields by id and checked type, and routes
 * clicks on the root layout to onViewClicked. The ripple buttons get no click binding here,
 * because the fragment attaches their completion listeners itself. unbind clears every field and
 * the root click handler, and may run only once.
 */
package com.velnorex.locks.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

public class NoticeDialogFragment_ViewBinding implements Unbinder {
  private NoticeDialogFragment target;

  /**
   * Kept in its own field so unbind can remove the root's listener after mDialogRoot has been set
   * to null.
   */
  private View dialogRootView;

  @UiThread
  public NoticeDialogFragment_ViewBinding(final NoticeDialogFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mTvDone'", TextView.class);
    target.mRvOk = Utils.findRequiredViewAsType(source, R.id.rv_ok, "field 'mRvOk'", RippleView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRvCancel = Utils.findRequiredViewAsType(source, R.id.rv_cancel, "field 'mRvCancel'", RippleView.class);
    // The root is found once as a View for both the field and the click binding; castView then
    // checks that it is a LinearLayout.
    dialogRootView = Utils.findRequiredView(source, R.id.dialog_root, "field 'mDialogRoot' and method 'onViewClicked'");
    target.mDialogRoot = Utils.castView(dialogRootView, R.id.dialog_root, "field 'mDialogRoot'", LinearLayout.class);
    // The debouncing wrapper ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap on the backdrop calls dismiss once.
    dialogRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialogFragment target = this.target;
    // The null check on the saved target makes a second unbind throw instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mTvDone = null;
    target.mRvOk = null;
    target.mTvCancel = null;
    target.mRvCancel = null;
    target.mDialogRoot = null;

    // Detaching the handler drops its reference to the fragment, so the released root view no
    // longer holds it.
    dialogRootView.setOnClickListener(null);
    dialogRootView = null;
  }
}
