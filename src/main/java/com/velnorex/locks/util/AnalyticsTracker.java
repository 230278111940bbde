/*
 * Sends app events to Firebase Analytics and, for the string-only overloads, also to the ads
 * plugin's analytics through AdsManager. Event names and param keys are sanitized to letters,
 * digits and underscores with a 40-char cap, and string values are cut to 100 chars. Every send
 * reads the Firebase client through the static instance, so getInstance must have run before any
 * event is sent, even on an object built with the public constructor. The alias methods at the end
 * only forward to the sendEvent overloads.
 */
package com.velnorex.locks.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvelio.adsplugin.ads.AdsManager;
import com.welvelio.adsplugin.ads.analytics.EventTracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker extends EventTracker {
    /**
     * Set by the first getInstance call only; the Context given then is kept, and contexts passed
     * to later calls are ignored.
     */
    private static AnalyticsTracker instance;

    private Context context;
    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    private FirebaseAnalytics getFirebaseAnalytics() {
        // Created on first use; if FirebaseAnalytics.getInstance throws, the field stays null and
        // the next call tries again.
        if (firebaseAnalytics == null) {
            try {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            } catch (Exception e) {
            }
        }
        return firebaseAnalytics;
    }

    @Override
    public void sendEvent(String category, String action) {
        // The event name is the sanitized category, the param key is the literal "action" and the
        // value is the action cut to 100 chars; the ads plugin instead gets the raw category,
        // "action" as its action and the raw action as label.
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        String value = truncateValue(action);
        Bundle bundle = new Bundle();
        bundle.putString("action", value);
        firebase.logEvent(sanitizeEventName(category), bundle);
        logToAdsPlugin(category, "action", action);
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        String value = truncateValue(label);
        Bundle bundle = new Bundle();
        // Here the sanitized action is the param key, so ("Lock Screen", "theme-set", "blue") logs
        // event Lock_Screen with theme_set = blue.
        bundle.putString(sanitizeEventName(action), value);
        firebase.logEvent(sanitizeEventName(category), bundle);
        logToAdsPlugin(category, action, label);
    }

    public void logToAdsPlugin(String category, String action, String label) {
        // Only the category gets a fallback; action and label reach the ads plugin unsanitized and
        // untruncated.
        if (TextUtils.isEmpty(category)) {
            category = "category_empty";
        }
        AdsManager.getInstance(context).getAnalytics().sendEvent(category, action, label);
    }

    @Override
    public void sendEvent(String category, String action, long value) {
        // The numeric overloads log to Firebase only and never reach the ads plugin.
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putLong(sanitizeEventName(action), value);
        firebase.logEvent(sanitizeEventName(category), bundle);
    }

    @Override
    public void sendEvent(String category, long value) {
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putLong(FirebaseAnalytics.Param.VALUE, value);
        firebase.logEvent(sanitizeEventName(category), bundle);
    }

    private String truncateValue(String value) {
        // Null and empty strings come back unchanged; a longer string keeps its first 100 chars.
        if (!TextUtils.isEmpty(value) && (value.length() > 100)) {
            value = value.substring(0, 100);
        }
        return value;
    }

    private String sanitizeEventName(String name) {
        if (!TextUtils.isEmpty(name)) {
            // The K prefix is added before the 40-char cap, so "9lives" becomes "K9lives" and a
            // prefixed name still fits.
            if (!Character.isLetter(name.charAt(0))) {
                name = "K" + name;
            }
            if (name.length() > 40) {
                name = name.substring(0, 40);
            }
            // String.replace swaps every occurrence of the found char at once, so "a-b-c" is fixed
            // on the first hit; the length never changes, so the loop bound stays valid. Null or
            // empty names return unchanged.
            for (int i = 0; i < name.length(); i++) {
                if (!Character.isLetterOrDigit(name.charAt(i)) && name.charAt(i) != '_') {
                    name = name.replace(name.charAt(i), '_');
                }
            }
        }
        return name;
    }

    public void setUserProperty(String name, String value) {
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        firebase.setUserProperty(name, value);
    }

    // The names the screens call these by.
    public void logEvent(String category, String action) {
        sendEvent(category, action);
    }

    public void trackEvent(String category, String action) {
        sendEvent(category, action);
    }

    public void onEvent(String category, String action) {
        sendEvent(category, action);
    }

    public void logEventWithValue(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    public void sendLabeledEvent(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    public void logEventCount(String category, String action, int value) {
        // The int is widened to long, so this reaches the long overload and nothing goes to the
        // ads plugin.
        sendEvent(category, action, value);
    }

    public void setUserProperty2(String name, String value) {
        setUserProperty(name, value);
    }
}
