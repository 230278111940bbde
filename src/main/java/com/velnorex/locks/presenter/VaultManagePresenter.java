/*
 * Moves chosen media items into a vault, saves the vault with its new count and lists photo or
 * video vaults for the view. moveToVault chains a minimum delay, the move stream from
 * VaultFileManager and a repository save. The saving flag is set from subscription until the save
 * reports back, so overlapping moves are refused. The move subscription is kept so cancelMove can
 * stop it before the save runs. Nothing loads on attach; the vault lists load only when
 * loadPhotoVaults or loadVideoVaults is called.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.mvp.view.MediaVaultView;
import com.velnorex.locks.util.VaultFileManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Moves selected media into a vault, saves the vault's new count and lists photo and video vaults.
 */
public class VaultManagePresenter extends BasePresenter<MediaVaultView> {
    VaultDao vaultRepository;
    VaultFileManager vaultFileManager;
    /**
     * True from the move's subscription until the save result or an error arrives; cancelMove
     * clears it early.
     */
    private boolean saving;

    private Disposable disposable;


    @Inject
    public VaultManagePresenter(VaultDao vaultRepository, VaultFileManager vaultFileManager) {
        this.vaultRepository = vaultRepository;
        this.vaultFileManager = vaultFileManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void moveToVault(ArrayList<MediaItem> entities, VaultEntity vault) {
        // A move needs an attached view, because the view's context is handed to the file manager.
        if (!saving && view != null) {
            Observable moveObservable = vaultFileManager.moveToVault(view.getContext2(), entities, vault);
            // A null observable from moveToVault ends the move at once with onOperationFailed.
            if (moveObservable == null) {
                if (view != null) {
                    // The progress is shown before the failure, so the view gets the same
                    // show-then-fail sequence as when a started move fails.
                    view.showMoveProgress();
                    view.onOperationFailed();
                }
                saving = false;
            } else {
                // The empty source delays the move by 2 seconds for fewer than 10 items (for
                // example 5) and by 1 second for 10 or more (for example 30); concat subscribes to
                // the move only after the delay ends.
                Observable.concat(Observable.empty().delay(entities.size() < 10 ? 2 : 1, TimeUnit.SECONDS),
                        moveObservable)
                        .compose(SchedulerTransformers.applySchedulers())
                        .subscribe(new Observer<Object>() {
                            // Created in onSubscribe; it gathers each MediaItem the move stream
                            // reports and ignores emissions of other types.
                            ArrayList<MediaItem> moved;

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                VaultManagePresenter.this.disposable = disposable;
                                moved = new ArrayList<>();
                                saving = true;
                                addDisposable(disposable);
                                if (view != null) {
                                    view.showMoveProgress();
                                }

                            }

                            @Override
                            public void onNext(Object o) {
                                if (o instanceof MediaItem) {
                                    moved.add((MediaItem) o);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                saving = false;
                                if (view != null) {
                                    view.onOperationFailed();
                                }
                            }

                            @Override
                            public void onComplete() {
                                // The count is set to the number of items moved in this call,
                                // replacing any previous value rather than adding to it; for
                                // example, 6 reported items give a count of 6.
                                vault.setCount(moved.size());
                                // The save starts only after the move completes. Its subscription
                                // joins the shared container but not the disposable field, so
                                // cancelMove does not reach it.
                                vaultRepository.save(vault)
                                        .compose(SchedulerTransformers.applySchedulers())
                                        .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                        addDisposable(disposable);
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        onSaved((Boolean) o);
                                    }

                                    // The moved list reaches the view only when the save reports
                                    // true; otherwise the operation is reported as failed.
                                    public void onSaved(boolean success) {
                                        saving = false;
                                        if (success && view != null) {
                                            view.onMediaMoved(moved);
                                        } else if (view != null) {
                                            view.onOperationFailed();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        saving = false;
                                        if (view != null) {
                                            view.onOperationFailed();
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                            }
                        });

            }
        }
    }

    /**
     * Disposing skips onComplete, so no vault count is saved after a cancel; view is read directly
     * here, so call this only while a view is attached.
     */
    public void cancelMove() {
        if (disposable != null && !disposable.isDisposed()) {
            saving = false;
            disposable.dispose();
            view.dismissDialog();
        }
    }

    public void loadPhotoVaults() {
        // Accumulates across every emission of queryPhotoVaults until the marker list arrives.
        List<VaultEntity> vaults = new ArrayList<>();
        vaultRepository.queryPhotoVaults().compose(SchedulerTransformers.applySchedulers()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(Object o) {
                collect((List<VaultEntity>) o);
            }

            // A list whose first entry has id -1 ends the collection and is shown.
            public void collect(List<VaultEntity> t) {
                // Only the marker list's first entry is appended, after all earlier entries.
                // Example: emissions [A, B], then [C], then a list starting with id -1 show A, B,
                // C and the marker entry.
                if (t != null && t.get(0).getId() == -1) {
                    if (vaults != null) {
                        vaults.add(t.get(0));
                        view.showPhotoVaultList(vaults);
                    }
                } else {
                    if (t != null) {
                        for (VaultEntity entity : t) {
                            vaults.add(entity);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onOperationFailed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same collection scheme as loadPhotoVaults, but for video vaults; the result goes to
     * showVideoVaultList.
     */
    public void loadVideoVaults() {
        // A new list is created per call, so repeated loads never mix their results.
        List<VaultEntity> vaults = new ArrayList<>();
        vaultRepository.queryVideoVaults()
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Object o) {
                        collect((List<VaultEntity>) o);
                    }

                    public void collect(List<VaultEntity> t) {
                        if (t != null && t.get(0).getId() == -1) {
                            if (vaults != null) {
                                vaults.add(t.get(0));
                                view.showVideoVaultList(vaults);
                            }
                        } else {
                            if (t != null) {
                                for (VaultEntity entity : t) {
                                    vaults.add(entity);
                                }
                            }
                        }
                    }

                    // Unlike loadPhotoVaults, an error here is not reported to the view.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
