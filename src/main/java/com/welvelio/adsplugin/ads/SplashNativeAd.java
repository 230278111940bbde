/*
 * Shows a Facebook Audience Network native ad in a tall container for a splash screen and reports
 * its progress to an AdCallback. The constructor inflates the layout and creates a main-thread
 * Handler. loadConfig reads the enable flag and placement id, and it must run before loadAd: until
 * then placementId is empty and adEnabled is false, so loadAd does nothing. When the SDK reports a
 * load, the views are filled and the cover image is fetched with Universal Image Loader.
 * applyColorArt then picks colours on a worker thread and posts them to the main thread, and only
 * that post marks the ad ready and notifies the listener.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.cache.AdCacheManager;
import com.welvelio.adsplugin.ads.listener.AdCallback;
import com.welvelio.adsplugin.utils.BitmapBlur;
import com.welvelio.adsplugin.utils.ColorArt;
import com.welvelio.adsplugin.views.NativeAdContainer;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.internal.server.AdPlacementType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class SplashNativeAd {
    private Context context;
    private Handler handler;
    private String placementId = "";
    private AdCallback listener;

    private boolean adEnabled;
    /**
     * Set true only when the first colour pass runs on the main thread; cleared on error, click or
     * cover failure. While true, loadAd refuses to request again.
     */
    private boolean adReady;
    /**
     * Stops overlapping requests; onError and onAdLoaded clear it, so a failed or finished request
     * allows the next loadAd.
     */
    private boolean loading;
    private boolean clicked;

    private NativeAd nativeAd;
    private NativeAdContainer adContainer;
    private long loadStartTime;

    public SplashNativeAd(Context context) {
        this.context = context;
        buildContainer();
        // Bound to the main looper so the worker thread in applyColorArt can hand its view updates
        // back to the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
        };
    }

    public void loadConfig() {
        final AdConfigResponse config = AdsManager.getInstance(context).getConfig();

        // Only the exact value 1 enables the ad; 0, 2 or any other value disables it.
        adEnabled = config.splashNative.enable == 1;
        placementId = config.splashNative.adId;
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    private void buildContainer() {
        View nativeLayout = LayoutInflater.from(context).inflate(R.layout.adsplugin_splash_native_layout, adContainer, false);
        // The ad view takes three quarters of the screen height, centred; for example 1920 pixels
        // gives (int)(1920 * 0.75) = 1440.
        int adHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75f);
        adContainer = new NativeAdContainer(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight, Gravity.CENTER);
        adContainer.addView(nativeLayout, params);
    }

    public void loadAd() {
        // Returns silently if there is no placement, an ad is already shown and unclicked, a
        // request is in flight, or config disabled the slot.
        if (TextUtils.isEmpty(placementId) || adReady || loading || !adEnabled)
            return;

        loading = true;
        clicked = false;

        loadStartTime = System.currentTimeMillis();
        // Destroys the previous instance so only one NativeAd is held; its listener is replaced
        // along with it.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(context, placementId);

        // Looks up a cached native ad for this placement; on a hit it is marked used and the SDK
        // is told to serve from cache.
        AdCacheManager.CachedAd cachedAd = AdCacheManager.findCachedAd(AdPlacementType.NATIVE.toString(), placementId);
        if (cachedAd != null) {
            AdCacheManager.markUsed(cachedAd.requestId);
            nativeAd.setUseCache(true);
        }

        nativeAd.setAdListener(new AdListener() {
            // Captured in onAdLoaded and used by onAdClicked to record the click; stays null if no
            // load has succeeded on this listener.
            private String requestId = null;

            @Override
            public void onError(Ad ad, AdError error) {
                loading = false;
                adReady = false;
                if (listener != null)
                    listener.onAdFailed(new AdResult(14), 0, error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                requestId = ad.getRequestId();

                AdsManager.getInstance(context).getAnalytics().logEvent("ADSDK_广告位", placementId, "加载成功");

                loading = false;
                // Clears the old view registration before the same container is registered again
                // below.
                if (nativeAd != null)
                    nativeAd.unregisterView();

                View adUnit = adContainer.findViewById(R.id.ads_plugin_native_ad_unit);
                final ImageView nativeAdIcon = (ImageView) adContainer.findViewById(R.id.ads_plugin_native_ad_icon);
                final TextView nativeAdTitle = (TextView) adContainer.findViewById(R.id.ads_plugin_native_ad_title);
                final ImageView nativeAdMedia = (ImageView) adContainer.findViewById(R.id.ads_plugin_native_ad_media);
                final TextView nativeAdCallToAction = (TextView) adContainer.findViewById(R.id.ads_plugin_native_ad_call_to_action);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdCallToAction);

                // Registers the whole container and the title, media and call-to-action views with
                // the SDK so impressions and clicks are tracked on them.
                nativeAd.registerViewForInteraction(adContainer, clickableViews);

                if (nativeAdTitle != null)
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                if (nativeAdCallToAction != null)
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                NativeAd.Image adIcon = nativeAd.getAdIcon();
                if (nativeAdIcon != null && adIcon != null)
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Readiness is not reported here; it waits for the cover image and the colour pass
                // that follows it.
                if (nativeAdMedia != null) {
                    ImageLoader.getInstance().displayImage(
                            nativeAd.getAdCoverImage().getUrl(),
                            nativeAdMedia,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    // The cover failure reports to the listener with its own
                                    // message; loading was already cleared above, so a new loadAd
                                    // is allowed.
                                    adReady = false;
                                    if (listener != null)
                                        listener.onAdFailed(new AdResult(14), 0, "Cover image failed to load");

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    applyColorArt(bitmap, nativeAdCallToAction, nativeAdTitle, adUnit);
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                }

                // The AdChoices container is emptied first so repeated loads do not stack several
                // AdChoices views.
                LinearLayout adChoicesContainer = (LinearLayout) adContainer
                        .findViewById(R.id.ads_plugin_ad_choices_container);
                if (adChoicesContainer != null) {
                    adChoicesContainer.removeAllViews();
                    AdChoicesView adChoicesView = new AdChoicesView(
                            context,
                            nativeAd,
                            true
                    );
                    adChoicesContainer.addView(adChoicesView);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdsManager.getInstance(context).getAnalytics().logEvent("ADSDK_广告位", placementId, "点击");

                // A click uses up the ad: clearing adReady lets the next loadAd request a fresh
                // one.
                adReady = false;
                clicked = true;

                if (listener != null)
                    listener.onAdClicked(new AdResult(14), 0);

                if (requestId != null)
                    AdCacheManager.recordClick(requestId, AdPlacementType.NATIVE.toString(), placementId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Every logged impression marks its request id used in the cache, as a cache hit
                // does when the request starts.
                AdCacheManager.markUsed(ad.getRequestId());
            }
        });

        nativeAd.loadAd();

        AdsManager.getInstance(context).getAnalytics().logEvent("ADSDK_广告位", placementId, "请求");
    }

    /**
     * Two passes run off the UI thread: the first takes the dominant colour of the cover and sets
     * a flat background, the second blurs the cover and uses it as the background. Each pass posts
     * its view changes to the main-thread handler.
     */
    private void applyColorArt(final Bitmap bitmap, final TextView ctaView, final TextView titleView, final View background) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                ColorArt colorArt = new ColorArt(bitmap);
                final int dominantColor = colorArt.getBackgroundColor();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Alpha is dropped and each channel is taken as 0 to 255. Example:
                        // 0xFFE0D0C8 gives red 224, green 208, blue 200; all three reach 200, so
                        // the text turns black.
                        int red = (dominantColor & 0xff0000) >> 16;
                        int green = (dominantColor & 0x00ff00) >> 8;
                        int blue = (dominantColor & 0x0000ff);

                        // Light background: use dark text, otherwise white text
                        if (red >= 200 && green >= 200 && blue >= 200) {
                            titleView.setTextColor(Color.BLACK);
                            ctaView.setTextColor(Color.BLACK);
                        } else {
                            titleView.setTextColor(Color.WHITE);
                            ctaView.setTextColor(Color.WHITE);
                        }
                        background.setBackgroundColor(dominantColor);

                        // Set only after the colours are applied, so the listener is told the ad
                        // is loaded once it looks finished.
                        adReady = true;
                        if (listener != null)
                            listener.onAdLoaded(new AdResult(14), 0);
                    }
                });

                // Blurs with radius 10 and picks the text colour again from the blurred image. If
                // blur returns null, the flat colour from the first pass stays.
                final Bitmap blurBitmap = BitmapBlur.blur(bitmap, 10.0F);
                if (blurBitmap != null) {
                    ColorArt colorArtBlur = new ColorArt(blurBitmap);
                    final int blurColor = colorArtBlur.getBackgroundColor();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            int red = (blurColor & 0xff0000) >> 16;
                            int green = (blurColor & 0x00ff00) >> 8;
                            int blue = (blurColor & 0x0000ff);

                            // Same rule as the first pass: the text is black only when all three
                            // channels are at least 200, otherwise white.
                            if (red >= 200 && green >= 200 && blue >= 200) {
                                titleView.setTextColor(Color.BLACK);
                                ctaView.setTextColor(Color.BLACK);
                            } else {
                                titleView.setTextColor(Color.WHITE);
                                ctaView.setTextColor(Color.WHITE);
                            }
                            // The blurred bitmap replaces the flat dominant colour set in the
                            // first pass.
                            background.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
                        }
                    });
                }
            }
        }).start();
    }
}
