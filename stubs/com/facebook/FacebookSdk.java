// Plain stand-in for the Facebook SDK's com.facebook.FacebookSdk (not served here): keeps the
// application context it is initialised with; nothing is sent to Facebook.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
