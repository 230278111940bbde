/*
 * Scales and raises the two cards involved in a ViewPager scroll, driven by onPageScrolled once
 * attach registers it as a page change listener. The CardSource gives the card count, the top
 * elevation and each card, which may be null for pages not yet built.
 */
package com.velnorex.locks.ads.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class CardPageTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private CardSource source;
    /**
     * Offset from the previous callback; a drop compared with it is read as a scroll to the right.
     */
    private float lastOffset;

    private String tag = "QDX";

    private float scaleFactor = 0.1f;

    public void attach(ViewPager viewPager, CardSource source) {
        viewPager.addOnPageChangeListener(this);
        this.source = source;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        boolean toRight = lastOffset > positionOffset;

        float back = positionOffset;
        int frontId = position;
        int behindId = position + 1;

        // Both branches give the same result. Card position gets scale 1 + scaleFactor × (1 −
        // offset) and card position + 1 gets 1 + scaleFactor × offset. For offset 0.3 and factor
        // 0.1 that is 1.07 and 1.03, with elevations 0.7 and 0.3 times the source elevation.
        if (toRight) {//右滑
            back = 1 - positionOffset;
            frontId = position + 1;
            behindId = position;
        }

        // On the last page position + 1 is out of range, so the call returns without updating
        // lastOffset.
        if (behindId > source.getCount() - 1
                || frontId > source.getCount() - 1) {
            return;
        } else {
            CardView currentCard = source.getCardView(frontId);
            if (currentCard != null) {
                currentCard.setScaleX(1 + scaleFactor * (1 - back));
                currentCard.setScaleY(1 + scaleFactor * (1 - back));
                currentCard.setCardElevation(source.getElevation() * (1 - back));
                System.out.println("currentCard.setCardElevation---------" + source.getElevation() * (1 - back));
            }
            CardView nextCard = source.getCardView(behindId);
            if (nextCard != null) {
                nextCard.setScaleX(1 + scaleFactor * back);
                nextCard.setScaleY(1 + scaleFactor * back);
                nextCard.setCardElevation(source.getElevation() * back);
                System.out.println("nextCard.setCardElevation---------" + source.getElevation() * back);
            }

            // Since ViewPager offsets stay below 1, back is 1 only for a rightward scroll at
            // offset 0. Then the card two past behindId is reset to elevation 0 and scale 1, or
            // the card two before it when that index is out of range.
            if (back == 1) {
                CardView cardView = null;
                if (toRight) {
                    if (behindId + 2 < source.getCount()) {
                        cardView = source.getCardView(behindId + 2);
                    } else if (behindId - 2 >= 0) {
                        cardView = source.getCardView(behindId - 2);
                    }
                }
                if (cardView != null) {
                    cardView.setCardElevation(0);
                    System.out.println("cardView--------" + 0);
                    cardView.setScaleX(1);
                    cardView.setScaleY(1);
                }
            }
            lastOffset = positionOffset;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
