/*
 * Connects FiveStarsDialogFragment to its inflated layout. The constructor finds each view by id
 * in the source view, checks it against the field's type and assigns it to the fragment. It also
 * sets a click handler on the rate button that forwards to the fragment's onClick. unbind reverses
 * all of this by clearing the fields and the click handler, and a second call throws.
 */
package com.velnorex.locks.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;

public class FiveStarsDialogFragment_ViewBinding implements Unbinder {
  private FiveStarsDialogFragment target;

  /**
   * Kept in its own field so unbind can still detach the click listener after the fragment's
   * mRateDialogRate has been cleared.
   */
  private View rateDialogRateView;

  @UiThread
  public FiveStarsDialogFragment_ViewBinding(final FiveStarsDialogFragment target, View source) {
    this.target = target;

    target.mRateDialogTitle1 = Utils.findRequiredViewAsType(source, R.id.rate_dialog_title1, "field 'mRateDialogTitle1'", TextView.class);
    target.mRateDialogTitle2 = Utils.findRequiredViewAsType(source, R.id.rate_dialog_title2, "field 'mRateDialogTitle2'", TextView.class);
    target.mRateDialogTitleTxtLayout = Utils.findRequiredViewAsType(source, R.id.rate_dialog_title_txt_layout, "field 'mRateDialogTitleTxtLayout'", RelativeLayout.class);
    target.mRateDialogStar1 = Utils.findRequiredViewAsType(source, R.id.rate_dialog_star_1, "field 'mRateDialogStar1'", TextView.class);
    target.mRateDialogStar2 = Utils.findRequiredViewAsType(source, R.id.rate_dialog_star_2, "field 'mRateDialogStar2'", TextView.class);
    target.mRateDialogStar3 = Utils.findRequiredViewAsType(source, R.id.rate_dialog_star_3, "field 'mRateDialogStar3'", TextView.class);
    target.mRateDialogStar4 = Utils.findRequiredViewAsType(source, R.id.rate_dialog_star_4, "field 'mRateDialogStar4'", TextView.class);
    target.mRateDialogStar5 = Utils.findRequiredViewAsType(source, R.id.rate_dialog_star_5, "field 'mRateDialogStar5'", TextView.class);
    target.mRateDialogStarLayout = Utils.findRequiredViewAsType(source, R.id.rate_dialog_star_layout, "field 'mRateDialogStarLayout'", LinearLayout.class);
    // The view is looked up once as a plain View because it serves both the field and the click
    // binding; castView then checks that it is a TextView.
    rateDialogRateView = Utils.findRequiredView(source, R.id.rate_dialog_rate, "field 'mRateDialogRate' and method 'onClick'");
    target.mRateDialogRate = Utils.castView(rateDialogRateView, R.id.rate_dialog_rate, "field 'mRateDialogRate'", TextView.class);
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so a quick double tap calls onClick once.
    rateDialogRateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FiveStarsDialogFragment target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRateDialogTitle1 = null;
    target.mRateDialogTitle2 = null;
    target.mRateDialogTitleTxtLayout = null;
    target.mRateDialogStar1 = null;
    target.mRateDialogStar2 = null;
    target.mRateDialogStar3 = null;
    target.mRateDialogStar4 = null;
    target.mRateDialogStar5 = null;
    target.mRateDialogStarLayout = null;
    target.mRateDialogRate = null;

    // Removing the handler drops its reference to the fragment, so the released view no longer
    // keeps the fragment alive.
    rateDialogRateView.setOnClickListener(null);
    rateDialogRateView = null;
  }
}
