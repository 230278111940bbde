// Plain stand-in for Facebook Audience Network's com.facebook.ads.internal.server.AdPlacementType (not served here).
package com.facebook.ads.internal.server;

public enum AdPlacementType {
    NATIVE
}
