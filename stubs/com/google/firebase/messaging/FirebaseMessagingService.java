// Plain stand-in for com.google.firebase.messaging.FirebaseMessagingService (not served here): a
// service that subclasses override to handle messages; with no messaging server none arrive.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
