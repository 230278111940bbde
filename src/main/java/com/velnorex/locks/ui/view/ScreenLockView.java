/*
 * Builds a full-screen lock view: it inflates its layout, loads cached weather JSON into a
 * temperature graph, sets the background from the stored theme, and requests two native ads and a
 * swinging icon animation. Touches on the background image go through TouchForwarder to the ripple
 * CircleView, whose callback either restores the locked layout or asks LocksService to hide the
 * lock. A slow horizontal drag on the swinging icon hides the locked layout and slides the
 * recommendation panel down; tapping theme or weather there slides it back, requests the unlock
 * and opens the matching activity. While attached, an event-bus subscription reloads the
 * background on message 32.
 */
package com.velnorex.locks.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.ads.config.AdPlacement;
import com.velnorex.locks.bean.weather.WeatherDataBean;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.activity.unlock.SplashActivity;
import com.velnorex.locks.ui.activity.unlock.WeatherActivity;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.view.screenlock.CircleView;
import com.velnorex.locks.ui.view.weather.ScreenTempGraphView;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.DisplayUtils;
import com.velnorex.locks.util.ImageLoader;
import com.velnorex.locks.util.ViewUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 屏幕锁界面
 */

public class ScreenLockView extends LinearLayout implements CircleView.Callback {

    private Context mContext;

    /**
     * 涟漪动画
     */
    private CircleView mCircleView;

    private RelativeLayout mRlRoot;

    private ImageView mIvRoot;

    private FrameLayout mFlAd;
    private FrameLayout mNativeAds;
    private ImageView mSwing;
    /**
     * Package-private; each startSwingView call replaces it with a new animation instance.
     */
    SwingAnimationView mSwingAnimation;

    private LinearLayout llTuiJian;
    private LinearLayout llNewTheme;
    private ScreenTempGraphView rlWeather;
    /**
     * Stays null when no JSON is stored or parsing fails, which hides the weather graph.
     */
    private WeatherDataBean weatherDataBean;
    private List<WeatherDataBean.DailyBean.DataBean> list;
    private LinearLayout llLock;
    private ImageView ivMore;
    private TextView tvAppName;
    private ImageView ivScreenLockViewTheme;

    public ScreenLockView(Context context) {
        super(context);
        init(context);
    }

    public ScreenLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenLockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; the order matters because every findViewById needs the
     * inflated layout, and initData, startSwingView, the touch setup and the ad requests all need
     * the views found here.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.screen_lock_view, this);
        mCircleView = (CircleView) findViewById(R.id.cv_ripple);
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        mIvRoot = (ImageView) findViewById(R.id.iv_root);
        mFlAd = (FrameLayout) findViewById(R.id.fl_ad);
        mNativeAds = (FrameLayout) findViewById(R.id.native_ads);
        mSwing = (ImageView) findViewById(R.id.iv_swing);
        llTuiJian = (LinearLayout) findViewById(R.id.ll_tui_jian);
        llNewTheme = (LinearLayout) findViewById(R.id.ll_theme);
        rlWeather = (ScreenTempGraphView) findViewById(R.id.rl_weather);
        llLock = (LinearLayout) findViewById(R.id.ll_lock);
        ivMore = (ImageView) findViewById(R.id.iv_close_lock_screen);
        tvAppName = (TextView) findViewById(R.id.tv_app_name);
        ivScreenLockViewTheme = (ImageView) findViewById(R.id.iv_new_theme);

        // Touches on the background image go to the ripple view only when the gesture starts
        // inside the image; see TouchForwarder.
        TouchForwarder touchForwarder = new TouchForwarder(context, mCircleView);
        mIvRoot.setOnTouchListener(touchForwarder);
        // A click on either ad container hides this whole lock view, not just the ad.
        mFlAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        mNativeAds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        // The supervisor reports both animation switches as false, and the unlock switch simply
        // mirrors the first.
        mCircleView.setCallback(this);
        mCircleView.setSupervisor(new CircleView.Supervisor() {

            @Override
            public boolean isAnimationEnabled() {
                return false;
            }

            @Override
            public boolean isAnimationUnlockEnabled() {
                return isAnimationEnabled();
            }
        });

        // The panel height is only known after layout, so it is read in a posted task; until that
        // runs viewHeight is 0 and TranslateStart would move the panel only 28dp.
        llTuiJian.post(new Runnable() {
            @Override
            public void run() {
                viewHeight = llTuiJian.getHeight();
            }
        });
        initData();
        startSwingView(mSwing);
        viewOntouchListener(mSwing);
        changeBackground();
        // Same two requests as startShowAd.
        AdsHelper.showNativeAd(0, mFlAd, "屏幕锁", new AdPlacement(mFlAd, null, new int[]{0, 1}));
        AdsHelper.showNativeAd(0, mNativeAds, "屏幕锁", new AdPlacement(mNativeAds, null, new int[]{0, 1}));
    }


    /**
     * An empty stored string skips parsing; malformed JSON is logged and leaves weatherDataBean
     * unchanged, so on first load the graph is hidden.
     */
    public void initData() {
        Gson gson = new Gson();
        String weatherJson = AppPreferences.getWeatherJson();
        if (!"".equals(weatherJson)) {
            try {
                weatherDataBean = gson.fromJson(weatherJson, WeatherDataBean.class);
            } catch (JsonSyntaxException e) {
                Log.e("error", e.toString());
            }
        }

        if (weatherDataBean == null) {
            rlWeather.setVisibility(View.GONE);
        } else {
            rlWeather.setVisibility(View.VISIBLE);
            list = weatherDataBean.getDaily().getData();
            RefreshWeekData(list);
        }
    }

    /**
     * 更新天气界面
     */
    public void RefreshWeekData(List<WeatherDataBean.DailyBean.DataBean> list) {
        if (list != null && list.size() >= 1) {
            rlWeather.setMinMaxTemp((int) list.get(0).getTemperatureMin(), (int) list.get(0).getTemperatureMax());
        }
        rlWeather.setWeatherDayData(list);
    }

    /**
     * 摇晃动画
     */
    private void startSwingView(View view) {
        // Each cycle lasts 5 seconds with ease-in-out and repeats forever; fillAfter keeps the
        // final transform applied.
        mSwingAnimation = new SwingAnimationView(0, 15, -15, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mSwingAnimation.setDuration(5000);//设置动画持续时间
        mSwingAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mSwingAnimation.setRepeatCount(Animation.INFINITE);
        mSwingAnimation.setFillAfter(true);
        view.startAnimation(mSwingAnimation);
    }


    /**
     * Gesture state shared across touch events: DownX and DownY hold the previous point, not the
     * first one, while moveX and moveY accumulate absolute travel since the last ACTION_DOWN.
     */
    float DownX = 0, DownY = 0, moveX = 0, moveY = 0;
    long currentMS = 0;
    int viewHeight = 0;
    /**
     * True only after the slide-down animation ends and false again after the slide-back ends;
     * onCircleEvent reads it.
     */
    boolean isVisable = false;

    private void viewOntouchListener(View view) {
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        DownX = event.getX();
                        DownY = event.getY();
                        moveX = 0;
                        moveY = 0;
                        currentMS = System.currentTimeMillis();//按下时的时间戳
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Travel is summed per move, so a zigzag counts its full path: moves of
                        // +15 and -10 px give moveX 25.
                        moveX += Math.abs(event.getX() - DownX);//X轴距离
                        moveY += Math.abs(event.getY() - DownY);//y轴距离
                        DownX = event.getX();
                        DownY = event.getY();

                        break;
                    case MotionEvent.ACTION_UP:
                        long moveTime = System.currentTimeMillis() - currentMS;//移动时间

                        // Both tests must pass: a gesture held 300 ms with 25 px of horizontal
                        // path opens the panel, while a 150 ms flick or a purely vertical drag
                        // does not. Returning true consumes the up event.
                        if (moveTime > 180 && moveX > 20) {
                            showBottomSheet();
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        // The empty click listener makes the view clickable, so its default touch handling accepts
        // ACTION_DOWN and the later MOVE and UP events keep reaching the listener above, which
        // returns false for them.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 滑动后显示推荐栏
     */
    private void showBottomSheet() {

        TranslateStart();
        mSwing.clearAnimation();
        mSwing.setVisibility(GONE);
        llLock.setVisibility(GONE);
        tvAppName.setVisibility(GONE);
        ivMore.setVisibility(GONE);

        //点击打开在线主题
        llNewTheme.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The panel slides back, the unlock is requested with a 500 ms delay, then the
                // activity starts; NEW_TASK lets the start work when mContext is not an Activity.
                TranslateBack();
                unLockScreen();
                Intent intent = new Intent(mContext, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Tells the splash screen to open the online theme path.
                intent.putExtra("OPEN_WAY", "open_online_theme");
                mContext.startActivity(intent);
            }
        });

        //点击打开天气
        rlWeather.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                TranslateBack();
                unLockScreen();

                Intent intent = new Intent(mContext, WeatherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 推荐平移开始
     */
    private void TranslateStart() {
        llTuiJian.setVisibility(VISIBLE);
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(llTuiJian, "translationY",
                        new float[]{0F, viewHeight + DisplayUtils.dpToPx(28.0F)});
        animator.setDuration(1000).start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isVisable = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Starts from the current translation, so a slide-down cut short returns smoothly; the panel
     * is hidden and isVisable cleared only when this animation ends.
     */
    private void TranslateBack() {
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(llTuiJian, "translationY",
                        new float[]{llTuiJian.getTranslationY(), 0f});
        animator.setDuration(1000).start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                llTuiJian.setVisibility(GONE);
                isVisable = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The service start is delayed 500 ms on a Handler bound to the calling thread's looper; the
     * extra asks LocksService to hide the lock.
     */
    private void unLockScreen() {
        final Intent intent = new Intent(mContext, LocksService.class);
        intent.putExtra("hide_screen_lock", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mContext.startService(intent);
            }
        }, 500);
    }

    /**
     * Theme 0 uses the bundled drawable; any other value loads bg_<n>.jpg from the app data
     * directory, e.g. 3 gives appDataDir + "/bg_3.jpg".
     */
    private void changeBackground() {
        if (mIvRoot != null) {
            final int themePosition = AppPreferences.getLockScreenTheme();
            if (themePosition == 0) {
                mIvRoot.setBackgroundResource(R.drawable.ic_default_theme);
            } else {
                ImageLoader.load(mContext, AppConstants.appDataDir + "/bg_" + themePosition + ".jpg", mIvRoot);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerEvent();
        // Older releases get flag value 8; KitKat and later get sticky immersive fullscreen with
        // the navigation bar hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setSystemUiVisibility(8);
        } else {
            setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN
                    | SYSTEM_UI_FLAG_IMMERSIVE | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Null until the first attach; each attach creates one subscription and the matching detach
     * disposes it.
     */
    private Disposable mResultEventDisposable;

    private void registerEvent() {
        mResultEventDisposable = EventBus
                .getInstance()
                .subscribe(RxMessage.class,
                        message -> {
                            // Only message 32 is handled, by reloading the background; all other
                            // messages are ignored.
                            switch (message.what) {
                                case 32:
                                    changeBackground();
                                    break;
                                default:
                                    break;
                            }
                        });
    }

    private void unRegisterEvent() {
        if (mResultEventDisposable != null && !mResultEventDisposable.isDisposed()) {
            mResultEventDisposable.dispose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unRegisterEvent();
        super.onDetachedFromWindow();
    }

    /**
     * EVENT_START restores the locked layout only while the panel is shown: the panel slides back
     * and after 1000 ms, the slide duration, the swing icon and locked-state views reappear.
     * EVENT_UNLOCK asks the service to hide the lock at once, without unLockScreen's delay.
     */
    @Override
    public void onCircleEvent(float x, float y, int type, int durationMillis) {
        switch (type) {
            case CircleView.EVENT_START:
                if (isVisable) {
                    TranslateBack();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwing.setVisibility(VISIBLE);
                            startSwingView(mSwing);
                            llLock.setVisibility(VISIBLE);
                            ivMore.setVisibility(VISIBLE);
                            tvAppName.setVisibility(VISIBLE);
                        }
                    }, 1000);
                }
                break;
            case CircleView.EVENT_UNLOCK:
                final Intent intent = new Intent(mContext, LocksService.class);
                intent.putExtra("hide_screen_lock", true);
                mContext.startService(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Immersive flags are set again every time the view becomes visible, with no API-level check
     * here.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN
                    | SYSTEM_UI_FLAG_IMMERSIVE | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Decides once per gesture, on ACTION_DOWN, whether all of its events go to the ripple view.
     */
    private static class TouchForwarder implements View.OnTouchListener {

        @NonNull
        private final GestureDetector mGestureDetector;

        @NonNull
        private final CircleView mCircleView;

        /**
         * Set on each ACTION_DOWN and kept for the rest of that gesture.
         */
        private boolean mCircling;

        public TouchForwarder(@NonNull Context context, @NonNull CircleView circleView) {
            mCircleView = circleView;
            mGestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event reaches the detector, but both tap callbacks return false and its result
            // is ignored, so it does not change what onTouch returns.
            mGestureDetector.onTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down point is tested with ViewUtils.isPointInView and a value of -20;
                    // later events of the gesture follow this decision.
                    mCircling = ViewUtils.isPointInView(v, event.getX(), event.getY(), -20.0f);
                    break;
            }

            if (mCircling) {
                mCircleView.sendTouchEvent(event);
            }

            // Returning false on ACTION_DOWN means the view does not claim the gesture, so the
            // rest of it is not delivered here.
            return mCircling;
        }

        class GestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return false;
            }
        }
    }

    /**
     * Repeats the ad requests made in init, so callers can request new ads for the same two
     * containers.
     */
    public void startShowAd() {
        AdsHelper.showNativeAd(0, mFlAd, "屏幕锁", new AdPlacement(mFlAd, null, new int[]{0, 1}));
        AdsHelper.showNativeAd(0, mNativeAds, "屏幕锁", new AdPlacement(mNativeAds, null, new int[]{0, 1}));
    }
}
