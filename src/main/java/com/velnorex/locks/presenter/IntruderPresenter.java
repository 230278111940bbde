/*
 * Drives the intruder page. showIntruders filters the given entries down to those whose type is
 * not 0, hands the list to the view and then picks the page to open. deleteIntruder removes one
 * entry's file and then its repository record. Both run through the shared scheduler transformer
 * and register their subscriptions with the base presenter, so detaching the view stops them. The
 * deleting flag keeps a second delete from starting while one is in flight.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.mvp.view.IntruderPageView;
import com.velnorex.locks.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

public class IntruderPresenter extends BasePresenter<IntruderPageView> {
    /**
     * True from the start of a delete until its result or error arrives; a call in that window
     * only shows the loading indicator again.
     */
    private boolean deleting;
    IntruderDao intruderRepository;


    public IntruderPresenter(IntruderDao intruderRepository) {
        this.intruderRepository = intruderRepository;
    }

    public void showIntruders(ArrayList<IntruderEntity> entities, IntruderEntity current) {
        Observable.fromIterable(entities)
                .filter(entity -> entity.getType() != 0)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(new Observer<Object>() {
                    // Created in onSubscribe, so each call gathers into its own list.
                    ArrayList<IntruderEntity> intruders;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        intruders = new ArrayList<>();
                    }

                    @Override
                    public void onNext(Object o) {
                        collect((IntruderEntity) o);
                    }

                    public void collect(IntruderEntity intruderEntity) {
                        // Entries arriving while no view is attached are dropped rather than
                        // collected.
                        if (view != null) {
                            intruders.add(intruderEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.showIntruderList(intruders);
                            // Without a current entry, the first page opens.
                            if (current == null) {
                                view.showPage(0);
                            } else {
                                // The current entry is matched by intruder id and its position is
                                // found with indexOf; take(1) keeps only the first match. Example:
                                // with ids [7, 9, 12] and current id 9, the page becomes 1.
                                Observable.fromIterable(intruders)
                                        .filter(entity -> entity.getIntruderId().equals(current.getIntruderId()))
                                        .flatMap(intruderEntity -> Observable.just(intruders.indexOf(intruderEntity)))
                                        .take(1)
                                        .compose(SchedulerTransformers.applySchedulers())
                                        .subscribe(new Observer<Object>() {
                                            // Stays 0 when no entry matches the current id, so the
                                            // first page opens in that case.
                                            int index = 0;

                                            @Override
                                            public void onSubscribe(Disposable disposable) {
                                                addDisposable(disposable);
                                            }

                                            @Override
                                            public void onNext(Object o) {
                                                setIndex((Integer) o);
                                            }

                                            public void setIndex(int integer) {
                                                index = integer;
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {
                                                if (view != null) {
                                                    view.showPage(index);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Precondition: index must be a valid position in entities, since the entry is read by index
     * inside the stream.
     */
    public void deleteIntruder(ArrayList<IntruderEntity> entities, int index) {
        if (deleting) {
            if (view != null) {
                view.showLoading();
            }
        } else {
            deleting = true;
            Observable.create(emitter -> {
                // The repository record is deleted only after the file delete succeeds; a failed
                // file delete ends the stream with an error and leaves the record in place.
                if (FileUtils.deleteQuietly(new File(entities.get(index).getFilePath()))) {
                    // The repository delete is subscribed without an observer, so its outcome is
                    // not waited for and the view is notified as soon as the file is gone.
                    intruderRepository.delete(entities.get(index)).subscribe();
                    // The emitter only ever calls onNext or onError, so the deleting flag is
                    // cleared in those callbacks rather than in onComplete.
                    emitter.onNext(index);
                } else {
                    emitter.onError(new Throwable());
                }
            }).compose(SchedulerTransformers.applySchedulers())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                            // The loading indicator appears as soon as the subscription starts,
                            // before the file work runs.
                            if (view != null) {
                                view.showLoading();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            onDeleted((Integer) o);
                        }

                        public void onDeleted(Integer i) {
                            deleting = false;
                            if (view != null) {
                                view.onIntruderDeleted(i);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            deleting = false;
                            if (view != null) {
                                view.onDeleteFailed();
                            }
                        }

                        @Override
                        public void onComplete() {
                            deleting = false;

                        }
                    });
        }


    }
}
