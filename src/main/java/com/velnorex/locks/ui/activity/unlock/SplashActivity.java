/*
 * Runs the splash screen: on start it requests the camera or storage permission group through
 * AndPermission, and once the request is granted it loads themes and plays four animation stages
 * in a chain. The stages are a background and logo fade-in, a vertical wobble, the title sliding
 * in, and a final move and shrink; each one is started from the previous stage's onAnimationEnd.
 * Each stage keeps its animator in a field, with a cancelled flag that stops a cancelled stage
 * from starting the next. When the last stage ends, navigateNext opens password setup if no
 * password is stored, or the main screen with the OPEN_WAY extra. onStop cancels every stage and
 * finishes the activity, so leaving the screen early never navigates.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welvelio.adsplugin.ads.AdsManager;
import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.ads.jikai.JikaiAdManager;
import com.velnorex.locks.base.activity.BaseUnLockActivity;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.presenter.AppPresenter;
import com.velnorex.locks.mvp.view.SimpleView;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.ui.activity.SetPasswordActivity;
import com.velnorex.locks.ui.dialog.NoticeDialogFragment;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.permission.DeniedPermissionHelper;
import com.velnorex.locks.util.permission.PermissionCallback;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import javax.inject.Inject;

/**
 * SimpleView lets the injected presenter attach in initViews and detach in onDestroy, and
 * PermissionCallback registers this screen with DeniedPermissionHelper, whose two callbacks are
 * left empty here.
 */
public class SplashActivity extends BaseUnLockActivity implements SimpleView, PermissionCallback {
    public static final String TAG = SplashActivity.class.getSimpleName();
    @Inject
    AppPresenter presenter;
    @Inject
    ThemeManager themeManager;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.v)
    View mV;
    /**
     * Each animator field pairs with the flag below it. Android calls onAnimationEnd even after
     * cancel(), so onAnimationCancel sets the flag and onAnimationEnd reads it to avoid starting
     * the next stage.
     */
    private AnimatorSet bgAnimator;
    private boolean bgAnimationCancelled;
    private ObjectAnimator titleAnimator;
    private boolean titleAnimationCancelled;
    private AnimatorSet scanAnimator;
    private boolean scanAnimationCancelled;
    private AnimatorSet moveAnimator;
    private boolean moveAnimationCancelled;
    /**
     * Taken from the OPEN_WAY intent extra in onCreate and passed on to MainActivity; null when
     * the extra is absent.
     */
    private String openWay;
    /**
     * Created in initData; turns a denied permission list into the notice dialog that onStart
     * looks for.
     */
    private DeniedPermissionHelper permissionHelper;

    @Override
    protected int getLayoutId() {
        // Supplying the layout also logs the screen-shown analytics event.
        AnalyticsTracker.getInstance(this).logEvent("欢迎页", "显示");
        return R.layout.activity_splash;
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initViews() {
        preloadFullAd();
        setFullScreen(false);
        // This screen asks for the permissions itself, so the base class must not close it.
        setPermissionCheckEnabled(false);
        presenter.attachView(this);
        JikaiAdManager.getInstance(this).load();
    }

    private void preloadFullAd() {
        // The remote config value defaults to "0"; only the exact string "1" triggers the
        // full-screen ad load, so a missing key or any other value skips it.
        if ("1".equals(AdsManager.getInstance(this).getConfigValue("enter_full_ad", "0"))) {
            AdsManager.getInstance(this).loadFullAd();
        }
    }

    @Override
    protected void initData() {
        permissionHelper = new DeniedPermissionHelper(this);
        permissionHelper.setCallback(this);
        checkLauncherPackages();
    }

    // Once per process, records whether a launcher app with "callflash" in its package is installed.
    private void checkLauncherPackages() {
        // The package query runs as a task on the application's shared executor rather than inline
        // in initData.
        LocksApplication.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The static flag is set before the query, so an empty result or an exception is
                // not retried on later launches in the same process.
                if (!LocksApplication.launcherChecked) {
                    LocksApplication.launcherChecked = true;
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    try {
                        // Lists every activity that answers MAIN with the LAUNCHER category. The
                        // loop stops at the first package name containing the substring, and the
                        // preference is only ever set to true, never cleared.
                        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
                        for (int i = 0; i < list.size(); i++) {
                            String packageName = list.get(i).activityInfo.packageName;
                            if (!TextUtils.isEmpty(packageName) && packageName.contains("callflash")) {
                                AppPreferences.setCallShowInstalled(SplashActivity.this, true);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openWay = getIntent().getStringExtra("OPEN_WAY");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The request is skipped while the notice dialog added on denial is still present, so a
        // second request is not stacked on top of it.
        if (getDialog(NoticeDialogFragment.TAG) == null) {
            AnalyticsTracker.getInstance(this).logEvent("欢迎页", "请求必须权限");
            // If CAMERA is already granted, only the storage group is requested. Otherwise only
            // the camera group is asked for here.
            if (AppUtils.checkPermissions(this, new String[]{"android.permission.CAMERA"})) {
                requestPermissions(AppConstants.storagePermissions);
            } else {
                requestPermissions(AppConstants.cameraPermissions);
            }
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }

    public void hideLoading() {
    }

    public void closeView() {
        finish();
    }

    /**
     * Takes one or more permission groups; both callers pass exactly one. On grant, themes load
     * and the animation chain starts. On denial, the helper's notice is added under
     * NoticeDialogFragment.TAG, which is the tag onStart checks.
     */
    private void requestPermissions(final String[]... permissions) {
        AndPermission.with(this).permission(permissions).onGranted(allows -> {
            AnalyticsTracker.getInstance(SplashActivity.this).logEvent("欢迎页", "权限被通过，开始倒计时");
            themeManager.loadThemes();
            startBgAnimation();
        }).onDenied(deniedPermissions -> {
            AnalyticsTracker.getInstance(SplashActivity.this).logEvent("欢迎页", "权限被拒绝，显示自己的dialogFragment");
            addDialog(NoticeDialogFragment.TAG, permissionHelper.createNotice(deniedPermissions));
        }).start();
    }

    private void startBgAnimation() {
        // Background and logo fade from transparent to opaque together over 1000 ms.
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(mIvBg, View.ALPHA, 0f, 1f);
        bgAnim.setDuration(1000L);
        ObjectAnimator logoAnim = ObjectAnimator.ofFloat(mIvLogo, View.ALPHA, 0f, 1f);
        logoAnim.setDuration(1000L);
        // Cancelling the old set runs its listener, which sets bgAnimationCancelled and so blocks
        // that set's end callback. The flag is reset only afterwards, so just the new set can
        // advance the chain.
        if (bgAnimator != null) {
            bgAnimator.cancel();
        }
        bgAnimator = new AnimatorSet();
        bgAnimationCancelled = false;
        bgAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The views become visible when the fade starts at alpha 0, so they appear as it
                // progresses.
                mIvBg.setVisibility(View.VISIBLE);
                mIvLogo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!bgAnimationCancelled) {
                    // Null checks cover a late callback after unbind has cleared the bound view
                    // fields.
                    if (mIvBg != null) {
                        mIvBg.setVisibility(View.VISIBLE);
                    }
                    if (mIvLogo != null) {
                        mIvLogo.setVisibility(View.VISIBLE);
                    }
                    startScanAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                bgAnimationCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        bgAnimator.playTogether(bgAnim, logoAnim);
        bgAnimator.start();
    }

    private void startScanAnimation() {
        final Animation scanAnim = AnimationUtils.loadAnimation(this, R.anim.anim_tobig);
        // With an offset of d px, both views step through -d, d, -d, d, -d, d and end at 0: three
        // up-and-down swings back to rest.
        final float scannerOffsetY = AppUtils.dpToPx(this, 8f);

        ObjectAnimator logoAnim = ObjectAnimator.ofFloat(mIvLogo, View.TRANSLATION_Y, -
                scannerOffsetY, scannerOffsetY, -scannerOffsetY, scannerOffsetY, -scannerOffsetY, scannerOffsetY, 0f);

        ObjectAnimator scannerAnim = ObjectAnimator.ofFloat(mIvBg, View.TRANSLATION_Y, -scannerOffsetY, scannerOffsetY,
                -scannerOffsetY, scannerOffsetY, -scannerOffsetY, scannerOffsetY, 0f);

        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        scanAnimator = new AnimatorSet();
        // AnimatorSet.setDuration applies 3000 ms to each child, so each wobble's six keyframe
        // segments share that time.
        scanAnimator.setDuration(3000L);
        scanAnimationCancelled = false;
        scanAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mIvScan != null) {
                    // The scan image plays a separate view animation loaded from a resource, whose
                    // own timing is independent of this set.
                    mIvScan.startAnimation(scanAnim);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!scanAnimationCancelled) {
                    if (mIvScan != null) {
                        // clearAnimation stops the scan image's view animation whether or not it
                        // has finished, and then the image is hidden.
                        mIvScan.clearAnimation();
                        mIvScan.setVisibility(View.GONE);
                    }
                    startTitleAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                scanAnimationCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scanAnimator.playTogether(logoAnim, scannerAnim);
        scanAnimator.start();
    }

    private void startTitleAnimation() {
        if (titleAnimator != null) {
            titleAnimator.cancel();
        }
        // The title starts translated down by AppUtils.getScreenHeight and eases back to its
        // laid-out position over 1000 ms.
        titleAnimator = ObjectAnimator.ofFloat(mTvTitle, View.TRANSLATION_Y,
                AppUtils.getScreenHeight(this), 0f).setDuration(1000L);
        titleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        titleAnimationCancelled = false;
        titleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mTvTitle != null) {
                    mTvTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!titleAnimationCancelled) {
                    if (mTvTitle != null) {
                        mTvTitle.setVisibility(View.VISIBLE);
                    }
                    // The next stage reads the positions of mV and the title, so it only starts
                    // while both are still bound.
                    if (mV != null && mTvTitle != null) {
                        startMoveAnimation();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                titleAnimationCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        titleAnimator.start();
    }

    /**
     * Every target is computed from the views' current positions, so the earlier stages must have
     * left their translations at 0. For example, if 75 dp is 225 px on a 1080 px wide screen, both
     * images shift by 225 − 540 = −315 px.
     */
    private void startMoveAnimation() {
        ObjectAnimator bgAnimX = ObjectAnimator.ofFloat(mIvBg, View.TRANSLATION_X,
                0f, AppUtils.dpToPx(this, 75f) - AppUtils.getScreenWidth(this) / 2f);
        ObjectAnimator bgAnimY = ObjectAnimator.ofFloat(mIvBg, View.TRANSLATION_Y,
                0f, mV.getY() - mIvBg.getY() - mIvBg.getHeight() * 0.97f);

        ObjectAnimator shieldAnimX = ObjectAnimator.ofFloat(mIvLogo, View.TRANSLATION_X,
                0f, AppUtils.dpToPx(this, 75f) - AppUtils.getScreenWidth(this) / 2f);
        ObjectAnimator shieldAnimY = ObjectAnimator.ofFloat(mIvLogo, View.TRANSLATION_Y,
                0f, mV.getY() - mIvLogo.getY() - mIvLogo.getHeight() * 1.2f - DeviceHelper.dpToPx(this, 10f));

        ObjectAnimator titleAnimX = ObjectAnimator.ofFloat(mTvTitle, View.TRANSLATION_X, 0f, AppUtils.dpToPx(this, 30f));
        ObjectAnimator titleAnimY = ObjectAnimator.ofFloat(mTvTitle, View.TRANSLATION_Y,
                0f, mV.getY() - mTvTitle.getY() - mTvTitle.getHeight() * 2.3f);

        mIvBg.setVisibility(View.GONE);
        ObjectAnimator shieldAnimScaleX = ObjectAnimator.ofFloat(mIvLogo, View.SCALE_X, 1f, 0.5f);
        ObjectAnimator shieldAnimScaleY = ObjectAnimator.ofFloat(mIvLogo, View.SCALE_Y, 1f, 0.5f);

        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        moveAnimator = new AnimatorSet();
        // An interpolator set on an AnimatorSet is applied to every child animation, and so is the
        // 1000 ms duration below.
        moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        moveAnimator.playTogether(bgAnimX, titleAnimX, shieldAnimX,
                bgAnimY, titleAnimY, shieldAnimY, shieldAnimScaleX, shieldAnimScaleY);
        moveAnimator.setDuration(1000L);
        moveAnimationCancelled = false;
        moveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!moveAnimationCancelled) {
                    // Reached only when the move stage completes without being cancelled, which
                    // makes this the single path to navigation.
                    navigateNext();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                moveAnimationCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        moveAnimator.start();
    }

    private void navigateNext() {
        // A stored gesture password or number password, either one, leads to MainActivity; the
        // setup screen opens only when both are null.
        if (AppPreferences.getGesturePassword() == null && AppPreferences.getNumberPassword() == null) {
            AnalyticsTracker.getInstance(this).logEvent("欢迎页", "倒计时结束，跳转StartUp界面");
            SetPasswordActivity.startFromContext(this, -1, false, null);
        } else {
            AnalyticsTracker.getInstance(this).logEvent("欢迎页", "倒计时结束，跳转Main界面");
            MainActivity.start(this, false, openWay);
        }
        // The splash finishes after either launch, so it does not stay in the back stack.
        finish();
    }

    @Override
    protected void onStop() {
        // Cancelling each animator sets its flag, so no pending end callback can start a later
        // stage or navigate after the screen has been left.
        super.onStop();
        cancelAnimator(bgAnimator);
        cancelAnimator(scanAnimator);
        if (titleAnimator != null) {
            titleAnimator.cancel();
            titleAnimator = null;
        }
        cancelAnimator(moveAnimator);
        finish();
    }

    /**
     * Null-safe cancel for the three AnimatorSet fields; titleAnimator is an ObjectAnimator and is
     * handled inline in onStop.
     */
    private void cancelAnimator(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onCheckFinished() {

    }

    @Override
    public void onCheckCancelled() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initViews.
        presenter.detachView();
    }
}
