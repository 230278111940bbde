/*
 * Connects the views of the StartUpActivity layout to the activity's fields and later disconnects
 * them. The constructor looks up thirteen views under the given root by id, each checked against
 * its expected class, and keeps the activity. unbind then sets the same thirteen fields back to
 * null, and it can do so only once.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.ui.view.TextTransImage;

public class StartUpActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    private StartUpActivity target;

    @UiThread
    public StartUpActivity_ViewBinding(StartUpActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field from the quoted description, when the id
        // is absent under source or the view has another class, so a layout change that drops or
        // retypes one of these ids fails here rather than later.
        target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        target.mIvShield = Utils.findRequiredViewAsType(source, R.id.iv_shield, "field 'mIvShield'", ImageView.class);
        target.mTvCircleTitle = Utils.findRequiredViewAsType(source, R.id.tv_circle_title, "field 'mTvCircleTitle'", TextView.class);
        target.mTvCircleSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_circle_subtitle, "field 'mTvCircleSubtitle'", TextView.class);
        target.mRlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'mRlCircle'", RelativeLayout.class);
        target.mTtiSetPermission = Utils.findRequiredViewAsType(source, R.id.tti_set_permission, "field 'mTtiSetPermission'", TextTransImage.class);
        target.mTtiSetPinPattern = Utils.findRequiredViewAsType(source, R.id.tti_set_pin_pattern, "field 'mTtiSetPinPattern'", TextTransImage.class);
        target.mTvYay = Utils.findRequiredViewAsType(source, R.id.tv_yay, "field 'mTvYay'", TextView.class);
        target.mRvYay = Utils.findRequiredViewAsType(source, R.id.rv_yay, "field 'mRvYay'", RippleView.class);
        target.mTtiSetFloatPermission = Utils.findRequiredViewAsType(source, R.id.tti_set_float_permission, "field 'mTtiSetFloatPermission'", TextTransImage.class);
        target.mRvSetFloatPermission = Utils.findRequiredViewAsType(source, R.id.rv_set_float_permission, "field 'mRvSetFloatPermission'", RippleView.class);
        target.mRvSetPermission = Utils.findRequiredViewAsType(source, R.id.rv_set_permission, "field 'mRvSetPermission'", RippleView.class);
        target.mRvSetPinPattern = Utils.findRequiredViewAsType(source, R.id.rv_set_pin_pattern, "field 'mRvSetPinPattern'", RippleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartUpActivity target = this.target;
        // A second call finds target already null and throws, so unbind must be called once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views; any field read after
        // unbind sees null.
        target.mIvCircle = null;
        target.mIvShield = null;
        target.mTvCircleTitle = null;
        target.mTvCircleSubtitle = null;
        target.mRlCircle = null;
        target.mTtiSetPermission = null;
        target.mTtiSetPinPattern = null;
        target.mTvYay = null;
        target.mRvYay = null;
        target.mTtiSetFloatPermission = null;
        target.mRvSetFloatPermission = null;
        target.mRvSetPermission = null;
        target.mRvSetPinPattern = null;
    }
}
