// Plain stand-in for the ad plugin's com.welvelio.adsplugin.ads.cache.AdCacheManager (an outside ad
// service, not available here): no ad is ever loaded, so none is cached, used or clicked.
package com.welvelio.adsplugin.ads.cache;

public class AdCacheManager {

    public static class CachedAd {
        public String requestId;
    }

    public static CachedAd findCachedAd(String placementType, String placementId) {
        return null;
    }

    public static void markUsed(String requestId) {
    }

    public static void recordClick(String requestId, String type, String placementId) {
    }
}
