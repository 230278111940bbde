/*
 * ButterKnife binding for BoostAnimActivity. The constructor looks up each required view in the
 * source by id, checks its type and assigns it to the activity's non-private fields. unbind nulls
 * those fields and clears the stored target, so each binding can be unbound once. A second call
 * throws IllegalStateException.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.CheckView;
import com.velnorex.locks.ui.view.IconSlideView;

public class BoostAnimActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private BoostAnimActivity target;

    @UiThread
    public BoostAnimActivity_ViewBinding(BoostAnimActivity target, View source) {
        this.target = target;

        // Each lookup is by layout id, so a layout without one of these ids fails the whole
        // binding, not just that field.
        target.viewConfettiview = Utils.findRequiredViewAsType(source, R.id.view_confettiview, "field 'viewConfettiview'", IconSlideView.class);
        target.llAba = Utils.findRequiredViewAsType(source, R.id.ll_aba, "field 'llAba'", LinearLayout.class);
        target.ivAbaisSocket = Utils.findRequiredViewAsType(source, R.id.iv_abais_socket, "field 'ivAbaisSocket'", ImageView.class);
        target.rlAbaisIconSocket = Utils.findRequiredViewAsType(source, R.id.rl_abais_icon_socket, "field 'rlAbaisIconSocket'", RelativeLayout.class);
        target.tvAbacpprogress = Utils.findRequiredViewAsType(source, R.id.tv_abacpprogress, "field 'tvAbacpprogress'", TextView.class);
        target.tvAbacpBoosttext = Utils.findRequiredViewAsType(source, R.id.tv_abacp_boosttext, "field 'tvAbacpBoosttext'", TextView.class);
        target.rlAbacpAnimCirProgress = Utils.findRequiredViewAsType(source, R.id.rl_abacp_anim_cir_progress, "field 'rlAbacpAnimCirProgress'", RelativeLayout.class);
        target.rlAbacpCirProgressTop = Utils.findRequiredViewAsType(source, R.id.rl_abacp_cir_progress_top, "field 'rlAbacpCirProgressTop'", RelativeLayout.class);
        target.viewAbacpCheck = Utils.findRequiredViewAsType(source, R.id.view_abacp_check, "field 'viewAbacpCheck'", CheckView.class);
        target.mIvStarA = Utils.findRequiredViewAsType(source, R.id.iv_star_a, "field 'mIvStarA'", ImageView.class);
        target.mIvStarB = Utils.findRequiredViewAsType(source, R.id.iv_star_b, "field 'mIvStarB'", ImageView.class);
        target.tvAbacpprogress2 = Utils.findRequiredViewAsType(source, R.id.tv_abacpprogress2, "field 'tvAbacpprogress2'", TextView.class);
        target.ivAbafaFinalTopBest = Utils.findRequiredViewAsType(source, R.id.iv_abafa_final_top_best, "field 'ivAbafaFinalTopBest'", ImageView.class);
        target.tvAbacpBoosttext2 = Utils.findRequiredViewAsType(source, R.id.tv_abacp_boosttext2, "field 'tvAbacpBoosttext2'", TextView.class);
        target.tvAnafaAvaliableMemory = Utils.findRequiredViewAsType(source, R.id.tv_anafa_avaliable_memory, "field 'tvAnafaAvaliableMemory'", TextView.class);
        // flAd is bound like the others; the activity later hands it to the native ad helper.
        target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
        target.rlAbafa = Utils.findRequiredViewAsType(source, R.id.rl_abafa, "field 'rlAbafa'", LinearLayout.class);
        target.tvAbaisBoosttext = Utils.findRequiredViewAsType(source, R.id.tv_abais_boosttext, "field 'tvAbaisBoosttext'", TextView.class);
        target.ivAbafaFinalTopBest2 = Utils.findRequiredViewAsType(source, R.id.iv_abafa_final_top_best2, "field 'ivAbafaFinalTopBest2'", ImageView.class);
        target.llAbafaFinalTopProgress = Utils.findRequiredViewAsType(source, R.id.ll_abafa_final_top_progress, "field 'llAbafaFinalTopProgress'", LinearLayout.class);
        target.llAbafaFinalTopProgress2 = Utils.findRequiredViewAsType(source, R.id.ll_abafa_final_top_progress2, "field 'llAbafaFinalTopProgress2'", LinearLayout.class);
        target.mCheckviewRl = Utils.findRequiredViewAsType(source, R.id.checkview_rl, "field 'mCheckviewRl'", RelativeLayout.class);
        // mIvBack is bound here, but the activity attaches its click listener through
        // findViewById, not this field.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared before the views are nulled, so a
        // later call finds null and throws.
        BoostAnimActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views, mirroring the
        // constructor's assignments one for one.
        target.viewConfettiview = null;
        target.llAba = null;
        target.ivAbaisSocket = null;
        target.rlAbaisIconSocket = null;
        target.tvAbacpprogress = null;
        target.tvAbacpBoosttext = null;
        target.rlAbacpAnimCirProgress = null;
        target.rlAbacpCirProgressTop = null;
        target.viewAbacpCheck = null;
        target.mIvStarA = null;
        target.mIvStarB = null;
        target.tvAbacpprogress2 = null;
        target.ivAbafaFinalTopBest = null;
        target.tvAbacpBoosttext2 = null;
        target.tvAnafaAvaliableMemory = null;
        target.flAd = null;
        target.rlAbafa = null;
        target.tvAbaisBoosttext = null;
        target.ivAbafaFinalTopBest2 = null;
        target.llAbafaFinalTopProgress = null;
        target.llAbafaFinalTopProgress2 = null;
        target.mCheckviewRl = null;
        target.mIvBack = null;
        // After this the activity's view fields are all null, so any later use of them fails.
        target.mTvTitle = null;
    }
}
