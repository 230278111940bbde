// Plain stand-in for the ad plugin's com.welvelio.adsplugin.ads.AdConfigResponse (an outside ad
// service, not available here): which ad placements are on, and their ids.
package com.welvelio.adsplugin.ads;

public class AdConfigResponse {
    public Placement splashNative = new Placement();

    public static class Placement {
        /** 1 when the placement is on. */
        public int enable;
        public String adId;
    }
}
