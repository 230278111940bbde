/*
 * Supplies the transformer EventBus applies to each subscription, moving subscription work to the
 * io scheduler and calls to the consumer onto the Android main thread.
 */
package com.velnorex.locks.event;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        //compose就是用来做转换的,本质上是执行一个Observable函数.compose重点关注了抽象,转化.
        //subscribeOn规定Observable在哪个调度器上执行，就是被观察者执行在哪调度器上
        //observeOn 规定Observer在哪个调度器上执行，就是观察者执行在哪调度器上
        return objectObservable -> objectObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
