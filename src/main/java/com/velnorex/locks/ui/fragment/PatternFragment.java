/*
 * Lets the user set a pattern by drawing it twice on a MaterialLockView, with a link that switches
 * to number mode. onValidatePassword steps through states kept in firstPattern. A drawing shorter
 * than 4 is rejected, and the first valid one is stored. A matching second drawing moves into
 * confirmedPattern and notifies a SetPasswordActivity host; a mismatch shows an error and keeps
 * the first drawing. The reset link clears both patterns. The arguments from newInstance choose
 * the animation direction and whether the switch link is shown.
 */
package com.velnorex.locks.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.ui.activity.SetPasswordActivity;
import com.velnorex.locks.ui.fragment.animation.DirectionalAnimation;
import com.velnorex.locks.ui.view.MaterialLockView;
import com.velnorex.locks.ui.view.callback.OnValidatePasswordListener;
import com.velnorex.locks.util.AnalyticsTracker;

public class PatternFragment extends BaseFragment implements OnValidatePasswordListener {
    private static final String TAG = PatternFragment.class.getSimpleName();
    /**
     * Null while waiting for the first drawing; holds that drawing while waiting for the
     * confirmation.
     */
    private String firstPattern = null;
    /**
     * Set only when two drawings match. getGesturePassword reads it and reset clears it.
     */
    private String confirmedPattern = null;

    @BindView(R.id.mlv)
    MaterialLockView mMlv;

    @BindView(R.id.tv_chang_model)
    TextView mTvChangModel;

    @BindView(R.id.tv_set_pattern)
    TextView mTvSetPattern;

    @BindView(R.id.tv_reset)
    TextView mTvReset;

    public static PatternFragment newInstance(int direction, boolean showSwitchHint) {
        PatternFragment fragment = new PatternFragment();
        // The bundle is set first so the two puts have somewhere to go. onCreateAnimation and the
        // visibility checks read both keys back.
        fragment.setArguments(new Bundle());
        fragment.getArguments().putInt("direction", direction);
        fragment.getArguments().putBoolean("needSwitch", showSwitchHint);
        return fragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        Log.e(TAG, "onCreateAnimation: " + getArguments().getInt("direction"));
        // Directions 1 to 4 map to DirectionalAnimation with a 500 ms duration. Any other value
        // returns null, which leaves the transition to the fragment manager.
        switch (getArguments().getInt("direction")) {
            case 1:
                animation = DirectionalAnimation.create(1, enter, 500l);
                break;
            case 2:
                animation = DirectionalAnimation.create(2, enter, 500l);
                break;
            case 3:
                animation = DirectionalAnimation.create(3, enter, 500l);
                break;
            case 4:
                animation = DirectionalAnimation.create(4, enter, 500l);
                break;
        }
        return animation;
    }

    /**
     * Layout的id
     *
     * @return layout的id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_pattern;
    }

    /**
     * 初始化控件
     *
     * @param savedInstanceState bundle
     */
    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("图案锁界面", "显示");
        if (getArguments() != null) {
            // A missing key counts as true. The same choice is applied again further down.
            mTvChangModel.setVisibility(getArguments().getBoolean("needSwitch", true) ? View.VISIBLE : View.GONE);
        }

        mMlv.setOnValidatePasswordListener(this);
        // The hint text changes as soon as a drawing begins.
        mMlv.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                mTvSetPattern.setText(R.string.release_finger);
            }
        });

        showFirstPatternHint();
        // Unlike the earlier check, this one also runs when there are no arguments, and it shows
        // the link in that case.
        mTvChangModel.setVisibility(getArguments() == null || getArguments().getBoolean("needSwitch", true) ? View.VISIBLE : View.GONE);
        // setFlags replaces the paint's existing flags, so anti-aliasing is set again together
        // with the underline. The same applies to the reset link below.
        mTvChangModel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTvReset.setVisibility(View.GONE);
        mTvReset.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        getComponent().injectPatternFragment(this);
    }

    @OnClick({R.id.tv_chang_model, R.id.tv_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chang_model:
                AnalyticsTracker.getInstance(getActivity()).logEvent("图案锁界面", "改变密码模式");
                // Swaps this fragment in R.id.container for NumberFragment.
                // commitAllowingStateLoss lets the swap go through even after state is saved, but
                // the change can then be lost on restore.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, NumberFragment.newInstance(4, true, null), NumberFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
                mTvChangModel.setVisibility(View.VISIBLE);
                mTvReset.setVisibility(View.GONE);
                break;
            case R.id.tv_reset:
                AnalyticsTracker.getInstance(getActivity()).logEvent("图案锁界面", "重置");
                // Goes back to the first-drawing step: both patterns are cleared, the reset link
                // is hidden, and the switch link follows needSwitch again.
                showFirstPatternHint();
                mMlv.clear();
                firstPattern = null;
                confirmedPattern = null;

                mTvReset.setVisibility(View.GONE);
                mTvChangModel.setVisibility(getArguments() == null || getArguments().getBoolean("needSwitch", true) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 验证回调
     *
     * @param pattern 图案
     */
    @Override
    public void onValidatePassword(String pattern) {
        // Pattern strings shorter than 4 characters are rejected before firstPattern is touched,
        // so a 3-character drawing leaves the user at whichever step they were on.
        if (pattern.length() < 4) {
            mTvChangModel.setVisibility(getArguments() == null || getArguments().getBoolean("needSwitch", true) ? View.VISIBLE : View.GONE);
            mTvReset.setVisibility(View.GONE);
            showPatternError();
            mTvSetPattern.setText(R.string.error_at_least_4);
            return;
        }

        // On the first valid drawing the pattern is stored and the grid cleared for the
        // confirmation. The reset link is shown and the switch link hidden.
        if (null == firstPattern) {
            mTvReset.setVisibility(View.VISIBLE);
            mTvChangModel.setVisibility(View.GONE);
            firstPattern = pattern;
            mMlv.clear();
            mTvSetPattern.setText(R.string.confirm_pattern);
        } else if (firstPattern.equals(pattern)) {
            showFirstPatternHint();
            mMlv.clear();
            firstPattern = null;
            confirmedPattern = pattern;
            FragmentActivity activity = getActivity();
            if (activity instanceof SetPasswordActivity) {
                ((SetPasswordActivity) activity).onPasswordSetFinished(PatternFragment.this);
            }
        } else {
            // firstPattern is kept, so the next drawing is compared with it again.
            mTvSetPattern.setText(R.string.pattern_try_again);
            mTvReset.setVisibility(View.VISIBLE);
            mTvChangModel.setVisibility(View.GONE);
            showPatternError();
        }
    }

    private void showFirstPatternHint() {
        mTvSetPattern.setText(R.string.first_pattern);
    }

    public void showPatternError() {
        // The lock view is disabled while the shake plays, then re-enabled and cleared when it
        // ends. The Wrong display mode is set right after the animation starts.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mMlv.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mMlv.setEnabled(true);
                mMlv.clearPattern();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mMlv.startAnimation(animation);
        mMlv.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
    }

    /**
     * Null until two drawings match, and null again after a reset.
     */
    public String getGesturePassword() {
        return confirmedPattern;
    }


}
