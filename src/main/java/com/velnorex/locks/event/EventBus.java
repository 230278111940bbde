/*
 * One shared bus built on a PublishSubject. post hands an event to every current subscriber, and
 * subscribe picks events by class and delivers them on the Android main thread through
 * SchedulerTransformers.
 */
package com.velnorex.locks.event;

import android.os.Handler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class EventBus {

    private static volatile EventBus instance;
    private Subject<Object> subject;
    private Handler mainHandler;

    private EventBus() {
        //Subject就是一个既能接收事件,又能发送事件的对象。
        //PublishSubject 只会发给订阅者订阅之后发来的事件
        //BehaviorSubject  订阅者会接收到订阅之前的最后一个事件和之后发送的事件。
        //ReplaySubject   订阅者会接收到所有的事件,不论是什么时候订阅。
        //AsyncSubject  不论什么时候订阅,都只会接收到最后一个事件。
        mainHandler = new Handler();
        subject = PublishSubject.create();
    }

    public static EventBus getInstance() {
        // Double-checked locking; volatile makes the fully built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Disposable subscribe(Class<T> eventType,
                                     Consumer<T> next) {
        // ofType also matches subclasses of eventType; the returned Disposable ends the
        // subscription.
        return subject.ofType(eventType)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(next);
    }

}
