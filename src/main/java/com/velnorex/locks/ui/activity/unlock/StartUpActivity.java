/*
 * Drives the first-run setup screen. The presenter rotates the circle image while the title shows
 * a 0–100 percentage, then shrinks the circle panel's height. After that, three checklist rows
 * (overlay/auto-start, usage access, and PIN or pattern password) are marked successful as each
 * condition is met. Tapping a row starts its settings flow; results return through presenter
 * callbacks or onActivityResult with request codes 1, 2 and 3. Each result updates its row and
 * then calls updateYayButton, which enables the final button only when all three rows succeed.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.velnorex.locks.R;
import com.velnorex.locks.base.activity.BaseUnLockActivity;
import com.velnorex.locks.presenter.PermissionPresenter;
import com.velnorex.locks.mvp.view.PermissionView;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.ui.activity.SetPasswordActivity;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.ui.view.TextTransImage;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.DeviceHelper;

import javax.inject.Inject;

/**
 * The PermissionView callbacks come from the presenter; RippleView completion delivers the row and
 * button taps to onComplete.
 */
public class StartUpActivity extends BaseUnLockActivity implements PermissionView, RippleView.OnRippleCompleteListener {
    public static final String TAG = StartUpActivity.class.getSimpleName();
    @BindView(R.id.rl_circle)
    RelativeLayout mRlCircle;
    @BindView(R.id.tv_circle_title)
    TextView mTvCircleTitle;
    @BindView(R.id.tv_circle_subtitle)
    TextView mTvCircleSubtitle;
    @BindView(R.id.rv_set_permission)
    RippleView mRvSetPermission;
    @BindView(R.id.tti_set_permission)
    TextTransImage mTtiSetPermission;
    @BindView(R.id.rv_set_float_permission)
    RippleView mRvSetFloatPermission;
    @BindView(R.id.tti_set_float_permission)
    TextTransImage mTtiSetFloatPermission;
    @BindView(R.id.rv_set_pin_pattern)
    RippleView mRvSetPinPattern;
    @BindView(R.id.tti_set_pin_pattern)
    TextTransImage mTtiSetPinPattern;
    @BindView(R.id.tv_yay)
    TextView mTvYay;
    @BindView(R.id.rv_yay)
    RippleView mRvYay;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.iv_shield)
    ImageView mIvShield;

    @Inject
    PermissionPresenter presenter;

    /**
     * Passed to startRotation for the spin phase; stepDuration times the later height transition.
     */
    private final int totalDuration = 2500;
    private final int stepDuration = 1000;
    /**
     * The circle image's height at the moment the height transition starts; onHeightUpdate scales
     * the inner images from it.
     */
    private float circleBaseSize;

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initViews() {
        // All four ripple buttons share one listener, and onComplete tells them apart by view id.
        mRvSetFloatPermission.setOnRippleCompleteListener(this);
        mRvSetPermission.setOnRippleCompleteListener(this);
        mRvSetPinPattern.setOnRippleCompleteListener(this);
        mRvYay.setOnRippleCompleteListener(this);
        // Sets the final button's starting state from the rows' current success flags.
        updateYayButton();
    }

    @Override
    protected void initData() {
        presenter.attachView(this);
        presenter.startRotation(totalDuration, 5);
        AppUtils.checkEmui();
    }

    @Override
    protected int getLayoutId() {
        AnalyticsTracker.getInstance(this).logEvent("StartUp界面", "显示");
        return R.layout.activity_start_up;
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public View getRotateView() {
        return mIvCircle;
    }

    @Override
    public View getBackgroundTarget() {
        return mRlCircle;
    }

    @Override
    public void onRotationStart() {
        mTvCircleTitle.setText(String.format(getString(R.string.start_up_circle_title), "0"));
    }

    @Override
    public void onRotationProgress(double percent) {
        if (mTvCircleTitle != null) {
            // The fraction is scaled and truncated, so a percent of 0.456 becomes 45.6 and is
            // shown as "45".
            mTvCircleTitle.setText(String.format(getString(R.string.start_up_circle_title), "" + (int) (percent * 100)));
        }
    }

    @Override
    public void onRotationEnd() {
        startCircleAnimation();
    }

    public void startCircleAnimation() {
        try {
            int circleSourceHeight = mRlCircle.getHeight();
            // The target is a quarter of the current height by integer division; for example, 802
            // px shrinks toward 200 px.
            int circleTargetHeight = circleSourceHeight / 4;
            circleBaseSize = mIvCircle.getHeight();
            presenter.startHeightTransition(stepDuration, circleSourceHeight, circleTargetHeight);
        } catch (Exception e) {
            // A failure while starting the transition is only reported to Crashlytics, and the
            // text changes below still run.
            Crashlytics.logException(e);
        }
        if (mTvCircleTitle != null) {
            mTvCircleTitle.setVisibility(View.GONE);
        }
        if (mTvCircleSubtitle != null) {
            mTvCircleSubtitle.setText(R.string.start_up_privacy_extremely_insecure);
        }
    }

    @Override
    public void onHeightUpdate(float baseSize, float newHeight) {
        if (mRlCircle != null) {
            // These casts require the panel's parent to be a LinearLayout and the circle and
            // shield images to sit in a RelativeLayout; otherwise they throw.
            LinearLayout.LayoutParams circleLp = (LinearLayout.LayoutParams) mRlCircle.getLayoutParams();
            circleLp.height = (int) newHeight;
            mRlCircle.setLayoutParams(circleLp);

            float ratio = newHeight / baseSize;
            // The inner images follow the panel only while the ratio is at least 0.7. With
            // baseSize 800 and newHeight 640, the ratio is 0.8 and both images become 0.64 ×
            // circleBaseSize. Below a height of 560 they stop changing.
            if (ratio < 0.7) {
                return;
            }
            float circleSize = circleBaseSize * ratio * 0.8f;
            RelativeLayout.LayoutParams circleInnerLp = (RelativeLayout.LayoutParams) mIvCircle.getLayoutParams();
            circleInnerLp.height = circleInnerLp.width = (int) circleSize;
            mIvCircle.setLayoutParams(circleInnerLp);

            RelativeLayout.LayoutParams shieldLp = (RelativeLayout.LayoutParams) mIvShield.getLayoutParams();
            shieldLp.height = shieldLp.width = (int) circleSize;
            mIvShield.setLayoutParams(shieldLp);
        }
    }

    @Override
    public void onColorTransitionEnd() {
        // After the intro, each row is marked successful only if its condition already holds; rows
        // that are not yet met are left untouched.
        if (DeviceHelper.canDrawOverlays(this) && mTtiSetFloatPermission != null) {
            mTtiSetFloatPermission.startAnimator(true);
        }
        if (AppUtils.hasUsageStatsPermission(this)) {
            mTtiSetPermission.startAnimator(true);
        }
        if (AppPreferences.getNumberPassword() != null || AppPreferences.getGesturePassword() != null) {
            mTtiSetPinPattern.startAnimator(true);
        }
        updateYayButton();
    }

    @Override
    public void onAutoStartSettingsDone() {
        // Marks the overlay row successful without checking canDrawOverlays, unlike the request
        // code 3 path.
        mTtiSetFloatPermission.startAnimator(true);
        updateYayButton();
    }

    @Override
    public void onPermissionEnabled() {
        mTtiSetPermission.startAnimator(true);
        updateYayButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returning screen passes a fresh check to its row, so coming back without granting
        // gives the row a false result. Request code 1 also stops and then restarts LocksService.
        if (requestCode == 1) {
            AnalyticsTracker.getInstance(this).logEvent("StartUp界面", "设置使用权限界面返回");
            mTtiSetPermission.startAnimator(AppUtils.hasUsageStatsPermission(this));
            updateYayButton();
            stopService(new Intent(this, LocksService.class));
            startService(new Intent(this, LocksService.class));
        } else if (requestCode == 2) {
            AnalyticsTracker.getInstance(this).logEvent("StartUp界面", "设置密码界面返回");
            mTtiSetPinPattern.startAnimator(AppPreferences.getNumberPassword() != null || AppPreferences.getGesturePassword() != null);
            updateYayButton();
        } else if (requestCode == 3) {
            AnalyticsTracker.getInstance(this).logEvent("StartUp界面", "设置悬浮窗权限界面返回");
            mTtiSetFloatPermission.startAnimator(DeviceHelper.canDrawOverlays(this));
            updateYayButton();
        }
    }

    public void updateYayButton() {
        // Nothing but the disable happens until both the overlay and usage rows succeed. After
        // that, the password row decides between an enabled button with a blue panel and a
        // disabled gray button with a green panel, each fading in over 1000 ms.
        if (mTtiSetFloatPermission.isSuccess() && mTtiSetPermission.isSuccess()) {
            mTvCircleSubtitle.setText(R.string.start_up_privacy_protected);
            if (mTtiSetPinPattern.isSuccess()) {
                mTvYay.setTextColor(getResources().getColor(R.color.FFFFFF_color));
                mRvYay.setEnabled(true);
                AppUtils.transitionBackground(mRlCircle, R.drawable.shape_startup_bg_blue, 1000);
                AppUtils.transitionBackground(mRvYay, R.drawable.shape_blue_corner_dp20, 1000);
            } else {
                mRvYay.setEnabled(false);
                mTvYay.setTextColor(getResources().getColor(R.color.color_6A6B6C));
                AppUtils.transitionBackground(mRvYay, R.drawable.shape_gray_corner_dp20, 1000);
                AppUtils.transitionBackground(mRlCircle, R.drawable.shape_startup_bg_green, 1000);
            }
        } else {
            mRvYay.setEnabled(false);
        }
    }

    /**
     * 点击不同按钮过程中的回调
     */
    @Override
    public void onComplete(RippleView rv) {
        // The final button rechecks only the password and usage rows before opening MainActivity
        // and finishing; updateYayButton already requires the overlay row too before enabling it.
        switch (rv.getId()) {
            case R.id.rv_set_float_permission:
                AnalyticsTracker.getInstance(this).logEvent("StartUp界面", "请求悬浮窗权限");
                presenter.openAutoStartSettings(this);
                break;
            case R.id.rv_set_permission:
                AnalyticsTracker.getInstance(this).logEvent("StartUp界面", "请求用户使用权限");
                presenter.checkPermission();
                break;
            case R.id.rv_set_pin_pattern:
                AnalyticsTracker.getInstance(this).logEvent("StartUp界面", "请求图案锁或PIN权限");
                SetPasswordActivity.start(this, -1, false, null);
                break;
            case R.id.rv_yay:
                AnalyticsTracker.getInstance(this).logEvent("StartUp界面", "三个权限都申请通过");
                if (mTtiSetPinPattern.isSuccess() && mTtiSetPermission.isSuccess()) {
                    MainActivity.start(this, true, "");
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
