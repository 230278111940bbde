/*
 * A round gray-backed frame that shows one icon centered at 40 dp square. Construction draws
 * nothing; each setDrawableIcon call stores the drawable and rebuilds the content, replacing any
 * previous icon and applying the circular background.
 */
package com.velnorex.locks.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnorex.locks.R;
import com.velnorex.locks.util.DisplayUtils;

/**
 * 背景可变的view
 */

public class BgFrameLayout extends FrameLayout {

    private Drawable mDrawableIcon;

    public BgFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public BgFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the child from scratch, so repeated calls leave exactly one ImageView.
     */
    private void init(Context mContext) {
        removeAllViews();
        ImageView imageView = new ImageView(mContext);
        addView(imageView);
        // addView without params gives the child FrameLayout default layout params, which makes
        // this cast valid; the edits are applied on the next layout pass.
        LayoutParams imageViewLayoutParams = (LayoutParams) imageView.getLayoutParams();

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(mDrawableIcon);

        // Width copies height, so the icon is a 40 dp square, converted to pixels for the given
        // context.
        imageViewLayoutParams.height = DisplayUtils.dpToPx(mContext, 40.0F);
        imageViewLayoutParams.width = imageViewLayoutParams.height;
        imageViewLayoutParams.gravity = Gravity.CENTER;

        //改背景
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_cir_gray));
    }

    public void setDrawableIcon(Drawable drawableIcon, Context context) {
        mDrawableIcon = drawableIcon;
        init(context);
    }
}
