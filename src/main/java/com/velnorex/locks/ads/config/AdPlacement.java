package com.velnorex.locks.ads.config;

import android.view.View;
import android.widget.FrameLayout;

import com.velnorex.locks.ads.AdsHelper;
import com.welvelio.adsplugin.ads.AdResult;
import com.welvelio.adsplugin.ads.listener.AdCallback;

/**
 * Native-ad callback for one ad container. A loaded ad is shown with a flip; when an ad fails and
 * no native ad of the pool is ready, the container (and adFrame, the view around it, if given) is
 * hidden.
 */
public class AdPlacement implements AdCallback {
    protected final FrameLayout container;
    private final View adFrame;
    protected final int[] pool;

    public AdPlacement(FrameLayout container, View adFrame, int[] pool) {
        this.container = container;
        this.adFrame = adFrame;
        this.pool = pool;
    }

    @Override
    public void onAdLoaded(AdResult result, int index) {
        setVisibility(View.VISIBLE);
        AdsHelper.spinLayout(container);
    }

    @Override
    public void onAdClicked(AdResult result, int index) {
    }

    @Override
    public void onAdFailed(AdResult result, int index, String message) {
        if (!AdsHelper.anyAdReady(pool)) {
            setVisibility(View.GONE);
        }
    }

    private void setVisibility(int visibility) {
        container.setVisibility(visibility);
        if (adFrame != null) {
            adFrame.setVisibility(visibility);
        }
    }
}
