/*
 * Reacts to push messages arriving from two subscribed topics: either topic triggers the scheduler
 * receiver, and any message with a known sender then re-records the current token as the analytics
 * user id. The first topic also sets an analytics user property marking that its message arrived.
 */
package com.velnorex.locks.ui.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velnorex.locks.ui.receiver.SchedulerReceiver;
import com.velnorex.locks.util.AnalyticsTracker;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String logTag = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a sender are ignored entirely, including the token update below.
        String from = remoteMessage.getFrom();
        if (from != null) {
            // Matching uses a prefix, so any sender path beginning with a topic path counts as
            // that topic.
            if (from.startsWith("/topics/RebuildAppLockDialog")) {
                scheduleFcmReceiver(123);
                AnalyticsTracker.getInstance(getApplicationContext()).setUserProperty2("云弹窗", "接收到云弹窗");
            } else if (from.startsWith("/topics/RebuildAppLockTimingDialog")) {
                //定时云弹窗
                scheduleFcmReceiver(456);
            }
            // Runs for every non-null sender, including senders matching neither topic.
            String token = FirebaseInstanceId.getInstance().getToken();
            AnalyticsTracker.getInstance(this).setUserProperty2("user_id", token);
        }
    }


    /**
     * Both topics end up sending the same scheduler broadcast tagged with the string passed below,
     * whatever the action value is.
     */
    private void scheduleFcmReceiver(int action) {
        SchedulerReceiver.sendScheduled(this, "FCM");
    }
}
