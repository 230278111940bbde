// Plain stand-in for the ad plugin's com.welvelio.adsplugin.ads.AdResult (an outside ad service, not
// available here): which ad a callback is about.
package com.welvelio.adsplugin.ads;

public class AdResult {
    public final int type;

    public AdResult(int type) {
        this.type = type;
    }
}
