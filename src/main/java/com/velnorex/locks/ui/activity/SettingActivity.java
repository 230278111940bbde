/*
 * Settings screen for the lock app, where each row either flips a stored lock preference or opens
 * another screen. Checkbox rows reach onClick, which inverts the box, writes the new value to
 * AppPreferences, logs analytics and, for some rows, posts an RxMessage on EventBus. Navigation
 * rows reach onComplete after the RippleView animation ends. Fingerprint state lives in
 * fingerprintCore, fingerprintSupported and fingerprintEnabled: it is built in initListeners,
 * recomputed on every resume and released in onDestroy. The openWay extra read in onCreate decides
 * whether leaving the screen also starts MainActivity.
 */
package com.velnorex.locks.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.base.dialog.BaseDialogFragment;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.dialog.ChangePasswordDialogFragment;
import com.velnorex.locks.ui.dialog.FingerprintDialogFragment;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.SettingsLauncher;
import com.velnorex.locks.util.fingerprint.KeyguardLockScreenManager;
import com.velnorex.locks.util.fingerprint.core.FingerprintCore;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SettingActivity extends BaseLockActivity implements RippleView.OnRippleCompleteListener {

    /**
     * Puts no OPEN_WAY extra on the intent, so exitPage will only finish this screen.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * These view fields are assigned by SettingActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and set back to null by its unbind.
     */
    @BindView(R.id.rv_back)
    RippleView mRvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_lock)
    TextView mTvLock;
    @BindView(R.id.tv_change_password)
    TextView mTvChangePassword;
    @BindView(R.id.tv_change_password_message)
    TextView mTvChangePasswordMessage;
    @BindView(R.id.rv_change_password)
    RippleView mRvChangePassword;
    @BindView(R.id.tv_pattern_visible)
    TextView mTvPatternVisible;
    @BindView(R.id.cb_pattern_visible)
    CheckBox mCbPatternVisible;
    @BindView(R.id.rv_pattern_visible)
    RippleView mRvPatternVisible;
    @BindView(R.id.tv_random_keyboard)
    TextView mTvRandomKeyboard;
    @BindView(R.id.cb_random_keyboard)
    CheckBox mCbRandomKeyboard;
    @BindView(R.id.rv_random_keyboard)
    RippleView mRvRandomKeyboard;
    @BindView(R.id.cb_charging_lock_screen)
    CheckBox cbChargingLockScreen;//充电锁屏
    @BindView(R.id.rv_charging_lock_screen)
    RippleView rvChargingLockScreen;
    @BindView(R.id.tv_security_setting)
    TextView mTvSecuritySetting;
    @BindView(R.id.rv_security_setting)
    RippleView mRvSecuritySetting;
    @BindView(R.id.tv_relock_timeout)
    TextView mTvRelockTimeout;
    @BindView(R.id.tv_relock_timeout_message)
    TextView mTvRelockTimeoutMessage;
    @BindView(R.id.rv_relock_timeout)
    RippleView mRvRelockTimeout;
    @BindView(R.id.tv_magic)
    TextView mTvMagic;
    @BindView(R.id.tv_intruder_selfie)
    TextView mTvIntruderSelfie;
    @BindView(R.id.tv_intruder_selfie_message)
    TextView mTvIntruderSelfieMessage;
    @BindView(R.id.rv_intruder_selfie)
    RippleView mRvIntruderSelfie;
    @BindView(R.id.tv_fingerprint)
    TextView mTvFingerprint;
    @BindView(R.id.cb_fingerprint)
    CheckBox mCbFingerprint;
    @BindView(R.id.rv_fingerprint)
    RippleView mRvFingerprint;
    @BindView(R.id.tv_setting_magic)
    TextView mTvSettingMagic;
    @BindView(R.id.tv_feed_back)
    TextView mTvFeedBack;
    @BindView(R.id.rv_feed_back)
    RippleView mRvFeedBack;
    @BindView(R.id.rv_phone_lock)
    RippleView mRvPhoneLock;
    @BindView(R.id.cb_phone_lock)
    CheckBox mCbPhoneLock;
    /**
     * Supplied by getActivityComponent().inject(this) in initViews, so it is null before that
     * call.
     */
    @Inject
    IntruderDao intruderDao;
    /**
     * Disposed when the intruder row is tapped and again in onDestroy, with a null check in both
     * places.
     */
    private Disposable disposable;

    /**
     * One slot shared by the fingerprint and change-password dialogs, so opening either dialog
     * first dismisses whichever one is showing.
     */
    private BaseDialogFragment dialogFragment;

    private FingerprintCore fingerprintCore;
    /**
     * True only when fingerprintCore reports hardware; it controls whether the fingerprint row is
     * visible.
     */
    private boolean fingerprintSupported;
    /**
     * True when at least one fingerprint is enrolled; onClick uses it to choose between turning
     * the option on directly and showing the guidance dialog.
     */
    private boolean fingerprintEnabled;
    /**
     * Taken from the OPEN_WAY intent extra; only the value "close_lock" changes how exitPage
     * leaves.
     */
    private String openWay;
    /**
     * Built once by buildDeviceInfo and used as the body of the feedback email.
     */
    private String deviceInfo;
    private KeyguardLockScreenManager keyguardLockScreenManager;

    @Override
    protected int getLayoutId() {
        // Also logs a display event each time the base class asks for the layout.
        AnalyticsTracker.getInstance(this).logEvent("设置界面", "显示");
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.setting);
        // Six rows report taps through onComplete once their ripple finishes. rv_phone_lock is
        // registered here as well, but onComplete has no case for it, so its toggle happens only
        // in onClick.
        mRvBack.setOnRippleCompleteListener(this);
        mRvSecuritySetting.setOnRippleCompleteListener(this);
        mRvRelockTimeout.setOnRippleCompleteListener(this);
        mRvIntruderSelfie.setOnRippleCompleteListener(this);
        mRvFeedBack.setOnRippleCompleteListener(this);
        mRvPhoneLock.setOnRippleCompleteListener(this);
    }

    @Override
    protected void initListeners() {
        // initFingerprint must run before refreshFingerprintState. Otherwise fingerprintCore is
        // still null and the fingerprint row is hidden as unsupported.
        loadCheckStates();
        checkSecurityAnswer();
        updateRelockTimeoutText();
        initFingerprint();
        buildDeviceInfo();
        refreshFingerprintState();
        mRvFingerprint.setVisibility(fingerprintSupported ? View.VISIBLE : View.GONE);
        // Clears the stored fingerprint flag on devices without the hardware, so it cannot stay on
        // while the row is hidden.
        if(!fingerprintSupported){
            AppPreferences.setReallyFingerPrintEnable(false);
        }
    }

    private void loadCheckStates() {
        mCbPatternVisible.setChecked(AppPreferences.isPatternVisible());
        mCbRandomKeyboard.setChecked(AppPreferences.isRandomKeyboard());
        mCbPhoneLock.setChecked(AppPreferences.isPhoneLockEnabled(this));
        cbChargingLockScreen.setChecked(AppPreferences.isScreenOffLockSwitchOn());
    }

    private void buildDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        // Appends a footer with app name, version, model, locale and OS release. For example, a US
        // English locale yields "Region:US" and "Language:en".
        sb.append("\n\n\n------------------------------\nPlease keep the following information\n------------------------------\n")
                .append("App:").append(getString(R.string.app_name)).append("\n")
                .append("App Version:").append(AppUtils.getVersionName(this)).append("\n")
                .append("Model:").append(Build.MODEL).append("\n")
                .append("Region:").append(getResources().getConfiguration().locale.getCountry()).append("\n")
                .append("Language:").append(getResources().getConfiguration().locale.getLanguage()).append("\n")
                .append("OS Version:").append("" + Build.VERSION.RELEASE);
        deviceInfo = sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks enrollment because the fingerprint dialog can send the user to system settings
        // to enroll. The relock text is refreshed because RelockTimeoutActivity may have changed
        // it.
        refreshFingerprintState();
        updateRelockTimeoutText();
    }


    @OnClick({R.id.rv_change_password, R.id.rv_pattern_visible,
            R.id.rv_phone_lock,
            R.id.rv_random_keyboard,
            R.id.rv_fingerprint, R.id.rv_charging_lock_screen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_change_password://修改解锁方式
                showChangePasswordDialog();
                break;
            case R.id.rv_pattern_visible://图案显像
                // Each toggle row follows the same order: invert the box, then persist the box's
                // new state, so the stored value always matches what is shown.
                mCbPatternVisible.setChecked(mCbPatternVisible.isChecked() ? false : true);
                AppPreferences.setPatternVisible(mCbPatternVisible.isChecked());
                AnalyticsTracker.getInstance(activity).logToAdsPlugin("设置界面", "图案", mCbPatternVisible.isChecked() ? "可见" : "不可见");
                // Message code 10 goes to EventBus listeners after the new pattern-visibility
                // value is saved.
                EventBus.getInstance().post(new RxMessage(10));
                break;
            case R.id.rv_random_keyboard://随机键盘
                mCbRandomKeyboard.setChecked(mCbRandomKeyboard.isChecked() ? false : true);
                AppPreferences.setRandomKeyboard(mCbRandomKeyboard.isChecked());
                EventBus.getInstance().post(new RxMessage(16));
                AnalyticsTracker.getInstance(activity).logToAdsPlugin("设置界面", "随机键盘", mCbRandomKeyboard.isChecked() ? "开" : "关");
                break;
            case R.id.rv_phone_lock://电话锁
                mCbPhoneLock.setChecked(mCbPhoneLock.isChecked() ? false : true);
                AppPreferences.setPhoneLockEnabled(this, mCbPhoneLock.isChecked());
                AnalyticsTracker.getInstance(activity).logToAdsPlugin("设置界面", "用户是否开启电话锁", mCbPhoneLock.isChecked() ? "开" : "关");
                break;
            case R.id.rv_fingerprint://指纹
                AnalyticsTracker.getInstance(this).logEvent("设置界面", "指纹解锁");

                // There are three cases. A checked box is turned off and saved as false. An
                // unchecked box with enrolled fingerprints becomes checked and saved as true. An
                // unchecked box with nothing enrolled stays unchecked and the guidance dialog
                // opens instead.
                if (mCbFingerprint.isChecked()) {
                    mCbFingerprint.setChecked(false);
                    AppPreferences.setReallyFingerPrintEnable(false);
                } else if (fingerprintEnabled) {
                    mCbFingerprint.setChecked(mCbFingerprint.isChecked() ? false : true);
                    AppPreferences.setReallyFingerPrintEnable(mCbFingerprint.isChecked());
                } else {
                    showFingerprintDialog();
                }
                break;
            case R.id.rv_charging_lock_screen://充电锁屏
                cbChargingLockScreen.setChecked(cbChargingLockScreen.isChecked() ? false : true);
                AppPreferences.setScreenOffLockSwitch(cbChargingLockScreen.isChecked());
                AnalyticsTracker.getInstance(activity).logToAdsPlugin("设置界面", "充电锁屏", cbChargingLockScreen.isChecked() ? "开" : "关");
                break;
        }
    }

    private void initFingerprint() {
        // The box starts from the stored flag; initListeners clears that flag afterwards when
        // there is no hardware.
        mCbFingerprint.setChecked(AppPreferences.isReallyFingerPrintEnable());
        fingerprintCore = new FingerprintCore(this);
        keyguardLockScreenManager = new KeyguardLockScreenManager(this);
    }

    /**
     * Nulls each reference after releasing it, so a second call does nothing.
     */
    private void releaseFingerprint() {
        if (fingerprintCore != null) {
            fingerprintCore.release();
            fingerprintCore = null;
        }
        if (keyguardLockScreenManager != null) {
            keyguardLockScreenManager.dispose();
            keyguardLockScreenManager = null;
        }
    }

    private void checkSecurityAnswer() {
        int question = AppPreferences.getQuestion();
        if (question != -1 && EmptyUtils.isEmpty(AppPreferences.getAnswer())) {
            // result is not acted on
        }
    }

    /**
     * Maps the stored relock time to a label by comparing it with integer resources. Any value
     * matching neither resource, including an unset one, shows the every-time label.
     */
    private void updateRelockTimeoutText() {
        int lockTime = AppPreferences.getRelockTime();
        int textId;
        if (lockTime == getResources().getInteger(R.integer.after_screen_lock)) {
            textId = R.string.relock_timeout_after_screen_lock;
        } else if (lockTime == getResources().getInteger(R.integer.after_three_minutes)) {
            textId = R.string.relock_timeout_after_three_minutes;
        } else {
            textId = R.string.relock_timeout_every_time;
        }
        mTvRelockTimeoutMessage.setText(textId);
    }

    private void showFingerprintDialog() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        dialogFragment = FingerprintDialogFragment.show(this, getSupportFragmentManager(), new StateListener() {
            @Override
            public void onFirstAction() {
                AnalyticsTracker.getInstance(SettingActivity.this).logEvent("设置界面", "指纹解锁确定");

                Bundle bundle = new Bundle();
                // Posts message code 13 with key_app_lock_state set to false before leaving for
                // system settings.
                bundle.putBoolean("key_app_lock_state", false);
                EventBus.getInstance().post(new RxMessage(13, bundle));
                SettingsLauncher.openSettings(SettingActivity.this);
            }

            @Override
            public void onSecondAction() {
            }

            @Override
            public void onCancelled() {
                AnalyticsTracker.getInstance(SettingActivity.this).logEvent("设置界面", "指纹解锁取消");

                // Dismisses through the shared field, which still points at this dialog unless
                // another dialog has replaced it.
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        });
    }

    /**
     * The dialog's two callbacks act as two choices. onFirstAction opens SetPasswordActivity with
     * mode 0 and logs the PIN event; onSecondAction uses mode 1 and logs the Pattern event.
     */
    public void showChangePasswordDialog() {
        // Dismisses whichever dialog is open before replacing the shared reference.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        dialogFragment = ChangePasswordDialogFragment.show(this, getSupportFragmentManager(), new StateListener() {
            @Override
            public void onFirstAction() {
                SetPasswordActivity.start(SettingActivity.this, 0, true,
                        null);
                AnalyticsTracker.getInstance(activity).logEvent("设置界面", "修改PIN密码");
            }

            @Override
            public void onSecondAction() {
                SetPasswordActivity.start(SettingActivity.this, 1, true,
                        null);
                AnalyticsTracker.getInstance(activity).logEvent("设置界面", "修改Pattern密码");
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    private void refreshFingerprintState() {
        // A null core counts as unsupported. This covers calls made before initFingerprint or
        // after releaseFingerprint.
        if (fingerprintCore == null || !fingerprintCore.isHardwareDetected()) {
            fingerprintSupported = false;
            mRvFingerprint.setVisibility(View.GONE);
            return;
        }
        fingerprintSupported = true;
        mRvFingerprint.setVisibility(View.VISIBLE);
        if (!fingerprintCore.isEnrolled()) {
            fingerprintEnabled = false;
        } else {
            fingerprintEnabled = true;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Handles the rows registered in initData; row ids without a case are ignored.
        switch (rippleView.getId()) {
            case R.id.rv_back:
                AnalyticsTracker.getInstance(this).logEvent("设置界面", "点击返回");
                exitPage();
                break;
            case R.id.rv_security_setting:
                AnalyticsTracker.getInstance(this).logEvent("设置界面", "点击进行安全问题设置");
                QuestionActivity.start(this);
                break;
            case R.id.rv_relock_timeout:
                AnalyticsTracker.getInstance(this).logEvent("设置界面", "点击设置重新锁定时间");
                RelockTimeoutActivity.start(this);
                break;
            case R.id.rv_intruder_selfie:
                // Disposes any pending subscription before leaving for the intruder screen.
                if (disposable != null) {
                    disposable.dispose();
                }
                AnalyticsTracker.getInstance(this).logEvent("设置界面", "点击进入入侵者");
                IntruderSelfieActivity.start(activity);
                break;
            case R.id.rv_feed_back: // Feed Back
                AnalyticsTracker.getInstance(this).logEvent("设置界面", "点击反馈");
                sendFeedback();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Routes back presses through exitPage, so a close_lock launch also starts MainActivity.
        exitPage();
    }

    private void sendFeedback() {
        // Addresses a fixed recipient with a localized subject and the deviceInfo footer as body.
        // The message/rfc822 type limits the chooser to mail apps.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        String[] receiver = new String[]{"feedback@support.example"};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, receiver);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
    }

    @Override
    protected void onDestroy() {
        // Disposes the subscription and releases fingerprint resources before the base class tears
        // down.
        if (disposable != null) {
            disposable.dispose();
        }
        releaseFingerprint();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens here, after super.onCreate, so the @BindView fields are null until this
        // line runs.
        ButterKnife.bind(this);
        openWay=getIntent().getStringExtra("OPEN_WAY");
    }

    private void exitPage() {
        // "close_lock" is compared as a constant so that a null openWay simply falls to finish.
        if("close_lock".equals(openWay)){
            MainActivity.start(this,false,null);
            finish();
        }else {
            finish();
        }
    }
}
