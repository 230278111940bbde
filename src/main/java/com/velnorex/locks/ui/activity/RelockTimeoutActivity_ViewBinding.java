/*
 * Connects the relock-timeout activity's fields to views in its layout and routes clicks on the
 * back icon and the four option rows to the activity's onClick. The constructor looks up each
 * view, stores it in the activity, and for clickable views also keeps its own reference so
 * listeners can be removed later. unbind reverses this: it clears the activity's fields, detaches
 * every listener it set, and can run only once.
 */
package com.velnorex.locks.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

public class RelockTimeoutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value is how a second unbind is detected.
   */
  private RelockTimeoutActivity target;

  /**
   * Clickable views are held here as well as in the activity so unbind can still remove their
   * listeners after the activity's fields are nulled.
   */
  private View viewIvBack;

  private View viewRvAfterScreenIsLocked;

  private View viewRvAfterThreeMinutes;

  private View viewRvEveryTime;

  private View viewRvDisplayAppRelockingHints;

  @UiThread
  public RelockTimeoutActivity_ViewBinding(final RelockTimeoutActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click source use findRequiredView plus castView, so the
    // untyped view can be kept for listener removal; field-only views use findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener from Butter Knife drops extra clicks that arrive in quick
    // succession before forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Title and label views get fields only, with no listener, so they need no entry in unbind's
    // listener cleanup.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAfterScreenIsLocked = Utils.findRequiredViewAsType(source, R.id.tv_after_screen_is_locked, "field 'mTvAfterScreenIsLocked'", TextView.class);
    target.mRbAfterScreenIsLocked = Utils.findRequiredViewAsType(source, R.id.rb_after_screen_is_locked, "field 'mRbAfterScreenIsLocked'", AppCompatRadioButton.class);
    // Same pattern as the back icon: the row is bound to a field, kept locally, and given a
    // forwarding click listener.
    view = Utils.findRequiredView(source, R.id.rv_after_screen_is_locked, "field 'mRvAfterScreenIsLocked' and method 'onClick'");
    target.mRvAfterScreenIsLocked = Utils.castView(view, R.id.rv_after_screen_is_locked, "field 'mRvAfterScreenIsLocked'", RippleView.class);
    viewRvAfterScreenIsLocked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAfterThreeMinutes = Utils.findRequiredViewAsType(source, R.id.tv_after_three_minutes, "field 'mTvAfterThreeMinutes'", TextView.class);
    target.mRbAfterThreeMinutes = Utils.findRequiredViewAsType(source, R.id.rb_after_three_minutes, "field 'mRbAfterThreeMinutes'", AppCompatRadioButton.class);
    view = Utils.findRequiredView(source, R.id.rv_after_three_minutes, "field 'mRvAfterThreeMinutes' and method 'onClick'");
    target.mRvAfterThreeMinutes = Utils.castView(view, R.id.rv_after_three_minutes, "field 'mRvAfterThreeMinutes'", RippleView.class);
    viewRvAfterThreeMinutes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvEveryTime = Utils.findRequiredViewAsType(source, R.id.tv_every_time, "field 'mTvEveryTime'", TextView.class);
    target.mRbEveryTime = Utils.findRequiredViewAsType(source, R.id.rb_every_time, "field 'mRbEveryTime'", AppCompatRadioButton.class);
    view = Utils.findRequiredView(source, R.id.rv_every_time, "field 'mRvEveryTime' and method 'onClick'");
    target.mRvEveryTime = Utils.castView(view, R.id.rv_every_time, "field 'mRvEveryTime'", RippleView.class);
    viewRvEveryTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the RippleView row is clickable here; the checkbox itself gets no listener, and its
    // state is changed by the activity's onClick.
    target.mTvDisplayAppRelockingHints = Utils.findRequiredViewAsType(source, R.id.tv_display_app_relocking_hints, "field 'mTvDisplayAppRelockingHints'", TextView.class);
    target.mCbDisplayAppRelockingHints = Utils.findRequiredViewAsType(source, R.id.cb_display_app_relocking_hints, "field 'mCbDisplayAppRelockingHints'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rv_display_app_relocking_hints, "field 'mRvDisplayAppRelockingHints' and method 'onClick'");
    target.mRvDisplayAppRelockingHints = Utils.castView(view, R.id.rv_display_app_relocking_hints, "field 'mRvDisplayAppRelockingHints'", RippleView.class);
    viewRvDisplayAppRelockingHints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the rest of the teardown runs.
    RelockTimeoutActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds views after unbinding.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvAfterScreenIsLocked = null;
    target.mRbAfterScreenIsLocked = null;
    target.mRvAfterScreenIsLocked = null;
    target.mTvAfterThreeMinutes = null;
    target.mRbAfterThreeMinutes = null;
    target.mRvAfterThreeMinutes = null;
    target.mTvEveryTime = null;
    target.mRbEveryTime = null;
    target.mRvEveryTime = null;
    target.mTvDisplayAppRelockingHints = null;
    target.mCbDisplayAppRelockingHints = null;
    target.mRvDisplayAppRelockingHints = null;

    // Listeners are removed because each one captures the activity; a view that outlives the
    // binding would otherwise still call onClick.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRvAfterScreenIsLocked.setOnClickListener(null);
    viewRvAfterScreenIsLocked = null;
    viewRvAfterThreeMinutes.setOnClickListener(null);
    viewRvAfterThreeMinutes = null;
    viewRvEveryTime.setOnClickListener(null);
    viewRvEveryTime = null;
    viewRvDisplayAppRelockingHints.setOnClickListener(null);
    viewRvDisplayAppRelockingHints = null;
  }
}
