/*
 * Shows, restores and creates the vault entries of the vaultType fixed at construction, all
 * through VaultDao streams run on the shared schedulers. Attaching a view loads the list at page 0
 * via onStart. restoreEntity keeps its subscription in a field so that cancelRestore can stop it.
 * Each of the three operations clears its busy flag from its result, error or completion callback;
 * a restore can also have its flag cleared by cancelRestore.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.mvp.view.VaultItemView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Loads, restores and creates vault entries of one vaultType; each operation has its own flag, so
 * repeat calls are ignored while it runs.
 */
public class VaultEntityPresenter extends BasePresenter<VaultItemView> {
    private boolean loading = false;
    /**
     * Holds only the running restore subscription. It is nulled when the restore ends normally and
     * is left disposed after a cancel, where the isDisposed check in cancelRestore makes a second
     * cancel do nothing.
     */
    private Disposable disposable;
    private boolean restoring = false;
    private boolean creating = false;
    VaultDao vaultRepository;
    private int vaultType;

    public VaultEntityPresenter(VaultDao vaultRepository, int vaultType) {
        this.vaultRepository = vaultRepository;
        this.vaultType = vaultType;
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadVaultEntities(0);
    }

    public void loadVaultEntities(int index) {
        if (!loading) {
            // queryByType may emit more than once over one subscription; every emission updates
            // the page, and the loading flag is cleared on the first emission rather than on
            // completion.
            vaultRepository.queryByType(vaultType)
                    .compose(SchedulerTransformers.applySchedulers())
                    .subscribe(new Observer<Object>() {
                        // Counts emissions shown to an attached view within this subscription;
                        // each new call to loadVaultEntities starts again from 0.
                        int loadCount = 0;

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                            loading = true;
                        }

                        @Override
                        public void onNext(Object o) {
                            showPage((List<VaultEntity>) o);
                        }

                        // Example: loadVaultEntities(3) opens page 3 for the first list, and later
                        // lists from the same query open page 0.
                        public void showPage(List<VaultEntity> entities) {
                            if (view != null) {
                                // Only the first emission uses the requested index.
                                if (loadCount > 0) {
                                    view.showVaultPage(entities, 0);
                                } else {
                                    view.showVaultPage(entities, index);
                                }
                                loadCount++;
                            }
                            loading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.onLoadFailed();
                            }
                            loading = false;
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void restoreEntity(VaultEntity entity) {
        if (!restoring) {
            // The empty source completes after the delay, and only then does concat subscribe to
            // restore, so the progress stays visible for a minimum time: 2 seconds when the
            // entity's count is below 10 (for example 4) and 1 second from 10 up (for example 25).
            Observable
                    .concat(Observable.empty().delay(entity.getCount() < 10 ? 2 : 1, TimeUnit.SECONDS),
                            vaultRepository.restore(entity))
                    .compose(SchedulerTransformers.applySchedulers())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Kept so cancelRestore can stop this restore; it is also added to the
                            // shared container so detachView disposes it.
                            VaultEntityPresenter.this.disposable = disposable;
                            addDisposable(disposable);
                            restoring = true;
                            if (view != null) {
                                view.showDeleteProgress();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // Only Boolean emissions are treated as the result; any other value is
                            // ignored.
                            if (o instanceof Boolean) {
                                restoring = false;
                                if (view != null) {
                                    // A true result removes the entry from the view, while false
                                    // reports a failure through onDeleteFailed; in both cases the
                                    // progress is dismissed.
                                    if ((Boolean) o) {
                                        view.removeVaultItem(entity);
                                    } else {
                                        view.onDeleteFailed();
                                    }
                                    view.dismissProgress();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            restoring = false;
                            disposable = null;
                            if (view != null) {
                                view.dismissProgress();
                            }
                        }

                        @Override
                        public void onComplete() {
                            restoring = false;
                            disposable = null;
                            if (view != null) {
                                view.dismissProgress();
                            }

                        }
                    });
        }
    }

    public void createEntity(VaultEntity entity) {
        if (!creating) {
            vaultRepository.create(entity)
                    .compose(SchedulerTransformers.applySchedulers())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            creating = true;
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            // The repository's emission is read as a Boolean success flag.
                            onCreated((Boolean) o);
                        }

                        public void onCreated(Boolean result) {
                            creating = false;
                            if (view != null) {
                                if (result) {
                                    view.onVaultCreated(entity);
                                } else {
                                    // onCreateFailed gets -1 when the repository reports false
                                    // and 0 when the stream errors.
                                    view.onCreateFailed(-1);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            creating = false;
                            if (view != null) {
                                view.onCreateFailed(0);
                            }
                        }

                        @Override
                        public void onComplete() {
                            creating = false;
                        }
                    });
        }
    }

    /**
     * Disposing does not call onError or onComplete, so this method resets restoring itself; the
     * dialog is dismissed only when an active restore was actually cancelled.
     */
    public void cancelRestore() {
        if (disposable != null && !disposable.isDisposed()) {
            restoring = false;
            disposable.dispose();
            if (view != null) {
                view.dismissDialog();
            }
        }
    }
}
