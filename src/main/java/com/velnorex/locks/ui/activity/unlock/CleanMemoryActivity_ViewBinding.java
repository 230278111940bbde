/*
 * ButterKnife binder for CleanMemoryActivity. The constructor finds each view by id under source
 * and assigns it to the matching field of the activity, so the activity can use those fields only
 * after binding. unbind sets every field back to null and drops the activity reference.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.ProgressBarCircularIndeterminate;
import com.velnorex.locks.ui.view.RiseNumberTextView;
import com.velnorex.locks.ui.view.WaveView;

public class CleanMemoryActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields; it is set to null on the first unbind.
   */
  private CleanMemoryActivity target;

  @UiThread
  public CleanMemoryActivity_ViewBinding(CleanMemoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field described in its string, if the id is
    // missing from the layout or its view is not of the given class.
    target.mWv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWv'", WaveView.class);
    target.mTvMemory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'mTvMemory'", RiseNumberTextView.class);
    target.mTvMemoryMessage = Utils.findRequiredViewAsType(source, R.id.tv_memory_message, "field 'mTvMemoryMessage'", TextView.class);
    target.mLlClean = Utils.findRequiredViewAsType(source, R.id.ll_clean, "field 'mLlClean'", LinearLayout.class);
    target.mLvProcess = Utils.findRequiredViewAsType(source, R.id.lv_process, "field 'mLvProcess'", ListView.class);
    target.mProcessPbLoading = Utils.findRequiredViewAsType(source, R.id.process_pb_loading, "field 'mProcessPbLoading'", ProgressBarCircularIndeterminate.class);
    target.mRlProcessLoading = Utils.findRequiredViewAsType(source, R.id.rl_process_loading, "field 'mRlProcessLoading'", RelativeLayout.class);
    target.mTvCleanUp = Utils.findRequiredViewAsType(source, R.id.tv_clean_up, "field 'mTvCleanUp'", TextView.class);
    target.mRlClean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'mRlClean'", RelativeLayout.class);
    target.mTvAdSuccess = Utils.findRequiredViewAsType(source, R.id.tv_ad_success, "field 'mTvAdSuccess'", TextView.class);
    target.mLlSecondInRocket = Utils.findRequiredViewAsType(source, R.id.ll_second_in_rocket, "field 'mLlSecondInRocket'", LinearLayout.class);
    target.mRlAdTop = Utils.findRequiredViewAsType(source, R.id.rl_ad_top, "field 'mRlAdTop'", RelativeLayout.class);
    target.mAdView1 = Utils.findRequiredViewAsType(source, R.id.ad_view_1, "field 'mAdView1'", FrameLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'mLlAd'", LinearLayout.class);
    target.mSvAd = Utils.findRequiredViewAsType(source, R.id.sv_ad, "field 'mSvAd'", LinearLayout.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanMemoryActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    // Nulling these releases the bound views, and the activity's fields read as null from here on.
    target.mWv = null;
    target.mTvMemory = null;
    target.mTvMemoryMessage = null;
    target.mLlClean = null;
    target.mLvProcess = null;
    target.mProcessPbLoading = null;
    target.mRlProcessLoading = null;
    target.mTvCleanUp = null;
    target.mRlClean = null;
    target.mTvAdSuccess = null;
    target.mLlSecondInRocket = null;
    target.mRlAdTop = null;
    target.mAdView1 = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mLlAd = null;
    target.mSvAd = null;
    target.mFlAd = null;
  }
}
