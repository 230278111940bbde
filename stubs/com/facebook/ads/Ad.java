// Plain stand-in for Facebook Audience Network's com.facebook.ads.Ad (not served here).
package com.facebook.ads;

public interface Ad {
    /** The id of the request that brought the ad. */
    String getRequestId();
}
