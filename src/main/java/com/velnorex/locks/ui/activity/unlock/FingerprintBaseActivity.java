/*
 * Shows a one-pixel, untitled, fullscreen activity that also asks for the keyguard to be
 * dismissed, and talks to the rest of the app through the shared EventBus using numbered RxMessage
 * values. launch first posts message 25, which finishes any existing instance that subscribed in
 * onCreate, and then starts a new one. On creation each instance subscribes for message 25 and
 * posts message 27. Every later resume posts 27 again through a zero-delay timer. All
 * subscriptions share one CompositeDisposable, which is disposed in onDestroy.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.welvelio.adsplugin.ads.activity.AdsActivityConfig;
import com.velnorex.locks.R;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.event.SchedulerTransformers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FingerprintBaseActivity extends Activity implements AdsActivityConfig {

    public static void launch(Context cxt) {
        EventBus.getInstance().post(new RxMessage(25));
        Intent intent = new Intent(cxt, FingerprintBaseActivity.class);
        // cxt may not be an Activity, and starting an activity from a non-Activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(intent);
    }

    /**
     * Set in onCreate and cleared on the first resume, so that resume does not repost the message
     * 27 that onCreate already sent.
     */
    private boolean isFirstResume;
    private CompositeDisposable compositeDisposable;
    /**
     * The current timer subscription. It is replaced on each later resume and removed from the
     * composite in onPause.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isFirstResume = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.activity_one_pix);

        // Shrink the window to a single pixel in the top-left corner
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

        subscribeFinishEvent();
        EventBus.getInstance().post(new RxMessage(27));
    }

    public void subscribeFinishEvent() {
        addDisposable(EventBus.getInstance().subscribe(RxMessage.class, event -> {
            switch (event.what) {
                case 25:
                    finish();
                    break;
                default:
                    break;
            }
        }));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            // A zero-delay timer emits once and then completes, so onComplete posts message 27 on
            // the schedulers applied by applySchedulers rather than directly inside onResume.
            Observable.timer(0L, TimeUnit.MILLISECONDS)
                    .compose(SchedulerTransformers.<Long>applySchedulers())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Removing the previous timer first keeps the composite from growing
                            // by one entry per resume. CompositeDisposable.remove also disposes
                            // the removed entry.
                            removeDisposable(disposable);
                            disposable = d;
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Long aLong) {
                            handleTick(aLong);
                        }

                        public void handleTick(Long tick) {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            EventBus.getInstance().post(new RxMessage(27));
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending timer, so pausing right after a resume can prevent that resume's
        // message 27.
        removeDisposable(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeAll();
    }

    //添加注册事件
    private void addDisposable(Disposable disposable) {
        if (null == compositeDisposable) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    //注销事件
    private void disposeAll() {
        // The field is nulled so a later addDisposable builds a fresh composite. A disposed
        // composite would immediately dispose anything added to it.
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /**
     * Has an effect only when both the given disposable and the composite exist, so it is harmless
     * in onPause before any later resume has set the field.
     */
    private void removeDisposable(Disposable disposable) {
        if (null != disposable) {
            if (null != compositeDisposable) {
                compositeDisposable.remove(disposable);
            } else {
                if (disposable.isDisposed()) {

                }
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
