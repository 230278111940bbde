/*
 * Drives a WaveView with three animators played together: an endless horizontal wave shift, a
 * one-shot linear change of the water level, and an endless swing of the wave amplitude. Callers
 * set the start and end level ratios and the duration before calling startAnimation(). Only the
 * water level animator reports completion, by setting mIsAnimaFinish and calling endAnima() on the
 * listener.
 */
package com.velnorex.locks.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class WaveHelper {
    private WaveView mWaveView;

    private AnimatorSet mAnimatorSet;
    /**
     * Defaults to zero, in which case the level jumps straight to the end ratio.
     */
    private int mDuration = 0;

    private WaveAnimaListener mWaveAnimaListener;

    /**
     * Public and writable through setAnimaStstus(); startAnimation() only sets it back to true,
     * when the level change completes.
     */
    public boolean mIsAnimaFinish = true;

    private float mEndWaterLevelRatio = 0.0f; //最终水位线高度占视图的比例
    private float mStartWaterLevelRatio = 0.0f;

    public interface WaveAnimaListener {
        void startAnima();
        void endAnima();
    }

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
    }

    /**
     * 水位线变化时长
     */
    public void setDuration(int duration){
        mDuration = duration;
    }

    /**
     * 设置最终水位线高度占视图的比例
     */
    public void setEndWaterLevelRatio(float endWaterLevelRatio) {
        mEndWaterLevelRatio = endWaterLevelRatio;
    }

    public void setStartWaterLevelRatio(float startWaterLevelRatio) {
        mStartWaterLevelRatio = startWaterLevelRatio;
    }

    public float getEndWaterLevelRatio(){
        return mEndWaterLevelRatio;
    }

    public void setAnimaStstus(boolean status){
        mIsAnimaFinish = status;
    }

    public void startAnimation() {
        List<Animator> animatorList = new ArrayList<>();

        //左右波浪移动
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);

        //水位线变化
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", mStartWaterLevelRatio, mEndWaterLevelRatio);
        waterLevelAnim.setDuration(mDuration);
        waterLevelAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waterLevelAnim);

        //波高度变化
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.02f, 0.03f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE takes the amplitude from 0.02 to 0.03 and back again, 5000 ms each way.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);


        if (mAnimatorSet != null) {
            // Listeners are removed before cancelling because cancel fires end callbacks, and the
            // old level listener would otherwise mark the new run finished and call endAnima().
            for (Animator child : mAnimatorSet.getChildAnimations()) {
                child.removeAllListeners();
            }
            mAnimatorSet.cancel();
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animatorList);

        //开始显示动画
        mWaveView.setShowWave(true);

        // The other two animators repeat forever, so this animator's end is the only signal that
        // the level change is done.
        waterLevelAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mWaveView.setShowWave(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsAnimaFinish = true;

                if(mWaveAnimaListener != null){
                    mWaveAnimaListener.endAnima();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mAnimatorSet.start();
    }

    public void setWaveAnimaListener(WaveAnimaListener listener){
        mWaveAnimaListener = listener;
    }

    /**
     * end() jumps the animators to their end values and fires end callbacks, so the level listener
     * still sets mIsAnimaFinish and calls endAnima().
     */
    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
    }
}
