// Plain stand-in for the ad plugin's com.welvelio.adsplugin.ads.activity.AdsActivityConfig (an outside
// ad service, not available here): implemented by activities to say whether ads may show over them.
package com.welvelio.adsplugin.ads.activity;

public interface AdsActivityConfig {
    boolean isEnabled();
}
