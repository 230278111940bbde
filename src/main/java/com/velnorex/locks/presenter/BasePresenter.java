/*
 * Base class for the presenters: it holds the attached view, collects the Rx subscriptions each
 * subclass registers and disposes them when the view detaches. attachView stores the view and then
 * calls the onStart hook, which subclasses override to begin loading. detachView clears the
 * subscriptions first and only then drops the view. getContext falls back to the application while
 * no view is attached, and waitMinimumDelay pads work out to a minimum duration measured from
 * startTime.
 */
package com.velnorex.locks.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.mvp.view.ContextProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BasePresenter<T extends ContextProvider> {
    /**
     * Created lazily by addDisposable and set back to null on detach, so a presenter that is
     * attached again starts with a fresh container.
     */
    CompositeDisposable disposables;
    protected T view;
    protected long startTime;

    public void attachView(@NonNull T view) {
        this.view = view;
        // The view is stored before onStart runs, so overrides of onStart can already reach it.
        onStart();
    }

    protected void onStart() {

    }

    public void detachView() {
        // Subscriptions are disposed before the view is dropped, so running streams stop before
        // the view reference goes away.
        releaseDisposables();
        view = null;
    }

    private void releaseDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
            disposables = null;
        }
    }

    protected Context getContext() {
        // While detached, the application instance stands in as the context, so callers still
        // receive a usable context.
        return view != null ? view.getContext2() : LocksApplication.getInstance();
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    // Fires once at least 1500 ms have passed since startTime.
    public Observable waitMinimumDelay() {
        // Example: if startTime was 400 ms ago the timer waits 1100 ms; if it was 2000 ms ago the
        // result is -500, which is clamped to 0 so the timer fires at once. With startTime left at
        // 0, the elapsed time is the whole current clock value, so the delay is also 0.
        long delay = 1500 - (System.currentTimeMillis() - startTime);
        if (delay < 0) {
            delay = 0;
        }
        return Observable.timer(delay,
                TimeUnit.MILLISECONDS).compose(SchedulerTransformers.applySchedulers());
    }
}
