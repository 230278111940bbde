package com.velnorex.locks.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.ads.AdInfo;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.ads.view.AdCardAdapter;
import com.velnorex.locks.ads.view.AdViewPager;
import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.bean.mode.ModeNumEntity;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.di.LockViewComponent;
import com.velnorex.locks.di.LockViewComponentImpl;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.ui.activity.SetPasswordActivity;
import com.velnorex.locks.ui.activity.unlock.FindIntrudersActivity;
import com.velnorex.locks.ui.fragment.NumberFragment;
import com.velnorex.locks.ui.view.callback.NumberKeypad;
import com.velnorex.locks.ui.view.callback.OnValidatePasswordListener;
import com.velnorex.locks.ui.view.callback.PasswordKeypad;
import com.velnorex.locks.ui.view.callback.PatternKeypad;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ImageLoader;
import com.velnorex.locks.util.ServiceNotificationHelper;
import com.velnorex.locks.util.StorageUtils;
import com.velnorex.locks.util.ThemeUtils;
import com.velnorex.locks.util.fingerprint.core.FingerprintCore;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 应用锁界面: the overlay LocksService shows over a locked app. It shows the app's icon and label
 * and the PIN keypad or pattern of the stored keypad type (or the fingerprint tip while fingerprint
 * unlock is on). The stored password hides it; three wrong entries in a row take an intruder selfie.
 */
public class AppLockView extends FrameLayout implements OnValidatePasswordListener {

    public static final String TAG = AppLockView.class.getSimpleName();

    /**
     * Set on each unlock. LocksService clears it when it shows the exit ad on the way home.
     */
    public boolean mPassSuccess;

    IntruderDao mIntruderDao;
    AppIconCache mAppIconCache;
    ThemeManager mThemeManager;

    private String mLockedPackage;
    private int mFailCount;
    private View mPasswordView;
    private LinearLayout mContainer;
    private ImageView mIvBackground;
    private ImageView mIvAppIcon;
    private TextView mTvAppLabel;
    private LinearLayout mLlQuestion;
    private TextView mTvQuestion;
    private EditText mEtAnswer;
    private AdViewPager mAdViewPager;
    private AdCardAdapter mAdCardAdapter;
    private Disposable mEventDisposable;
    private FingerprintCore mFingerprintCore;

    public AppLockView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_app_lock, this);
        mContainer = (LinearLayout) findViewById(R.id.container);
        mIvBackground = (ImageView) findViewById(R.id.iv_background);
        mIvAppIcon = (ImageView) findViewById(R.id.iv_app_icon);
        mTvAppLabel = (TextView) findViewById(R.id.tv_app_label);
        mLlQuestion = (LinearLayout) findViewById(R.id.ll_question);
        mTvQuestion = (TextView) findViewById(R.id.tv_question);
        mEtAnswer = (EditText) findViewById(R.id.et_answer);
        mAdViewPager = (AdViewPager) findViewById(R.id.vp_ad);
        inject(LockViewComponentImpl.builder().appComponent(LocksApplication.getAppComponent()).build());

        findViewById(R.id.more).setOnClickListener(v -> showMoreMenu(v));
        findViewById(R.id.btn_answer).setOnClickListener(v -> checkAnswer());
        mAdCardAdapter = new AdCardAdapter(mAdViewPager, context);
        mAdViewPager.setAdapter(mAdCardAdapter);
        mAdCardAdapter.setClickListener((adInfo, position) -> AdsHelper.openMarketPage(getContext(), adInfo.getUrl(), true));
    }

    void inject(LockViewComponent component) {
        component.injectAppLockView(this);
    }

    /**
     * Called before each show: fills in the app's icon and label and puts up a fresh keypad.
     */
    public void setLockedPackageLogoLabel(String packageName) {
        mLockedPackage = packageName;
        mFailCount = 0;
        mTvAppLabel.setText(AppUtils.getAppName(getContext(), packageName));
        Drawable icon = mAppIconCache.getIcon(packageName);
        if (icon != null) {
            mIvAppIcon.setImageDrawable(icon);
        } else {
            mAppIconCache.loadIcon(packageName).compose(SchedulerTransformers.<Drawable>applySchedulers())
                    .subscribe(drawable -> {
                        mAppIconCache.putIcon(packageName, drawable);
                        mIvAppIcon.setImageDrawable(drawable);
                    }, Throwable::printStackTrace);
        }
        int themeId = mThemeManager.getCurrentThemeId();
        if (themeId != 0 && mThemeManager.isWallpaperAvailable(themeId)) {
            ImageLoader.load(getContext(), AppConstants.appDataDir + "/bg_" + themeId + ".jpg", mIvBackground);
        } else {
            ImageLoader.loadResource(getContext(), R.drawable.ic_default_theme, mIvBackground);
        }
        mLlQuestion.setVisibility(GONE);
        mContainer.setVisibility(VISIBLE);
        showPasswordView(AppPreferences.isReallyFingerPrintEnable());
    }

    public void setAdViewPager(List<AdInfo> adInfos) {
        mAdCardAdapter.setAdInfos(adInfos);
        mAdViewPager.setVisibility(VISIBLE);
    }

    /**
     * The fingerprint tip while fingerprint unlock is on (its mode link brings up the keypad),
     * otherwise the pattern (keypad type 1) or the PIN keypad.
     */
    private void showPasswordView(boolean fingerprint) {
        mContainer.removeAllViews();
        if (fingerprint) {
            FingerprintTipView tipView = new FingerprintTipView(getContext());
            tipView.setOnSwitchModelListener(type -> showPasswordView(false));
            mPasswordView = tipView;
        } else if (AppPreferences.getDefaultKeypadType() == 1) {
            MaterialLockView lockView = new MaterialLockView(getContext());
            lockView.setInStealthMode(!AppPreferences.isPatternVisible());
            mPasswordView = lockView;
        } else {
            mPasswordView = createNumberKeypad();
            ((NumberKeypad) mPasswordView).shuffleKeyNumber(AppPreferences.isRandomKeyboard());
        }
        if (mPasswordView instanceof PasswordKeypad) {
            ((PasswordKeypad) mPasswordView).setOnValidatePasswordListener(this);
            ((PasswordKeypad) mPasswordView).setTactileFeedbackEnabled(false);
        }
        mContainer.addView(mPasswordView);
    }

    /**
     * The keypad of the chosen PIN mode when its images load, else the default keypad.
     */
    private View createNumberKeypad() {
        String modeJson = AppPreferences.getLockModeJson();
        ModeNumEntity mode = modeJson != null && modeJson.endsWith("key_num.json") ? StorageUtils.readModeNumEntity(modeJson) : null;
        if (mode != null && !"0_N".equals(mode.getThemeId())) {
            ModePasswordKeypadView modeKeypad = new ModePasswordKeypadView(getContext());
            if (NumberFragment.loadModeImages(modeKeypad, mode)) {
                return modeKeypad;
            }
        }
        PasswordKeypadView keypad = new PasswordKeypadView(getContext());
        keypad.setPasswordIndicatorBackgroundResource(R.drawable.selector_number_password_indicator_light);
        keypad.setPasswordNumberBackgroundResource(R.drawable.selector_number_password_number_tran);
        keypad.setPasswordNumberTextColor(getResources().getColor(R.color.white));
        keypad.setDeleteTintColor(getResources().getColor(R.color.white));
        return keypad;
    }

    @Override
    public void onValidatePassword(String password) {
        boolean isPattern = mPasswordView instanceof PatternKeypad;
        String stored = isPattern ? AppPreferences.getGesturePassword() : AppPreferences.getNumberPassword();
        if (TextUtils.equals(stored, password)) {
            ((PasswordKeypad) mPasswordView).clear();
            onUnlocked();
        } else if (isPattern || password == null || stored == null || password.length() >= stored.length()) {
            // A pattern is judged when the finger lifts, a PIN once it is as long as the stored one
            // (null: more digits than the keypad holds).
            ((PasswordKeypad) mPasswordView).shakeAnimation();
            if (++mFailCount == 3) {
                mFailCount = 0;
                if (AppPreferences.isIntruderSelfie()) {
                    takeIntruderPhoto();
                }
            }
        }
    }

    /**
     * What a correct password, fingerprint or security answer does. Opened from the service
     * notification, the unlock confirms stopping the service.
     */
    void onUnlocked() {
        mPassSuccess = true;
        // Closes the one-pixel FingerprintBaseActivity.
        EventBus.getInstance().post(new RxMessage(25));
        if (ServiceNotificationHelper.class.getSimpleName().equals(getTag(R.id.show_lock_view_from))) {
            AppPreferences.setScreenQuickLockSwitch(false);
            getContext().sendBroadcast(new Intent("com.velnorex.locks_unlock_notification_action"));
        }
        EventBus.getInstance().post(new RxMessage(24, mLockedPackage));
        ThemeUtils.hideAppLockView(this);
    }

    private void showMoreMenu(View anchor) {
        PopupMenu menu = new PopupMenu(new ContextThemeWrapper(getContext(), R.style.AppTheme), anchor);
        menu.inflate(R.menu.lock_screen_view);
        menu.getMenu().findItem(R.id.action_forget_password).setVisible(AppPreferences.hasSecurityQuestion());
        // Switching needs both a PIN and a pattern.
        menu.getMenu().findItem(R.id.action_change).setVisible(!EmptyUtils.isEmpty(AppPreferences.getNumberPassword())
                && !EmptyUtils.isEmpty(AppPreferences.getGesturePassword()));
        menu.getMenu().findItem(R.id.action_change).setTitle(mPasswordView instanceof PatternKeypad
                ? R.string.numeric_keypad : R.string.gesture_keypad);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_forget_password) {
                mTvQuestion.setText(getResources().getStringArray(R.array.question)[AppPreferences.getQuestion()]);
                mEtAnswer.setText("");
                mContainer.setVisibility(GONE);
                mLlQuestion.setVisibility(VISIBLE);
            } else {
                AppPreferences.setDefaultKeypadType(mPasswordView instanceof PatternKeypad ? 0 : 1);
                showPasswordView(false);
            }
            return true;
        });
        menu.show();
    }

    /**
     * The right security answer unlocks and opens SetPasswordActivity to set a new password.
     */
    private void checkAnswer() {
        if (TextUtils.equals(mEtAnswer.getText().toString().trim(), AppPreferences.getAnswer())) {
            onUnlocked();
            SetPasswordActivity.startFromContext(getContext(), AppPreferences.getDefaultKeypadType(), true,
                    AppPreferences.getLockModeSelected());
        } else {
            mEtAnswer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
        }
    }

    /**
     * One still from the front camera, saved as filesDir/intruder/<time>.jpg and recorded.
     */
    private void takeIntruderPhoto() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Camera camera = null;
                try {
                    camera = Camera.open(i);
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();
                    camera.takePicture(null, null, (data, c) -> {
                        c.release();
                        saveIntruder(data);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (camera != null) {
                        camera.release();
                    }
                }
                return;
            }
        }
    }

    private void saveIntruder(byte[] jpeg) {
        long now = System.currentTimeMillis();
        File file = new File(new File(getContext().getFilesDir(), "intruder"), now + ".jpg");
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(jpeg);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return;
        }
        IntruderEntity entity = new IntruderEntity(null, String.valueOf(now), mLockedPackage,
                AppUtils.getAppName(getContext(), mLockedPackage), file.getAbsolutePath(), file.length(),
                null, now, now, null, 1);
        // The alert opens behind this view, so the owner sees it after unlocking.
        mIntruderDao.insert(entity).compose(SchedulerTransformers.<Boolean>applySchedulers())
                .subscribe(inserted -> FindIntrudersActivity.start(getContext(), entity, mLockedPackage),
                        Throwable::printStackTrace);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // RxMessage 27 comes from FingerprintBaseActivity once it is in front.
        mEventDisposable = EventBus.getInstance().subscribe(RxMessage.class, message -> {
            if (message.what == 27 && isShown() && AppPreferences.isReallyFingerPrintEnable()) {
                startFingerprint();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mEventDisposable != null && !mEventDisposable.isDisposed()) {
            mEventDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    private void startFingerprint() {
        if (mFingerprintCore == null) {
            mFingerprintCore = new FingerprintCore(getContext());
        }
        mFingerprintCore.startAuthenticate(new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                onUnlocked();
            }

            @Override
            public void onAuthenticationFailed() {
                mPasswordView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility != VISIBLE && mFingerprintCore != null) {
            mFingerprintCore.cancelAuthenticate();
        }
    }
}
