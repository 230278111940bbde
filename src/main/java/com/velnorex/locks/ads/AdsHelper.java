/*
 * Wraps the ads plugin's AdsManager for the rest of the app. initAds configures it with the
 * factory's config, a full-ad listener and the analytics tracker, then sets up Firebase messaging.
 * The show methods then load and display native or full-screen ads per placement and log each
 * step. Other helpers check readiness, clear the native callback, read config values, animate an
 * ad container and open a store page.
 */
package com.velnorex.locks.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.welvelio.adsplugin.ads.AdsManager;
import com.welvelio.adsplugin.ads.listener.AdCallback;
import com.welvelio.adsplugin.ads.listener.FullAdListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.ads.jikai.AdConfigFactory;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;

/**
 * Static helpers that reach AdsManager through the application instance. Only openMarketPage needs a
 * caller's Context.
 */
public class AdsHelper {
    public static void initAds() {

        // Assigned before init is called, so init runs with this config.
        AdsManager.config = AdConfigFactory.createConfig(LocksApplication.getInstance());

        AdsManager.getInstance(LocksApplication.getInstance()).init("");
        AdsManager.getInstance(LocksApplication.getInstance()).setFullAdListener(new FullAdListener() {
            @Override
            public void onConfigLoaded() {

            }

            @Override
            public void onAdClosed(int adKey) {
                // When this preference is false, closing a full ad starts LocksService with
                // message type 456; otherwise onAdDismissed runs.
                if (!AppPreferences.isShowCloudDialogFullAdLoaded())
                {
                    Intent service = new Intent(LocksApplication.getInstance(), LocksService.class);
                    service.putExtra("FirebaseMessagingType", 456);
                    LocksApplication.getInstance().startService(service);
                }
                else
                {
                    onAdDismissed();
                }
            }

            @Override
            public void onAdLoaded(int adKey) {

            }

            @Override
            public void onAdFailed(int adKey) {

            }
        });

        AdsManager.appTracker = AnalyticsTracker.getInstance(LocksApplication.getInstance());


        // Firebase setup failures are printed and swallowed, so the ads setup above is kept either
        // way.
        try {
            FirebaseApp.initializeApp(LocksApplication.getInstance());
            FirebaseMessaging.getInstance().subscribeToTopic("applock12");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static boolean isAdReady() {
        return AdsManager.getInstance(LocksApplication.getInstance()).isFullAdLoaded();
    }

    public static void showNativeAd(int col,final FrameLayout layout, final String placement, AdCallback adCallback) {
        AdsManager.getInstance(LocksApplication.getInstance()).loadNativeAd();
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        //检测广告显示
        if (adCallback != null) {
            // A null callback leaves any callback from an earlier call in place; clearAdListener
            // is what resets it.
            AdsManager.getInstance(LocksApplication.getInstance()).setNativeAdCallback(adCallback);
        }
        try {
            layout.removeAllViews();
            // The show call is posted to the layout so it runs later on the UI thread, after the
            // container has been cleared.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    // Native placements get the _native suffix, so a placement of "home" is shown
                    // as "home_native".
                    AdsManager.getInstance(LocksApplication.getInstance()).showNativeAd(layout, params, placement + "_native");
                }
            });
        } catch (NullPointerException e) {

        }
    }

    /**
     * Requests and shows a full-screen ad for the column index col, logging the request and its
     * readiness under placement.
     */
    public static void showAdAtPosition(int col,String placement) {
        AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("广告", "show", placement);
        AdsManager.getInstance(LocksApplication.getInstance()).loadFullAd(col);
        // Readiness is only logged. showFullAd(placement) runs either way.
        if (AdsManager.getInstance(LocksApplication.getInstance()).isFullAdLoaded(col)) {
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("广告", "广告准备好", placement);
        } else {
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("广告", "广告没准备好", placement);
        }
        AdsManager.getInstance(LocksApplication.getInstance()).showFullAd(placement);
    }

    /**
     * Same as showAdAtPosition, but it loads and checks the full ad without a column index.
     */
    public static void showAd(String placement) {
        AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("广告", "show", placement);
        AdsManager.getInstance(LocksApplication.getInstance()).loadFullAd();


        // Same flow as showAdAtPosition, but readiness comes from isFullAdLoaded() instead of a per-column
        // check.
        if (AdsManager.getInstance(LocksApplication.getInstance()).isFullAdLoaded()) {
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("广告", "广告准备好", placement);
        } else {
            AnalyticsTracker.getInstance(LocksApplication.getInstance()).logToAdsPlugin("广告", "广告没准备好", placement);
        }
        AdsManager.getInstance(LocksApplication.getInstance()).showFullAd(placement);
    }

    public static void spinLayout(final FrameLayout layout) {
        layout.post(new Runnable() {
            @Override
            public void run() {
                if (layout == null) {
                    return;
                }

                // The pivot is read inside the posted runnable, so the width and height come from
                // a completed layout.
                float centerX = layout.getWidth() / 2.0f;
                float centerY = layout.getHeight() / 2.0f;
                // Turns the layout from 180 to 360 degrees with zero depth over one second; with
                // fillAfter false, the final transform is dropped when the animation ends.
                Flip3dAnimation rotation = new Flip3dAnimation(LocksApplication.getInstance(), 180, 360, centerX, centerY, 0f, false);
                rotation.setDuration(1000);
                rotation.setFillAfter(false);
                rotation.setInterpolator(new LinearInterpolator());
                layout.startAnimation(rotation);
            }
        });

    }

    public static void onAdDismissed() {
        //空实现
    }

    /**
     * Stops at the first index for which isNativeAdLoaded(i) is true. An empty pool returns false.
     */
    public static boolean anyAdReady(int[] pool) {
        boolean result = false;
        for (int i : pool) {
            if (AdsManager.getInstance(LocksApplication.getInstance()).isNativeAdLoaded(i)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Passing null detaches whatever native callback showNativeAd installed.
     */
    public static void clearAdListener() {
        AdsManager.getInstance(LocksApplication.getInstance()).setNativeAdCallback(null);
    }

    public static boolean openMarketPage(Context context, String packageName, boolean UseApp) {
        boolean result = true;
        boolean marketInstalled = true;

        // Checks whether the store app package is installed; if it is not, the intent is left open
        // to any app that handles market URIs.
        try {
            context.getPackageManager().getApplicationInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            marketInstalled = false;
        }
        try {
            // The referrer campaign is locks_n when UseApp is true and locks_f otherwise.
            Uri uri = Uri.parse("market://details?id=" + packageName + "&referrer=http%3A%2F%2Fa.com%3Futm_source%3Dapp%26utm_medium%3Dapp%26utm_campaign%3D" + (UseApp ? "locks_n" : "locks_f"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a context that is not an activity start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (marketInstalled) {
                intent.setPackage("com.android.vending");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no app able to handle the URI, is logged with the package
            // name and message, and the method returns false.
            AnalyticsTracker.getInstance(context).logToAdsPlugin("MY_推荐广告位", packageName, e.getMessage());
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public static String getAdString(String key, String defaultStr) {
        // If the plugin throws, the method returns this empty string, not defaultStr.
        String result = "";
        try {
            result = AdsManager.getInstance(LocksApplication.getInstance()).getConfigValue(key, defaultStr);
        } catch (Exception e) {

        }
        return result;
    }
}
