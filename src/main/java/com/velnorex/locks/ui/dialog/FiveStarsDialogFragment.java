/*
 * Shows a five-star rating dialog where tapping or dragging across the star row picks a rating
 * from 1 to 5, and a rate button reports it. The static show method creates the fragment, stores
 * the rate listener and adds the fragment to the given FragmentManager. initViews then attaches
 * the touch listener to the star row. Each touch compares its x against the getX of stars two to
 * five, repaints the stars through updateStars and stores the result in rating, which onClick
 * later passes to the listener.
 */
package com.velnorex.locks.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.callback.DismissListener;
import com.velnorex.locks.base.dialog.BaseDialogFragment;

/**
 * Rate with 5 stars dialog fragment
 *
 */

public class FiveStarsDialogFragment extends BaseDialogFragment implements View.OnTouchListener {


    @BindView(R.id.rate_dialog_title1)
    TextView mRateDialogTitle1;
    @BindView(R.id.rate_dialog_title2)
    TextView mRateDialogTitle2;
    @BindView(R.id.rate_dialog_title_txt_layout)
    RelativeLayout mRateDialogTitleTxtLayout;
    @BindView(R.id.rate_dialog_star_1)
    TextView mRateDialogStar1;
    @BindView(R.id.rate_dialog_star_2)
    TextView mRateDialogStar2;
    @BindView(R.id.rate_dialog_star_3)
    TextView mRateDialogStar3;
    @BindView(R.id.rate_dialog_star_4)
    TextView mRateDialogStar4;
    @BindView(R.id.rate_dialog_star_5)
    TextView mRateDialogStar5;
    @BindView(R.id.rate_dialog_star_layout)
    LinearLayout mRateDialogStarLayout;
    @BindView(R.id.rate_dialog_rate)
    TextView mRateDialogRate;

    /**
     * Last x taken from a star-row touch event, in that event's coordinates; it is written and
     * read only inside onTouch.
     */
    private float touchX;
    /**
     * Current selection: 0 before any touch and 1 to 5 after one. onClick passes it on unchanged,
     * so a listener can receive 0.
     */
    private int rating = 0;
    /**
     * Set only by show; when it is null, a rate click reports nothing.
     */
    private OnRateListener rateListener;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_five_stars;
    }

    @Override
    protected void initViews() {
        // The listener sits on the whole row rather than on each star, so a single gesture can
        // sweep across several stars and keep changing the rating.
        mRateDialogStarLayout.setOnTouchListener(this);
    }


    @OnClick({R.id.rate_dialog_rate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_dialog_rate:
                // The button is disabled only after a real rating has been sent, so a click at
                // rating 0 still reaches the listener and can be repeated.
                if (rating > 0) {
                    v.setEnabled(false);
                }
                if (rateListener != null) {
                    rateListener.onRate(rating);
                }
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: if the stars start at x = 0, 60, 120, 180 and 240, a touch at 130 fails touchX
        // < 60 and touchX < 120, then passes touchX < 180, which gives 3.
        touchX = event.getX();

        float s1 = mRateDialogStar1.getX();
        float s2 = mRateDialogStar2.getX();
        float s3 = mRateDialogStar3.getX();
        float s4 = mRateDialogStar4.getX();
        float s5 = mRateDialogStar5.getX();

        // Anything left of the second star, including the padding before the first, counts as 1.
        // The later branches only test the upper edge, because the earlier ones have already
        // excluded the lower range.
        if (touchX < s2) {
            updateStars(1);
            rating = 1;
        } else if (touchX < s3) {
            updateStars(2);
            rating = 2;
        } else if (touchX < s4) {
            updateStars(3);
            rating = 3;
        } else if (touchX < s5) {
            updateStars(4);
            rating = 4;
        } else {
            updateStars(5);
            rating = 5;
        }
        // Returning true consumes the down event, so the row also receives the move events of the
        // same gesture and the rating follows the finger.
        return true;
    }


    /**
     * Lights stars 1 through star and turns the rest off; a value outside 1 to 5 leaves every
     * background as it was. onTouch passes only 1 to 5.
     */
    private void updateStars(int star) {
        switch (star) {
            case 1:
                mRateDialogStar1.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar2.setBackgroundResource(R.drawable.rate_dialog_star_off);
                mRateDialogStar3.setBackgroundResource(R.drawable.rate_dialog_star_off);
                mRateDialogStar4.setBackgroundResource(R.drawable.rate_dialog_star_off);
                mRateDialogStar5.setBackgroundResource(R.drawable.rate_dialog_star_off);
                break;
            case 2:
                mRateDialogStar1.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar2.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar3.setBackgroundResource(R.drawable.rate_dialog_star_off);
                mRateDialogStar4.setBackgroundResource(R.drawable.rate_dialog_star_off);
                mRateDialogStar5.setBackgroundResource(R.drawable.rate_dialog_star_off);
                break;
            case 3:
                mRateDialogStar1.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar2.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar3.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar4.setBackgroundResource(R.drawable.rate_dialog_star_off);
                mRateDialogStar5.setBackgroundResource(R.drawable.rate_dialog_star_off);
                break;
            case 4:
                mRateDialogStar1.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar2.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar3.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar4.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar5.setBackgroundResource(R.drawable.rate_dialog_star_off);
                break;
            case 5:
                mRateDialogStar1.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar2.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar3.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar4.setBackgroundResource(R.drawable.rate_dialog_star_on);
                mRateDialogStar5.setBackgroundResource(R.drawable.rate_dialog_star_on);
                break;
        }
    }

    /**
     * Adds the dialog with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw. Any exception is printed rather than thrown, and the method returns
     * whatever instance exists at that point.
     */
    public static <T extends DismissListener> FiveStarsDialogFragment show(T host, FragmentManager supportFragmentManager, OnRateListener listener) {
        FiveStarsDialogFragment fiveStarsDialogFragment = null;
        try {
            fiveStarsDialogFragment = new FiveStarsDialogFragment();
            fiveStarsDialogFragment.rateListener = listener;
            supportFragmentManager.beginTransaction().add(fiveStarsDialogFragment, "FiveStarsDialog").commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fiveStarsDialogFragment;
    }

    /**
     * Receives the stored rating, 0 to 5, on every click of the rate button.
     */
    public interface OnRateListener {
        void onRate(int rate);
    }
}
