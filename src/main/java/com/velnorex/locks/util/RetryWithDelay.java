/*
 * Supplies an RxJava retry policy: given the stream of errors from a failing source, it answers
 * each one with a timer of retryDelayMillis until maxRetries errors have been answered, then
 * passes the next error through. It fits Observable.retryWhen, where each timer emission
 * resubscribes to the source.
 */
package com.velnorex.locks.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    public final int maxRetries;
    public final int retryDelayMillis;
    /**
     * Counts errors over the instance's whole life and is never reset, so a second subscription
     * reusing one instance starts with retries already spent.
     */
    public int retryCount;

    private static final String TAG = RetryWithDelay.class.getSimpleName();

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
        return attempts
                .flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        // This is a pre-increment: with maxRetries 3, errors one to three each get
                        // a delay and the fourth terminates the stream.
                        if (++retryCount <= maxRetries) {
                            // Wait for the delay before the next attempt
                            return Observable.timer(retryDelayMillis,
                                    TimeUnit.MILLISECONDS);
                        }
                        // Max retries hit. Just pass the error along.
                        return Observable.error(throwable);
                    }
                });
    }
}
