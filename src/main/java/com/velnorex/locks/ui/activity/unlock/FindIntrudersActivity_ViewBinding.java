/*
 * Binds the views of an intruder screen's layout into fields of a FindIntrudersActivity and routes
 * clicks on the back image to the activity's onClick. The constructor looks up each required view
 * by id in the source view and casts it to the field's type. unbind reverses this by nulling those
 * fields and detaching the click listener. A binding can be unbound only once.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

public class FindIntrudersActivity_ViewBinding implements Unbinder {
  private FindIntrudersActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's mIvBack field has been
   * cleared.
   */
  private View ivBackView;

  @UiThread
  public FindIntrudersActivity_ViewBinding(final FindIntrudersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'mRvBack'", RippleView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvLockApp = Utils.findRequiredViewAsType(source, R.id.iv_lock_app, "field 'mIvLockApp'", ImageView.class);
    target.mTvLockApp = Utils.findRequiredViewAsType(source, R.id.tv_lock_app, "field 'mTvLockApp'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvIntruder = Utils.findRequiredViewAsType(source, R.id.iv_intruder, "field 'mIvIntruder'", ImageView.class);
    target.mLlIntruder = Utils.findRequiredViewAsType(source, R.id.ll_intruder, "field 'mLlIntruder'", LinearLayout.class);
    target.mRvIntruder = Utils.findRequiredViewAsType(source, R.id.rv_intruder, "field 'mRvIntruder'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindIntrudersActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRvBack = null;
    target.mTvTitle = null;
    target.mIvLockApp = null;
    target.mTvLockApp = null;
    target.mTvTime = null;
    target.mIvIntruder = null;
    target.mLlIntruder = null;
    target.mRvIntruder = null;

    // Detached through the saved reference, because target.mIvBack is already null by this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
