/*
 * Runs a two-step PIN setup: the user enters a PIN, taps next to store it in firstPassword, then
 * enters it again. onValidatePassword compares the two entries. On a match it stores
 * confirmedPassword and tells a SetPasswordActivity host; on a mismatch it shows an error and
 * shakes the keypad. The keypad is either a themed ModePasswordKeypadView built from images listed
 * in the mode's key_num.json, or a default PasswordKeypadView. usesModeKeypad records which one is
 * in use, and each cast of keypadView depends on it. The switch button replaces this fragment with
 * PatternFragment.
 */
package com.velnorex.locks.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.bean.mode.ModeNumEntity;
import com.velnorex.locks.ui.activity.SetPasswordActivity;
import com.velnorex.locks.ui.fragment.animation.DirectionalAnimation;
import com.velnorex.locks.ui.view.ModePasswordKeypadView;
import com.velnorex.locks.ui.view.PasswordKeypadView;
import com.velnorex.locks.ui.view.callback.NumberKeypad;
import com.velnorex.locks.ui.view.callback.OnValidatePasswordListener;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.StorageUtils;
import com.velnorex.locks.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class NumberFragment extends BaseFragment implements OnValidatePasswordListener {
    @BindView(R.id.tv_set_pattern)
    TextView mTvSetPattern;
    @BindView(R.id.ll_set_password_view)
    LinearLayout mLlViewContainer;
    @BindView(R.id.tv_chang_model)
    TextView mTvChangModel;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * Null while the first entry is being typed; non-null means the next entries are
     * confirmations.
     */
    private String firstPassword = null;
    /**
     * Set only when the confirmation matches; cleared by reset and read through
     * getConfirmedPassword.
     */
    private String confirmedPassword = null;

    private static final String EXTRA_DIRECTION = "direction";
    private static final String NEED_SWITCH_PATTERN = "needSwitch";
    private static final String EXTRA_MODE_ID = "modeId";

    // 是否使用主题锁屏键盘（否则为默认密码键盘）
    private boolean usesModeKeypad = false;
    // 0-9数字密码键盘或锁屏键盘
    private View keypadView;
    /**
     * Stays null when no mode id was passed in.
     */
    private String modeJsonPath;

    /**
     * direction chooses the enter and exit animation, needSwitch shows or hides the mode-switch
     * button, and modeId locates the theme's keypad description.
     */
    public static NumberFragment newInstance(int direction, boolean needSwitch, String modeId) {
        final NumberFragment fragment = new NumberFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putInt(EXTRA_DIRECTION, direction);
        fragment.getArguments().putBoolean(NEED_SWITCH_PATTERN, needSwitch);
        fragment.getArguments().putString(EXTRA_MODE_ID, modeId);
        return fragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Directions 1 to 4 map to the same-numbered DirectionalAnimation lasting 500 ms. Any
        // other value leaves anim null, so the fragment gets no custom animation.
        final int direction = getArguments().getInt(EXTRA_DIRECTION);
        DirectionalAnimation anim = null;
        switch (direction) {
            case 1:
                anim = DirectionalAnimation.create(1, enter, 500L);
                break;
            case 2:
                anim = DirectionalAnimation.create(2, enter, 500L);
                break;
            case 3:
                anim = DirectionalAnimation.create(3, enter, 500L);
                break;
            case 4:
                anim = DirectionalAnimation.create(4, enter, 500L);
                break;
        }
        return anim;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_number;
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("PIN锁界面", "显示");
        // 是否需要PIN锁和锁屏方式的切换
        if (getArguments() != null) {
            // When the flag is absent it defaults to true, which shows the switch button.
            mTvChangModel.setVisibility(getArguments().getBoolean(NEED_SWITCH_PATTERN, true) ? View.VISIBLE : View.GONE);
        }
        final String modeId = getArguments().getString(EXTRA_MODE_ID);
        if (modeId != null) {
            // For example, modeId "abc" gives rebuildDir + "/abc/zip_abc/abc_Z/key_num.json".
            modeJsonPath = StorageUtils.rebuildDir + "/" + modeId + "/zip_" + modeId + "/" + modeId + "_Z" + "/key_num.json";
        }
        setupKeypad();
        resetHint();
    }

    // setup the keypad.
    public void setupKeypad() {
        // 是否有PIN的自定义主题锁屏
        final ModeNumEntity currentMode = StorageUtils.readModeNumEntity(modeJsonPath);
        // The themed view is created in every case so loadModeImages has a target; on the default
        // branch it is replaced and never added to the container.
        keypadView = createModeKeypad(mLlViewContainer, context);
        // A missing entity, or the theme id "0_N", selects the default keypad.
        if (currentMode == null || currentMode.getThemeId().equals("0_N")) {
            keypadView = createPasswordKeypad();
            configureKeypad((NumberKeypad) keypadView);
        } else { // use mode keypad.
            // If a required image fails to load, the partly filled themed view is dropped.
            if (!loadModeImages((ModePasswordKeypadView) keypadView, currentMode)) {
                // 锁屏资源加载失败，重置为默认样式
                keypadView = null;
                keypadView = createPasswordKeypad();
                configureKeypad((NumberKeypad) keypadView);
            } else {
                // 使用主题PIN
                usesModeKeypad = true;
                ((ModePasswordKeypadView) keypadView).setOnValidatePasswordListener(this);
            }
        }
        // Only the keypad chosen in the end is added to the container.
        mLlViewContainer.addView(keypadView);
    }

    // create mode keypad.
    private View createModeKeypad(LinearLayout container, Context context) {
        View keypadView;
        keypadView = new ModePasswordKeypadView(context);
        // Themed keypads are laid out with no container padding.
        container.setPadding(0, 0, 0, 0);
        return keypadView;
    }

    // create keypad.
    private View createPasswordKeypad() {
        View keypadView;
        // 默认样式数字键盘
        keypadView = new PasswordKeypadView(context);
        ((PasswordKeypadView) keypadView).setPasswordIndicatorBackgroundResource(R.drawable.selector_number_password_indicator_light);
        ((PasswordKeypadView) keypadView).setPasswordNumberBackgroundResource(R.drawable.selector_number_password_number_tran);
        ((PasswordKeypadView) keypadView).setPasswordNumberTextColor(context.getResources().getColor(R.color.color_4e4e4e));
        ((PasswordKeypadView) keypadView).setDeleteTintColor(context.getResources().getColor(R.color.color_4e4e4e));
        mLlViewContainer.setPadding(0, 0, 0, 0);
        // Cleared here so that a fallback after a failed theme load uses PasswordKeypadView casts
        // from then on.
        usesModeKeypad = false;
        return keypadView;
    }

    /**
     * Only the default keypad goes through this; the themed keypad gets just the validation
     * listener.
     */
    private void configureKeypad(NumberKeypad keypadView) {
        keypadView.setOnValidatePasswordListener(this);
        // Key vibration is turned off for this keypad.
        keypadView.setTactileFeedbackEnabled(false);
        //是否开启乱序数字
        keypadView.shuffleKeyNumber(AppPreferences.isRandomKeyboard());
    }

    @Override
    public void initPresenter() {
        getComponent().injectNumberFragment(this);
    }

    @Override
    public void onValidatePassword(String password) {
        // 第一次输入时更新按钮；确认时不一致则密码键盘抖动
        if (firstPassword == null) {
            // During the first entry, a null password is rejected with a shake, which also reveals
            // the reset button.
            if (password == null) {
                shakeKeypad();
            } else if (TextUtils.isEmpty(password)) {
                // 密码为空时清除
                mTvNext.setVisibility(View.GONE);
                mTvChangModel.setVisibility(getArguments().getBoolean(NEED_SWITCH_PATTERN, true) ? View.VISIBLE : View.GONE);
                mTvReset.setVisibility(View.GONE);
            } else {
                // Once there is a non-empty first entry, only next is offered; switching mode and
                // reset stay hidden until next is tapped.
                mTvNext.setVisibility(View.VISIBLE);
                mTvReset.setVisibility(View.GONE);
                mTvChangModel.setVisibility(View.GONE);
                mTvSetPattern.setText(R.string.first_pin);
            }
        } else {
            if (firstPassword.equals(password)) {
                resetHint();
                // Clear the keypad after a short delay.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (usesModeKeypad) {
                            if (keypadView != null) {
                                ((ModePasswordKeypadView) keypadView).clear();
                            }
                        } else {
                            if (keypadView != null) {
                                ((PasswordKeypadView) keypadView).clear();
                            }
                        }
                    }
                }, 200);
                // Clearing firstPassword returns the flow to the first-entry stage if more input
                // arrives.
                firstPassword = null;
                confirmedPassword = password;
                final FragmentActivity activity = getActivity();
                // Only a SetPasswordActivity host is notified; any other host has to read
                // getConfirmedPassword itself.
                if (activity instanceof SetPasswordActivity) {
                    ((SetPasswordActivity) activity).onPasswordSetFinished(this);
                }
            } else {
                // A mismatch counts only once both lengths are equal. Until then the input is
                // treated as still being typed; null (more digits than the keypad holds) counts too.
                if (password == null || firstPassword.length() == password.length()) {
                    mTvSetPattern.setText(R.string.error_wrong_pin);
                    shakeKeypad();
                }
            }
        }
    }

    // Handles the next, switch mode and reset buttons.
    @OnClick({R.id.tv_next, R.id.tv_chang_model, R.id.tv_reset})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                AnalyticsTracker.getInstance(getActivity()).logEvent("PIN锁界面", "下一步");
                if (usesModeKeypad) {
                    // The first PIN is whatever the keypad holds when next is tapped, and the
                    // keypad is emptied for the confirmation.
                    firstPassword = ((ModePasswordKeypadView) keypadView).getPassword();
                    ((ModePasswordKeypadView) keypadView).clear();
                } else {
                    firstPassword = ((PasswordKeypadView) keypadView).getPassword();
                    ((PasswordKeypadView) keypadView).clear();
                }
                mTvReset.setVisibility(View.VISIBLE);
                mTvChangModel.setVisibility(View.GONE);
                mTvNext.setVisibility(View.GONE);
                break;
            case R.id.tv_chang_model:
                AnalyticsTracker.getInstance(getActivity()).logEvent("PIN锁界面", "更换密码模式");
                // commitAllowingStateLoss lets the swap run even after the activity saved its
                // state; the swap may then be lost if that state is restored.
                getFragmentManager().beginTransaction().replace(R.id.container, PatternFragment.newInstance(3, true), PatternFragment.class.getSimpleName()).commitAllowingStateLoss();
                mTvReset.setVisibility(View.GONE);
                mTvChangModel.setVisibility(View.VISIBLE);
                mTvNext.setVisibility(View.GONE);
                break;
            case R.id.tv_reset:
                AnalyticsTracker.getInstance(getActivity()).logEvent("PIN锁界面", "重置");
                resetHint();
                if (usesModeKeypad) {
                    ((ModePasswordKeypadView) keypadView).clear();
                } else {
                    ((PasswordKeypadView) keypadView).clear();
                }
                // Reset returns the flow to the first-entry stage with no stored PIN.
                firstPassword = null;
                confirmedPassword = null;
                mTvReset.setVisibility(View.GONE);
                mTvChangModel.setVisibility(getArguments().getBoolean(NEED_SWITCH_PATTERN, true) ? View.VISIBLE : View.GONE);
                mTvNext.setVisibility(View.GONE);
                break;
        }
    }

    // reset.
    private void resetHint() {
        mTvSetPattern.setText(R.string.first_pin);
    }

    // Shakes the keypad, then re-enables and clears it.
    public void shakeKeypad() {
        // The listener below disables input for the length of the shake and clears the keypad when
        // it ends.
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Next and the keys are disabled before the shake starts, so no entry arrives
                // mid-animation.
                mTvNext.setEnabled(false);
                if (usesModeKeypad) {
                    // 抖动前需要禁用掉按钮
                    ((ModePasswordKeypadView) keypadView).enableKeyType(false);
                } else {
                    ((PasswordKeypadView) keypadView).enableKeyType(false);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (usesModeKeypad) {
                    ((ModePasswordKeypadView) keypadView).enableKeyType(true);
                    // When the shake ends, input is re-enabled and the keypad emptied;
                    // firstPassword is kept, so a retry is still checked as a confirmation.
                    mTvNext.setEnabled(true);
                    ((ModePasswordKeypadView) keypadView).clear();
                } else {
                    ((PasswordKeypadView) keypadView).enableKeyType(true);
                    mTvNext.setEnabled(true);
                    ((PasswordKeypadView) keypadView).clear();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (usesModeKeypad) {
            ((ModePasswordKeypadView) keypadView).startAnimation(shake);
        } else {
            ((PasswordKeypadView) keypadView).startAnimation(shake);
        }
        // After a shake, reset becomes the only visible action, so the user can start over.
        mTvNext.setVisibility(View.GONE);
        mTvChangModel.setVisibility(View.GONE);
        mTvReset.setVisibility(View.VISIBLE);
    }

    public String getConfirmedPassword() {
        return confirmedPassword;
    }

    // load mode images.建立键盘
    public static boolean loadModeImages(ModePasswordKeypadView keypadView, ModeNumEntity modeEntity) {
        StorageUtils.DrawablePair currentDrawablePair = null;
        final Drawable deleteNormalfile = StorageUtils.loadDrawable(modeEntity.getThemeId(), modeEntity.getNumberInfo().getCancelNormalfilePath());
        final Drawable deletePressfile = StorageUtils.loadDrawable(modeEntity.getThemeId(), modeEntity.getNumberInfo().getCancelPressfilePath());
        if (deleteNormalfile == null || deletePressfile == null) {
            // Unsets the callback on any drawable that did load from a failed pair, so it no
            // longer points at a view.
            if (deleteNormalfile != null) deleteNormalfile.setCallback(null);
            if (deletePressfile != null) deletePressfile.setCallback(null);
            return false;
        }
        currentDrawablePair = StorageUtils.createPair(deleteNormalfile, deletePressfile);
        keypadView.setDeleteImage(currentDrawablePair);
        final List<StorageUtils.DrawablePair> passwordImages = new ArrayList<>();
        for (ModeNumEntity.NumberInfo.IndicatorInfos passwordInfo : modeEntity.getNumberInfo().getIndicatorInfos()) {
            final Drawable indicatorInfosDefaultbgFile = StorageUtils.loadDrawable(modeEntity.getThemeId(), passwordInfo.getDefaultbgfilePath());
            final Drawable indicatorInfosSelectbgFile = StorageUtils.loadDrawable(modeEntity.getThemeId(), passwordInfo.getSelectedbgfilePath());
            if (indicatorInfosDefaultbgFile == null || indicatorInfosSelectbgFile == null) {
                if (indicatorInfosDefaultbgFile != null) indicatorInfosDefaultbgFile.setCallback(null);
                if (indicatorInfosSelectbgFile != null)
                    indicatorInfosSelectbgFile.setCallback(null);
                return false;
            }
            currentDrawablePair = StorageUtils.createPair(indicatorInfosDefaultbgFile, indicatorInfosSelectbgFile);
            passwordImages.add(currentDrawablePair);
        }
        keypadView.setPasswordImages(passwordImages);
        final List<StorageUtils.DrawablePair> numberImages = new ArrayList<>();
        for (ModeNumEntity.NumberInfo.NumberInfos numberInfo : modeEntity.getNumberInfo().getNumberInfos()) {
            final Drawable defaultbg = StorageUtils.loadDrawable(modeEntity.getThemeId(), numberInfo.getDefaultbgfilePath());
            final Drawable selectedbg = StorageUtils.loadDrawable(modeEntity.getThemeId(), numberInfo.getSelectedbgfilePath());
            if (defaultbg == null || selectedbg == null) {
                if (defaultbg != null) defaultbg.setCallback(null);
                if (selectedbg != null) selectedbg.setCallback(null);
                // A broken number pair is skipped, so with 10 entries and one bad pair the keypad
                // receives 9 images.
                continue;
            }
            currentDrawablePair = StorageUtils.createPair(defaultbg, selectedbg);
            numberImages.add(currentDrawablePair);
        }
        keypadView.setNumberImages(numberImages);
        return true;
    }

}
