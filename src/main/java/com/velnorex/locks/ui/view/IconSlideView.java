package com.velnorex.locks.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.velnorex.locks.ui.activity.unlock.BoostAnimActivity;
import com.velnorex.locks.util.AppPreferences;

import java.util.ArrayList;

/**
 * 内存加速动画：被清理应用的图标依次飞进插座（iv_abais_socket），然后圆形进度旋转，
 * 再画勾并放大星星，最后显示结果面板（rl_abafa）和可用内存。
 */
public class IconSlideView extends View {

    private ArrayList<Drawable> mIcons = new ArrayList<>();
    private View mSocket;
    private float mProgress;
    private AnimatorSet mAnimatorSet;

    public IconSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableListIcon(ArrayList<Drawable> icons, final BoostAnimActivity act, final boolean cleanMemoryData) {
        mIcons = icons;
        mSocket = act.ivAbaisSocket;
        act.rlAbacpAnimCirProgress.setVisibility(GONE);
        act.rlAbafa.setVisibility(GONE);
        act.mIvStarA.setScaleX(0);
        act.mIvStarA.setScaleY(0);
        act.mIvStarB.setScaleX(0);
        act.mIvStarB.setScaleY(0);

        // 1. 图标飞进插座
        ValueAnimator slide = ValueAnimator.ofFloat(0, 1).setDuration(2000);
        slide.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });

        // 2. 圆形进度旋转
        ObjectAnimator rotate = ObjectAnimator.ofFloat(act.rlAbacpCirProgressTop, "rotation", 0, 720).setDuration(1500);
        rotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(GONE);
                act.rlAbaisIconSocket.setVisibility(GONE);
                act.tvAbaisBoosttext.setVisibility(GONE);
                act.rlAbacpAnimCirProgress.setVisibility(VISIBLE);
            }
        });

        // 3. 画勾，星星放大
        ValueAnimator check = ValueAnimator.ofFloat(0, 1).setDuration(800);
        check.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                act.rlAbacpCirProgressTop.setVisibility(GONE);
            }
        });
        check.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            act.viewAbacpCheck.setProgress(f);
            act.mIvStarA.setScaleX(f);
            act.mIvStarA.setScaleY(f);
            act.mIvStarB.setScaleX(f);
            act.mIvStarB.setScaleY(f);
        });

        // 4. 显示结果面板
        ObjectAnimator result = ObjectAnimator.ofFloat(act.rlAbafa, "alpha", 0, 1).setDuration(500);
        result.setStartDelay(300);
        result.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                act.rlAbacpAnimCirProgress.setVisibility(GONE);
                act.rlAbafa.setVisibility(VISIBLE);
            }
        });

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playSequentially(slide, rotate, check, result);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (cleanMemoryData) {
                    AppPreferences.setCleanMemoryFinish(System.currentTimeMillis());
                }
                act.showMemoryResult();
            }
        });
        mAnimatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimatorSet != null) {
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] me = new int[2];
        int[] target = new int[2];
        getLocationInWindow(me);
        mSocket.getLocationInWindow(target);
        float endX = target[0] - me[0] + mSocket.getWidth() / 2f;
        float endY = target[1] - me[1] + mSocket.getHeight() / 2f;
        float size = 48 * getResources().getDisplayMetrics().density;
        int count = mIcons.size();
        for (int i = 0; i < count; i++) {
            // 每个图标飞行占总时长的一半，起飞时间依次错开
            float start = count > 1 ? i * 0.5f / (count - 1) : 0;
            float t = (mProgress - start) / 0.5f;
            if (t <= 0 || t >= 1) continue;
            float startX = getWidth() * (i % 3 + 1) / 4f;
            float x = startX + (endX - startX) * t;
            float y = endY * t;
            float half = size * (1 - 0.6f * t) / 2;
            Drawable icon = mIcons.get(i);
            icon.setBounds((int) (x - half), (int) (y - half), (int) (x + half), (int) (y + half));
            icon.draw(canvas);
        }
    }
}
