// Plain stand-in for the ad plugin's com.welvelio.adsplugin.ads.AdsManager (an outside ad service,
// not available here): no ad network is reached, so no full-screen or native ad ever loads. Every
// load is answered at once with onAdFailed on the listener or callback set, nothing is ready, and
// showing puts nothing on screen.
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.welvelio.adsplugin.ads.analytics.EventTracker;
import com.welvelio.adsplugin.ads.listener.AdCallback;
import com.welvelio.adsplugin.ads.listener.FullAdListener;

public class AdsManager {
    private static final String NO_AD = "no ad network";
    // The AdResult type of the native ads this manager serves.
    private static final int NATIVE_AD = 0;
    /** The ad configuration the app gives the plugin. */
    public static AdConfigResponse config;
    /** The app's analytics, given to the plugin. */
    public static EventTracker appTracker;
    private static AdsManager instance;
    // The plugin's own analytics.
    private final EventTracker analytics = new EventTracker();
    private FullAdListener fullAdListener;
    private AdCallback nativeAdCallback;

    public static synchronized AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void init(String appKey) {
    }

    public AdConfigResponse getConfig() {
        return config;
    }

    public EventTracker getAnalytics() {
        return analytics;
    }

    /** A value of the ad network's remote settings; with no network, the given default. */
    public String getConfigValue(String key, String defaultValue) {
        return defaultValue;
    }

    public void setFullAdListener(FullAdListener listener) {
        fullAdListener = listener;
    }

    /** The callback told about native ads; null removes it. */
    public void setNativeAdCallback(AdCallback callback) {
        nativeAdCallback = callback;
    }

    public void loadFullAd() {
        loadFullAd(0);
    }

    public void loadFullAd(int adKey) {
        if (fullAdListener != null) {
            fullAdListener.onAdFailed(adKey);
        }
    }

    public boolean isFullAdLoaded() {
        return false;
    }

    public boolean isFullAdLoaded(int adKey) {
        return false;
    }

    public void showFullAd() {
    }

    public void showFullAd(String placement) {
    }

    public void loadNativeAd() {
        loadNativeAd(0);
    }

    public void loadNativeAd(int index) {
        if (nativeAdCallback != null) {
            nativeAdCallback.onAdFailed(new AdResult(NATIVE_AD), index, NO_AD);
        }
    }

    public boolean isNativeAdLoaded(int index) {
        return false;
    }

    public void showNativeAd(ViewGroup container, ViewGroup.LayoutParams params, String placement) {
        showNativeAd(0, container, params, placement);
    }

    /** Would put the index-th native ad into the container; there is none, so the callback hears so. */
    public void showNativeAd(int index, ViewGroup container, ViewGroup.LayoutParams params, String placement) {
        loadNativeAd(index);
    }
}
