/*
 * Reads a Remote Config string and treats it as on when it is empty or exactly "1", so "0" or
 * "true" read as off.
 */
package com.velnorex.locks.util;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigFlags {

    public static boolean isFeatureEnabled(String key) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String value = remoteConfig.getString(key);
        return  TextUtils.isEmpty(value) || "1".equals(value);
    }
}
