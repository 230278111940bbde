// Plain stand-in for the ad plugin's full-screen ad listener (an outside ad service, not available
// here; in com.welvelio.adsplugin.ads.listener): what happens to the full-screen ad of a key.
package com.welvelio.adsplugin.ads.listener;

public interface FullAdListener {
    void onConfigLoaded();

    void onAdClosed(int adKey);

    void onAdLoaded(int adKey);

    void onAdFailed(int adKey);
}
