package com.velnorex.locks.ads.jikai;

import android.content.Context;

import com.welvelio.adsplugin.ads.AdConfigResponse;

/**
 * The ad configuration handed to the ad plugin. No placement ids are configured in this app, so
 * every placement is off.
 */
public class AdConfigFactory {

    public static AdConfigResponse createConfig(Context context) {
        return new AdConfigResponse();
    }
}
