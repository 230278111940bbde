package com.velnorex.locks.ui.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velnorex.locks.util.AnalyticsTracker;

/**
 * Implementation of FirebaseInstanceIdService to handle FCM token refreshes.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onCreate() {
        super.onCreate();
        // These topic names must match the "/topics/..." prefixes checked in
        // MyFirebaseMessagingService.onMessageReceived.
        FirebaseMessaging.getInstance().subscribeToTopic("RebuildAppLockDialog");
        FirebaseMessaging.getInstance().subscribeToTopic("RebuildAppLockTimingDialog");
    }

    /**
     * Stores the refreshed token as the user id.
     */
    @Override
    public void onTokenRefresh() {
        // Stored under the same "user_id" property that MyFirebaseMessagingService also writes on
        // each topic message.
        String token = FirebaseInstanceId.getInstance().getToken();
        saveUserId(token);
    }

    /**
     * Persists the FCM token as the user id.
     */
    private void saveUserId(String userId) {
        AnalyticsTracker.getInstance(this).setUserProperty2("user_id", userId);
    }
}
