// Plain stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (not served here): no ad
// network is reached, so loadAd() always ends in AdListener.onError with a "no fill" AdError, posted
// to the main thread, and the ad has no content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    public static final int NO_FILL_ERROR_CODE = 1001;
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setUseCache(boolean useCache) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(NativeAd.this, new AdError(NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }

    public void destroy() {
        adListener = null;
    }

    @Override
    public String getRequestId() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
