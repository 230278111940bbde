/*
 * Binds SettingActivity's annotated fields to views in its layout and wires its click handler. The
 * constructor looks up each view id in source and assigns it to the matching field on target. For
 * the six rows bound to onClick, it also keeps the view in a field and installs a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses this by nulling the
 * activity's fields and detaching those listeners. It may run only once after construction.
 */
package com.velnorex.locks.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept so unbind can remove the listener installed on it.
   */
  private View viewChangePassword;

  private View viewPatternVisible;

  private View viewRandomKeyboard;

  private View viewChargingLockScreen;

  private View viewFingerprint;

  private View viewPhoneLock;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.mRvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'mRvBack'", RippleView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mTvLock'", TextView.class);
    target.mTvChangePassword = Utils.findRequiredViewAsType(source, R.id.tv_change_password, "field 'mTvChangePassword'", TextView.class);
    target.mTvChangePasswordMessage = Utils.findRequiredViewAsType(source, R.id.tv_change_password_message, "field 'mTvChangePasswordMessage'", TextView.class);
    // Looked up first as a plain View and then cast, because the same view needs both a field
    // assignment and a click listener. The description therefore names both.
    view = Utils.findRequiredView(source, R.id.rv_change_password, "field 'mRvChangePassword' and method 'onClick'");
    target.mRvChangePassword = Utils.castView(view, R.id.rv_change_password, "field 'mRvChangePassword'", RippleView.class);
    viewChangePassword = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a double tap toggles the preference once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPatternVisible = Utils.findRequiredViewAsType(source, R.id.tv_pattern_visible, "field 'mTvPatternVisible'", TextView.class);
    target.mCbPatternVisible = Utils.findRequiredViewAsType(source, R.id.cb_pattern_visible, "field 'mCbPatternVisible'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rv_pattern_visible, "field 'mRvPatternVisible' and method 'onClick'");
    target.mRvPatternVisible = Utils.castView(view, R.id.rv_pattern_visible, "field 'mRvPatternVisible'", RippleView.class);
    viewPatternVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRandomKeyboard = Utils.findRequiredViewAsType(source, R.id.tv_random_keyboard, "field 'mTvRandomKeyboard'", TextView.class);
    target.mCbRandomKeyboard = Utils.findRequiredViewAsType(source, R.id.cb_random_keyboard, "field 'mCbRandomKeyboard'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rv_random_keyboard, "field 'mRvRandomKeyboard' and method 'onClick'");
    target.mRvRandomKeyboard = Utils.castView(view, R.id.rv_random_keyboard, "field 'mRvRandomKeyboard'", RippleView.class);
    viewRandomKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbChargingLockScreen = Utils.findRequiredViewAsType(source, R.id.cb_charging_lock_screen, "field 'cbChargingLockScreen'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rv_charging_lock_screen, "field 'rvChargingLockScreen' and method 'onClick'");
    target.rvChargingLockScreen = Utils.castView(view, R.id.rv_charging_lock_screen, "field 'rvChargingLockScreen'", RippleView.class);
    viewChargingLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSecuritySetting = Utils.findRequiredViewAsType(source, R.id.tv_security_setting, "field 'mTvSecuritySetting'", TextView.class);
    // No listener is set on the security, relock, intruder and feedback rows here; the activity
    // registers its own ripple listener for them in initData.
    target.mRvSecuritySetting = Utils.findRequiredViewAsType(source, R.id.rv_security_setting, "field 'mRvSecuritySetting'", RippleView.class);
    target.mTvRelockTimeout = Utils.findRequiredViewAsType(source, R.id.tv_relock_timeout, "field 'mTvRelockTimeout'", TextView.class);
    target.mTvRelockTimeoutMessage = Utils.findRequiredViewAsType(source, R.id.tv_relock_timeout_message, "field 'mTvRelockTimeoutMessage'", TextView.class);
    target.mRvRelockTimeout = Utils.findRequiredViewAsType(source, R.id.rv_relock_timeout, "field 'mRvRelockTimeout'", RippleView.class);
    target.mTvMagic = Utils.findRequiredViewAsType(source, R.id.tv_magic, "field 'mTvMagic'", TextView.class);
    target.mTvIntruderSelfie = Utils.findRequiredViewAsType(source, R.id.tv_intruder_selfie, "field 'mTvIntruderSelfie'", TextView.class);
    target.mTvIntruderSelfieMessage = Utils.findRequiredViewAsType(source, R.id.tv_intruder_selfie_message, "field 'mTvIntruderSelfieMessage'", TextView.class);
    target.mRvIntruderSelfie = Utils.findRequiredViewAsType(source, R.id.rv_intruder_selfie, "field 'mRvIntruderSelfie'", RippleView.class);
    target.mTvFingerprint = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint, "field 'mTvFingerprint'", TextView.class);
    target.mCbFingerprint = Utils.findRequiredViewAsType(source, R.id.cb_fingerprint, "field 'mCbFingerprint'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rv_fingerprint, "field 'mRvFingerprint' and method 'onClick'");
    target.mRvFingerprint = Utils.castView(view, R.id.rv_fingerprint, "field 'mRvFingerprint'", RippleView.class);
    viewFingerprint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSettingMagic = Utils.findRequiredViewAsType(source, R.id.tv_setting_magic, "field 'mTvSettingMagic'", TextView.class);
    target.mTvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'mTvFeedBack'", TextView.class);
    target.mRvFeedBack = Utils.findRequiredViewAsType(source, R.id.rv_feed_back, "field 'mRvFeedBack'", RippleView.class);
    // The phone-lock row is bound with a listener just like the other checkbox rows, and its
    // checkbox is bound right after.
    view = Utils.findRequiredView(source, R.id.rv_phone_lock, "field 'mRvPhoneLock' and method 'onClick'");
    target.mRvPhoneLock = Utils.castView(view, R.id.rv_phone_lock, "field 'mRvPhoneLock'", RippleView.class);
    viewPhoneLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCbPhoneLock = Utils.findRequiredViewAsType(source, R.id.cb_phone_lock, "field 'mCbPhoneLock'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first, so the instance reads as unbound even while the remaining fields
    // are reset.
    this.target = null;

    target.mRvBack = null;
    target.mTvTitle = null;
    target.mTvLock = null;
    target.mTvChangePassword = null;
    target.mTvChangePasswordMessage = null;
    target.mRvChangePassword = null;
    target.mTvPatternVisible = null;
    target.mCbPatternVisible = null;
    target.mRvPatternVisible = null;
    target.mTvRandomKeyboard = null;
    target.mCbRandomKeyboard = null;
    target.mRvRandomKeyboard = null;
    target.cbChargingLockScreen = null;
    target.rvChargingLockScreen = null;
    target.mTvSecuritySetting = null;
    target.mRvSecuritySetting = null;
    target.mTvRelockTimeout = null;
    target.mTvRelockTimeoutMessage = null;
    target.mRvRelockTimeout = null;
    target.mTvMagic = null;
    target.mTvIntruderSelfie = null;
    target.mTvIntruderSelfieMessage = null;
    target.mRvIntruderSelfie = null;
    target.mTvFingerprint = null;
    target.mCbFingerprint = null;
    target.mRvFingerprint = null;
    target.mTvSettingMagic = null;
    target.mTvFeedBack = null;
    target.mRvFeedBack = null;
    target.mRvPhoneLock = null;
    target.mCbPhoneLock = null;

    // Detaching the listeners stops clicks from reaching an activity whose fields are already
    // null.
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewPatternVisible.setOnClickListener(null);
    viewPatternVisible = null;
    viewRandomKeyboard.setOnClickListener(null);
    viewRandomKeyboard = null;
    viewChargingLockScreen.setOnClickListener(null);
    viewChargingLockScreen = null;
    viewFingerprint.setOnClickListener(null);
    viewFingerprint = null;
    viewPhoneLock.setOnClickListener(null);
    viewPhoneLock = null;
  }
}
