/*
 * Shows a settings screen that switches the intruder selfie feature on or off. launch opens it
 * with a plain intent. Glide loads an illustration, and the toggle label is drawn from
 * AppPreferences.isIntruderSelfie. Both RippleViews report to onComplete: the enable ripple flips
 * the stored flag, relabels the toggle, shows a toast and logs analytics, while the back ripple
 * logs and finishes. The stored preference is the only state, and the label is always redrawn from
 * the value just written.
 */
package com.velnorex.locks.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velnorex.locks.R;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.ToastUtils;

/**
 * 入侵者自拍
 */
public class SettingIntruderSelfieActivity extends BaseLockActivity implements RippleView.OnRippleCompleteListener {

    /**
     * Filled in by SettingIntruderSelfieActivity_ViewBinding from the id in each annotation and
     * set back to null by its unbind.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_intruder)
    ImageView mIvIntruder;
    @BindView(R.id.tv_enable)
    TextView mTvEnable;
    @BindView(R.id.rv_back)
    RippleView mRvBack;
    @BindView(R.id.ll_tool_bar)
    LinearLayout mLlToolBar;
    @BindView(R.id.rv_enable)
    RippleView mRvEnable;

    /**
     * Sends no extras, so callers need to prepare nothing before the screen opens.
     */
    public static void launch(Activity activity){
        Intent i = new Intent(activity,SettingIntruderSelfieActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        // Logs the screen-shown analytics event whenever the layout id is requested, then returns
        // the layout.
        AnalyticsTracker.getInstance(this).logEvent("\u5165\u4fb5\u8005\u81ea\u62cd\u8bbe\u7f6e\u754c\u9762","\u663e\u793a");
        return R.layout.activity_setting_intruder_selfie;
    }

    @Override
    public void initViews() {
        // Injects this activity through the component that BaseLockActivity provides.
        getActivityComponent().inject(SettingIntruderSelfieActivity.this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.intruder_selfie);
        // Both ripples share this activity as listener, and onComplete tells them apart by view
        // id.
        mRvBack.setOnRippleCompleteListener(this);
        mRvEnable.setOnRippleCompleteListener(this);
    }

    @Override
    protected void initListeners() {
        Glide.with(this).load(Integer.valueOf(R.drawable.ic_intruder_selfie)).into(mIvIntruder);
        mTvTitle.setText(R.string.intruder_selfie);
        // The label follows the stored flag, so reopening the screen shows the current state.
        updateEnableText(AppPreferences.isIntruderSelfie());
    }

    /**
     * The label names the action a tap will take: while disabled it offers enabling, and while
     * enabled it offers disabling.
     */
    private void updateEnableText(boolean enable){
        if (!enable){
            mTvEnable.setText(R.string.enable_intruder_selfie);
        }else {
            mTvEnable.setText(R.string.disable_intruder_selfie);
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()){
            case R.id.rv_back:
                AnalyticsTracker.getInstance(this).logEvent("\u5165\u4fb5\u8005\u81ea\u62cd\u8bbe\u7f6e\u754c\u9762","\u70b9\u51fb\u8fd4\u56de");
                this.finish();
                break;
            case R.id.rv_enable:
                AnalyticsTracker.getInstance(this).logEvent("\u5165\u4fb5\u8005\u81ea\u62cd\u8bbe\u7f6e\u754c\u9762","\u662f\u5426\u542f\u7528\u8be5\u529f\u80fd");
                // The flag is read once before writing, so one value drives the label, the toast
                // and the analytics. For example, stored false becomes true, the label switches to
                // the disable text and the enable toast shows.
                boolean preData = AppPreferences.isIntruderSelfie();
                AppPreferences.setIntruderSelfie(!preData);
                updateEnableText(!preData);
                if (!preData){
                    AnalyticsTracker.getInstance(this).logEvent("\u5165\u4fb5\u8005\u81ea\u62cd\u8bbe\u7f6e\u754c\u9762","\u542f\u7528\u5165\u4fb5\u8005\u62cd\u7167\u529f\u80fd");
                    ToastUtils.showNormalViewRes(R.string.intruder_selfie_enable);
                }else {
                    AnalyticsTracker.getInstance(this).logEvent("\u5165\u4fb5\u8005\u81ea\u62cd\u8bbe\u7f6e\u754c\u9762","\u4e0d\u542f\u7528\u5165\u4fb5\u8005\u62cd\u7167\u529f\u80fd");
                    ToastUtils.showErrorViewRes(R.string.disable_intruder_selfie);
                }
                break;
        }
    }
}
