package com.velnorex.locks.ads.callback;

import android.view.View;
import android.widget.FrameLayout;

import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.ads.config.AdPlacement;
import com.velnorex.locks.ads.view.AdViewPager;
import com.welvelio.adsplugin.ads.AdResult;

/**
 * AdPlacement for the native-ad card (page 0) of the lock screen's card pager: when that card is
 * left empty, the pager turns to the next card.
 */
public class NativeAdCallback extends AdPlacement {
    private final AdViewPager pager;

    public NativeAdCallback(FrameLayout container, View adFrame, int[] pool, AdViewPager pager) {
        super(container, adFrame, pool);
        this.pager = pager;
    }

    @Override
    public void onAdFailed(AdResult result, int index, String message) {
        super.onAdFailed(result, index, message);
        if (!AdsHelper.anyAdReady(pool) && pager.getCurrentItem() == 0
                && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
            pager.setCurrentItem(1);
        }
    }
}
