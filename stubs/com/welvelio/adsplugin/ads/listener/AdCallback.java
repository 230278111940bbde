// Plain stand-in for the ad plugin's com.welvelio.adsplugin.ads.listener.AdCallback (an outside ad
// service, not available here): what happens to a native ad.
package com.welvelio.adsplugin.ads.listener;

import com.welvelio.adsplugin.ads.AdResult;

public interface AdCallback {
    void onAdLoaded(AdResult result, int index);

    void onAdClicked(AdResult result, int index);

    void onAdFailed(AdResult result, int index, String message);
}
