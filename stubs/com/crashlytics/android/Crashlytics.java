// Plain stand-in for Crashlytics, com.crashlytics.android.Crashlytics (not served here): nothing is
// reported anywhere; logged exceptions and messages go to the device log only.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
