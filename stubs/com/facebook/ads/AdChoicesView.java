// Plain stand-in for Facebook Audience Network's com.facebook.ads.AdChoicesView (not served here): an
// empty view, since no ad is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdChoicesView extends RelativeLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
