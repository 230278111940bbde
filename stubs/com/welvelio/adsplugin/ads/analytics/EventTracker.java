// Plain stand-in for the ad plugin's com.welvelio.adsplugin.ads.analytics.EventTracker (an outside ad
// service, not available here): the plugin's own events are sent nowhere; an app's subclass
// (AnalyticsTracker) sends them where it likes by overriding sendEvent.
package com.welvelio.adsplugin.ads.analytics;

public class EventTracker {

    public void sendEvent(String category, String action) {
    }

    public void sendEvent(String category, String action, String label) {
    }

    public void sendEvent(String category, String action, long value) {
    }

    public void sendEvent(String category, long value) {
    }

    /** An ad event of the plugin; it goes to sendEvent(category, action, label). */
    public void logEvent(String category, String action, String label) {
        sendEvent(category, action, label);
    }
}
