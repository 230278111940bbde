// Plain stand-in for Fabric, io.fabric.sdk.android.Fabric (not served here): the kits it is given
// (here Crashlytics) need no start-up, so nothing happens.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
