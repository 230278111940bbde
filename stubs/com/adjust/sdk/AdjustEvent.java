// Plain stand-in for the Adjust SDK's com.adjust.sdk.AdjustEvent (not served here).
package com.adjust.sdk;

public class AdjustEvent {

    public AdjustEvent(String eventToken) {
    }
}
