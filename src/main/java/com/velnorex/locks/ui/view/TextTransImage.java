/*
 * Shows a text label that an animation swaps for an icon, marking a success or a failure. The
 * constructor reads styled attributes, inflates the layout into this frame and calls reset(),
 * which leaves the text shown and the image hidden. startAnimator() shrinks the text while growing
 * the image. On success it stops there and disables the view; on failure it chains into
 * startRevertAnimator(), which shrinks the image, regrows the text and calls reset(). The outcome
 * of the last started run is kept for isSuccess().
 */
package com.velnorex.locks.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorex.locks.R;

/**
 * 用文本样式切换为图片样式，
 *
 */
public class TextTransImage extends FrameLayout {
    private TextView mTextView;
    private ImageView mImageView;

    private Context mContext;

    private AnimatorSet mFailAnimator;
    private AnimatorSet mSuccessAnimator;

    /**
     * mImageResSuccess : 动画完成后text消失，image出现时的img资源
     * mImageResFail : 动画失败后，再还原image text 时的img资源
     * mIsSuccess : 是否动画成功
     */
    private int mImageResSuccess;
    private int mImageResFail;

    private boolean mIsSuccess;

    public TextTransImage(@NonNull Context context) {
        this(context, null);
    }

    public TextTransImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextTransImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray;
        // Attributes are read by position in the TextTransImage styleable. The defaults are a text
        // size of 16, the blue corner shape as background and the launcher icon for both images.
        typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TextTransImage, defStyleAttr, 0);
        ColorStateList textColor = typedArray.getColorStateList(0);
        float textSize = typedArray.getFloat(2, 16);
        String text = typedArray.getString(3);
        int bgRes = typedArray.getResourceId(1, R.drawable.shape_corner_blue);

        mImageResSuccess = typedArray.getResourceId(4, R.mipmap.ic_launcher);
        mImageResFail = typedArray.getResourceId(5, R.mipmap.ic_launcher);

        // Every read happens before recycling, because the TypedArray must not be used afterwards.
        typedArray.recycle();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated children to this frame, so the findViewById calls
        // below can find them.
        inflater.inflate(R.layout.text_trans_image_layout, this, true);

        mTextView = (TextView) findViewById(R.id.tv);
        mImageView = (ImageView) findViewById(R.id.iv);

        // Styling and the preloaded success image are applied before reset() sets which of the two
        // views is visible.
        setTextView(text, textSize, textColor, bgRes);
        setImageView();

        reset();
    }


    /**
     * Only supplied values are applied: a null text or color, a size of 0 or less, or a background
     * id of 0 leaves the layout's own setting in place. setTextSize(float) treats the size as
     * scaled pixels.
     */
    private void setTextView(String text, float textSize, ColorStateList colorStateList, int bgRes) {
        if (mTextView == null) {
            return;
        }

        if (text != null) {
            mTextView.setText(text);
        }

        if (textSize > 0) {
            mTextView.setTextSize(textSize);
        }

        if (colorStateList != null) {
            mTextView.setTextColor(colorStateList);
        }

        if (bgRes > 0) {
            mTextView.setBackgroundResource(bgRes);
        }
    }

    /**
     * Preloads the success image; an id of 0 keeps whatever image the layout already has.
     */
    public void setImageView() {
        if (mImageView == null) {
            return;
        }

        if (mImageResSuccess > 0) {
            mImageView.setImageResource(mImageResSuccess);
        }
    }

    /**
     * Restores the resting state and re-enables the view, undoing the disable that follows a
     * successful run.
     */
    public void reset(){
        mTextView.setVisibility(VISIBLE);
        mImageView.setVisibility(INVISIBLE);

        setEnabled(true);
    }

    /**
     * Each call builds a new set, but nothing happens while the previous set is still running, so
     * repeated calls do not restart it.
     */
    public void startAnimator(final boolean success){
        if(mSuccessAnimator == null || !mSuccessAnimator.isRunning()) {
            ObjectAnimator animator1 = ObjectAnimator
                    .ofFloat(mTextView, "scaleY", 1.0f, 0f);
            ObjectAnimator animator2 = ObjectAnimator
                    .ofFloat(mTextView, "scaleX", 1.0f, 0f);
            ObjectAnimator animator3 = ObjectAnimator
                    .ofFloat(mTextView, "alpha", 1.0f, 0f);

            ObjectAnimator animator4 = ObjectAnimator
                    .ofFloat(mImageView, "scaleY", 0f, 1.0f);
            ObjectAnimator animator5 = ObjectAnimator
                    .ofFloat(mImageView, "scaleX", 0f, 1.0f);

            mSuccessAnimator = new AnimatorSet();
            // The Builder ties every with() to the play() animator. So image scaleY (animator4)
            // runs first, then the text shrink and fade run together with image scaleX. Each child
            // takes 500 ms, about 1000 ms in all.
            mSuccessAnimator.play(animator2).with(animator1).with(animator3).after(animator4).with(animator5);
            mSuccessAnimator.setDuration(500);

            mSuccessAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The outcome is stored only when the set really starts. Both views are then
                    // put back to their start values, so a run left half-finished does not skew
                    // the next one.
                    mIsSuccess = success;
                    mTextView.setScaleX(1.0f);
                    mTextView.setScaleY(1.0f);
                    mTextView.setAlpha(1.0f);
                    mTextView.setVisibility(VISIBLE);

                    if(success){
                        mImageView.setImageResource(mImageResSuccess);
                    } else {
                        mImageView.setImageResource(mImageResFail);
                    }
                    mImageView.setScaleX(0f);
                    mImageView.setScaleY(0f);
                    mImageView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A failure flows straight into the revert; a success keeps the image and
                    // disables the view until reset() is called.
                    if(!success) {
                        startRevertAnimator();
                    } else {
                        setEnabled(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            mSuccessAnimator.start();
        }

    }

    /**
     * Uses the same running guard as startAnimator() and always shows the failure image, whatever
     * was shown before.
     */
    public void startRevertAnimator(){
        if(mFailAnimator == null || !mFailAnimator.isRunning()) {
            ObjectAnimator animator5 = ObjectAnimator
                    .ofFloat(mImageView, "scaleY", 1.0f, 0f);
            ObjectAnimator animator6 = ObjectAnimator
                    .ofFloat(mImageView, "scaleX", 1.0f, 0f);

            ObjectAnimator animator1 = ObjectAnimator
                    .ofFloat(mTextView, "scaleY", 0f, 1.0f);
            ObjectAnimator animator2 = ObjectAnimator
                    .ofFloat(mTextView, "scaleX", 0f, 1.0f);
            ObjectAnimator animator3 = ObjectAnimator
                    .ofFloat(mTextView, "alpha", 0f, 1.0f);

            mFailAnimator = new AnimatorSet();
            // By the same Builder rule, text scaleY (animator1) grows first, then the image
            // shrinks while text scaleX and alpha rise.
            mFailAnimator.play(animator5).with(animator6).after(animator1).with(animator2).with(animator3);
            mFailAnimator.setDuration(500);

            mFailAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mTextView.setScaleX(0);
                    mTextView.setScaleY(0);
                    mTextView.setAlpha(0);
                    mTextView.setVisibility(VISIBLE);

                    mImageView.setImageResource(mImageResFail);
                    mImageView.setVisibility(VISIBLE);
                    mImageView.setScaleX(1f);
                    mImageView.setScaleY(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ending back in the constructor's resting state lets the view be animated
                    // again.
                    reset();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mFailAnimator.start();
        }
    }

    /**
     * Returns the argument of the last startAnimator() whose set actually started, or false before
     * any run.
     */
    public boolean isSuccess(){
        return mIsSuccess;
    }
}
