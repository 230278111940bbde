// Plain stand-in for the ad plugin's com.welvelio.adsplugin.views.NativeAdContainer (an outside ad
// service, not available here): the frame a native ad's views go in.
package com.welvelio.adsplugin.views;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
