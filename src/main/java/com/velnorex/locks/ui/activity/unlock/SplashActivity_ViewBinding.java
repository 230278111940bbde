/*
 * ButterKnife view binding for SplashActivity. The constructor looks up the five views under the
 * given root and assigns them to the activity's fields, failing if one is missing or has the wrong
 * type. unbind nulls those fields and the target.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorex.locks.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // mV is only read as a plain View, so it is bound without a type cast.
        target.mV = Utils.findRequiredView(source, R.id.v, "field 'mV'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvScan = null;
        target.mIvBg = null;
        target.mIvLogo = null;
        target.mTvTitle = null;
        target.mV = null;
    }
}
