// Plain stand-in for com.google.firebase.messaging.FirebaseMessaging (not served here): there is no
// messaging server, so a topic subscription reaches nobody.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
    }
}
