// Plain stand-in for the Adjust SDK's com.adjust.sdk.Adjust (not served here): attribution tracking
// is not done; every call is accepted and nothing is sent.
package com.adjust.sdk;

public class Adjust {

    public static void onCreate(AdjustConfig config) {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
