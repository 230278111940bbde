/*
 * Binds QuestionActivity's widgets from the inflated layout and routes clicks on three of them to
 * its onClick. Those three clickable views are kept in fields so that unbind can remove their
 * listeners after nulling the activity's fields. The constructor must run before the activity uses
 * its views, and unbind may run only once.
 */
package com.velnorex.locks.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  /**
   * Held so unbind can detach this view's click listener; the two fields below serve the same
   * purpose.
   */
  private View viewIvBack;

  private View viewRvDone;

  private View viewLlLayout;

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    // A view with a click handler is found untyped first, so one reference serves both the cast
    // field and the listener. castView throws IllegalStateException if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until a posted re-enable runs, so rapid
    // repeat taps reach onClick once. onClick then tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", EditText.class);
    target.mEtAnswer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'mEtAnswer'", EditText.class);
    target.mTvIgnore = Utils.findRequiredViewAsType(source, R.id.tv_ignore, "field 'mTvIgnore'", TextView.class);
    target.mRvIgnore = Utils.findRequiredViewAsType(source, R.id.rv_ignore, "field 'mRvIgnore'", RippleView.class);
    target.mTvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mTvDone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rv_done, "field 'mRvDone' and method 'onClick'");
    target.mRvDone = Utils.castView(view, R.id.rv_done, "field 'mRvDone'", RippleView.class);
    viewRvDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout, "field 'mLlLayout' and method 'onClick'");
    target.mLlLayout = Utils.castView(view, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    viewLlLayout = view;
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
    QuestionActivity target = this.target;
    // A second unbind fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvQuestion = null;
    target.mEtAnswer = null;
    target.mTvIgnore = null;
    target.mRvIgnore = null;
    target.mTvDone = null;
    target.mRvDone = null;
    target.mLlLayout = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRvDone.setOnClickListener(null);
    viewRvDone = null;
    viewLlLayout.setOnClickListener(null);
    viewLlLayout = null;
  }
}
