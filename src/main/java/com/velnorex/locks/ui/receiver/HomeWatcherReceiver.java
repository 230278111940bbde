/*
 * Hides the given view when the system closes its dialogs for the Home key or voice interaction,
 * and for the recent-apps key unless the ROM check made at construction says to ignore it. The
 * hide goes through a zero-delay RxJava timer composed with the app's scheduler transformer, so
 * setVisibility runs on the thread that transformer chooses.
 */
package com.velnorex.locks.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.util.RomUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class HomeWatcherReceiver extends BroadcastReceiver {
    private boolean ignoreHome;//为true时最近任务键不隐藏视图
    private View view;
    public HomeWatcherReceiver(View view){
        this.view=view;
        // Read once here, so a later change in the ROM check is not seen by this instance.
        ignoreHome= RomUtils.isIgnoreHome();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(null==view){
            return;
        }
        if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra("reason");
            try {
                // A missing reason extra makes this switch on null throw NullPointerException,
                // which the catch below absorbs, so such broadcasts change nothing.
                switch (reason) {
                    case "homekey":
                    case "voiceinteraction":
                        Observable
                                .timer(0, TimeUnit.MILLISECONDS)
                                .compose(SchedulerTransformers.applySchedulers())
                                .doOnNext((e) -> view.setVisibility(View.GONE))
                                .subscribe();
                        break;
                    case "recentapps":
                        if (!ignoreHome) {
                            Observable
                                    .timer(0, TimeUnit.MILLISECONDS)
                                    .compose(SchedulerTransformers.applySchedulers())
                                    .doOnNext((e) -> view.setVisibility(View.GONE))
                                    .subscribe();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
