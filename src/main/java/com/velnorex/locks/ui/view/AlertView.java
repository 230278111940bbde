/*
 * Shows a short toast-like text banner as a single overlay view attached directly to the
 * WindowManager, so it can appear outside any activity. A show call attaches the view and starts a
 * timer; when the timer completes, the view is hidden and detached. A show while a banner is
 * already attached first detaches the current one on the UI thread and then shows the new text.
 * The active timer's Disposable is shared state: each new timer disposes the previous one, so an
 * old timer cannot hide a newer banner.
 */
package com.velnorex.locks.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.di.LockViewComponentImpl;
import com.velnorex.locks.di.modules.ViewModule;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.util.RomUtils;
import com.velnorex.locks.util.DeviceHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

/**
 * Instances are obtained only through getInstance, which builds the view with the application
 * context.
 */
public class AlertView extends FrameLayout {


    private TextView mTextView;

    private Context mContext;
    private WindowManager mWm;
    private WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    /**
     * Window animation resource read from the platform toast style; stays 0 when the lookup fails,
     * giving no window animation.
     */
    private int mToastAnim;

    /**
     * Shared instance; once created it is reused for every later banner.
     */
    private static AlertView sAlertView;
    /**
     * Distance in pixels above the bottom edge, loaded from a dimension resource.
     */
    private int mY;

    private Disposable mDisplayDisposable;
    /**
     * Timer length in milliseconds; 2500 shows each banner for about two and a half seconds.
     */
    private int mDisplayTime = 2500;//显示时长,默认2.5秒

    private AlertView(@NonNull Context context) {
        super(context);
        LockViewComponentImpl.builder()
                .appComponent(LocksApplication.getAppComponent())
                .viewModule(new ViewModule(this))
                .build().injectAlertView(this);
        initView();
    }

    /**
     * Lazily creates the view under a lock with a second null check, so concurrent first calls
     * build it once.
     */
    public static AlertView getInstance() {
        if (null == sAlertView) {
            synchronized (Singleton.class) {
                if (null == sAlertView) {
                    sAlertView = new AlertView(LocksApplication.getInstance());
                }
            }
        }

        return sAlertView;
    }

    private void initView() {
        mContext = getContext();
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_alert_toast, this);
        mTextView = (TextView) findViewById(R.id.tv_toast);

        mY = getResources().getDimensionPixelSize(R.dimen.toast_y_offset);

        // 获取 Toast 动画（根据 Toast 默认值）
        try {
            // Reads the internal toast animation style by reflection; any failure is swallowed and
            // leaves the default of 0.
            Class<?> cls = Class.forName("com.android.internal.R$style");
            Object obj = cls.newInstance();
            Field anim = cls.getField("Animation_Toast");
            mToastAnim = anim.getInt(obj);
        } catch (Exception e) {
        }
    }

    /**
     * 显示view
     *
     * @param content 内容
     */
    private void showView(final String content) {
        // A parent means a banner is already attached; that case replaces it instead of stacking a
        // second window.
        if (getParent() == null) {
            addToWindow();
            Observable.timer(mDisplayTime, TimeUnit.MILLISECONDS).compose(SchedulerTransformers.<Long>applySchedulers())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Disposing the previous timer here stops its completion from hiding
                            // the banner being shown now.
                            clearDisplayDisposable();
                            mDisplayDisposable = d;
                            mTextView.setText(content);
                            showViewAnimator();
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        // Fires after mDisplayTime, for example 2500 ms after subscription.
                        @Override
                        public void onComplete() {
                            hideViewAnimator();
                        }
                    });
        } else {
            // Text, color and timer are replaced after the old banner is removed.
            hideViewAnimatorAndShowNew(content);
        }
    }

    public void showViewError(String string) {
        // The color is set before showing and stays on the shared TextView until the next error or
        // normal call changes it.
        mTextView.setTextColor(getResources().getColor(R.color.FA2E6F_color));
        showView(string);
    }

    public void showViewNormal(String string) {
        mTextView.setTextColor(getResources().getColor(R.color.white));
        showView(string);
    }

    /**
     * Chooses the window type: with toast windows allowed and no overlay permission it uses a
     * toast window; otherwise Android O and later get TYPE_APPLICATION_OVERLAY and older versions
     * TYPE_SYSTEM_ALERT.
     */
    private int getWindowType() {
        // Fall back to a toast window when overlays cannot be drawn
        if (RomUtils.allowsToastWindow() && !DeviceHelper.canDrawOverlays(mContext)) {
            return WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
    }

    /**
     * 将 View 添加到 WindowManager
     */
    private void addToWindow() {
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.format = PixelFormat.TRANSPARENT;
        mParams.windowAnimations = mToastAnim;
        mParams.type = getWindowType();
        mParams.setTitle("AlertToast");
        // Not focusable and not touchable, so touches and key input pass to whatever lies below
        // the banner.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mParams.y = mY;

        // A failed add is only logged; the view then has no parent, so the later hide skips
        // removal.
        try {
            mWm.addView(this, mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideViewAnimator() {
        // Posted so the removal runs on the view's thread even if the timer completes elsewhere.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    setVisibility(GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removal is guarded because the view may never have been added or may already be
                // gone.
                if (mWm != null && getParent() != null) {
                    mWm.removeViewImmediate(AlertView.this);
                }
            }
        });
    }

    private void hideViewAnimatorAndShowNew(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                // showView runs only after a successful removal; since the parent is now null, it
                // takes the attach-and-time path again.
                if (mWm != null && getParent() != null) {
                    mWm.removeViewImmediate(AlertView.this);
                    showView(text);
                }
            }
        });
    }

    private void showViewAnimator() {
        setVisibility(VISIBLE);
    }

    /**
     * 清除显示延迟
     */
    private void clearDisplayDisposable() {
        if (null != mDisplayDisposable && !mDisplayDisposable.isDisposed()) {
            mDisplayDisposable.dispose();
            mDisplayDisposable = null;
        }
    }
}
