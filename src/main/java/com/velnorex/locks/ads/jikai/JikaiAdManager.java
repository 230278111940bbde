package com.velnorex.locks.ads.jikai;

import android.content.Context;

/**
 * Preloads the Jikai network's ads. That network's SDK is not part of this build, so load()
 * fetches nothing and no Jikai ad is ever ready.
 */
public class JikaiAdManager {
    private static JikaiAdManager instance;

    public static synchronized JikaiAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new JikaiAdManager();
        }
        return instance;
    }

    public void load() {
    }
}
