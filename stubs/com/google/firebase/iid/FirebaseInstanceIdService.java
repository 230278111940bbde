// Plain stand-in for com.google.firebase.iid.FirebaseInstanceIdService (not served here): a service
// that subclasses override to store a refreshed token; with no messaging server none is issued.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
