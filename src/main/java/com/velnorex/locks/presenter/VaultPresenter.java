/*
 * Runs vault restore and delete jobs for a MediaPickView as RxJava streams. Each job puts a short
 * fixed delay ahead of the VaultFileManager stream, collects the MediaItem values it emits, writes
 * the new count through VaultDao.updateVault, and then reports the outcome to the view. A flag per
 * job turns away a second start while one runs, and the job's Disposable is kept so that
 * cancelRestore and cancelRemove can stop it. All subscriptions also go to BasePresenter through
 * addDisposable.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.mvp.view.MediaPickView;
import com.velnorex.locks.util.VaultFileManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Restores media from a vault and deletes media from it, keeping the vault's stored count in line
 * with the result.
 */
public class VaultPresenter extends BasePresenter<MediaPickView> {

  VaultDao vaultDao;
  VaultFileManager vaultFileManager;

  @Inject
  public VaultPresenter(VaultDao vaultDao, VaultFileManager vaultFileManager) {
    this.vaultDao = vaultDao;
    this.vaultFileManager = vaultFileManager;
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  /**
   * Set in each job's onSubscribe and cleared on a failure, on the DB result, or by the matching
   * cancel method.
   */
  private boolean restoringInProgress;
  private boolean removingInProgress;
  /**
   * Hold the latest job subscription so that the cancel methods can dispose it.
   */
  private Disposable restoreDisposable;
  private Disposable removeDisposable;

  /**
   * Ignored while a restore runs. If restoreItems returns null, the call ends at once with
   * onOperationFailed.
   */
  public void restoreMedia(final ArrayList<MediaItem> mediaItems, final VaultEntity vaultEntity) {
    if (!restoringInProgress) {
      Observable observable = vaultFileManager.restoreItems(view.getContext2(), mediaItems, vaultEntity);
      if (observable == null) {
        if (view != null) {
          view.showRestoreProgress();
          view.onOperationFailed();
        }
        restoringInProgress = false;
      } else {
        // The empty stream completes only after its delay, so concat starts the restore then: 2 s
        // for fewer than 10 items, 1 s otherwise; 4 items wait 2 s, 12 items wait 1 s.
        Observable.concat(Observable.empty().delay(mediaItems.size() < 10 ? 2 : 1, TimeUnit.SECONDS), observable)
            .compose(SchedulerTransformers.<Object>applySchedulers()).subscribe(new Observer<Object>() {

          ArrayList<MediaItem> items;

          @Override
          public void onSubscribe(Disposable d) {
            restoreDisposable = d;
            items = new ArrayList<>();
            // The flag is set here on subscribe, not before the call.
            restoringInProgress = true;
            addDisposable(d);
            if (view != null) {
              view.showRestoreProgress();
            }
          }

          @Override
          public void onNext(Object item) {
            // Only MediaItem emissions are collected; any other value from the stream is ignored.
            if (item instanceof MediaItem) {
              items.add((MediaItem) item);
            }
          }

          @Override
          public void onError(Throwable e) {
            restoringInProgress = false;
            if (view != null) {
              view.onOperationFailed();
            }
          }

          @Override
          public void onComplete() {
            // The vault count becomes the number of items the restore emitted; with 12 items
            // passed in and 10 emitted, it is 10.
            vaultEntity.setCount(items.size());
            vaultDao.updateVault(vaultEntity)
                .compose(SchedulerTransformers.<Boolean>applySchedulers()).subscribe(new Observer<Boolean>() {
              @Override
              public void onNext(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                handleResult(aBoolean);
              }

              @Override
              public void onSubscribe(Disposable d) {
                addDisposable(d);
              }

              @Override
              public void onError(Throwable e) {
                restoringInProgress = false;
                if (view != null) {
                  view.onOperationFailed();
                }
              }

              // Ends without touching the flag; it is cleared in handleResult or onError.
              @Override
              public void onComplete() {

              }

              // The flag is cleared only when the DB update answers. true reports the restored
              // items and false onOperationFailed.
              public void handleResult(Boolean aBoolean) {
                restoringInProgress = false;
                if (view != null) {
                  if (aBoolean) {
                    view.onMediaRestored(items);
                  } else {
                    view.onOperationFailed();
                  }
                }
              }
            });
          }
        });
      }
    }
  }

  /**
   * Ignored while a removal runs. Items emitted by deleteItems are the ones taken out of
   * the list.
   */
  public void removeMediaFromVault(final ArrayList<MediaItem> mediaItems, final VaultEntity vaultEntity) {
    if (!removingInProgress) {
      // Same delay rule as restore; deleteItems is called while the chain is built, and only the
      // subscription to it waits for the delay.
      Observable.concat(Observable.empty().delay(mediaItems.size() < 10 ? 2 : 1, TimeUnit.SECONDS),
          vaultFileManager.deleteItems(mediaItems))
          .compose(SchedulerTransformers.<Object>applySchedulers()).subscribe(new Observer<Object>() {
        private ArrayList<MediaItem> removedItems;

        @Override
        public void onSubscribe(Disposable d) {
          removedItems = new ArrayList<>();
          removingInProgress = true;
          removeDisposable = d;
          addDisposable(d);
          if (view != null) {
            view.showDeleteProgress();
          }
        }

        @Override
        public void onNext(Object item) {
          if (item instanceof MediaItem) {
            removedItems.add((MediaItem) item);
          }
        }

        @Override
        public void onError(Throwable e) {
          removingInProgress = false;
          if (view != null) {
            view.onDeleteFailed();
          }
        }

        @Override
        public void onComplete() {
          // removeAll changes the caller's list in place: with 5 items passed in and 3 emitted,
          // the list keeps 2 and the count becomes 2.
          mediaItems.removeAll(removedItems);
          vaultEntity.setCount(mediaItems.size());
          // The DB update and the result report run only while a view is attached.
          if (view != null) {
            vaultDao.updateVault(vaultEntity)
                .compose(SchedulerTransformers.<Boolean>applySchedulers()).subscribe(new Observer<Boolean>() {
              @Override
              public void onNext(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                handleResult(aBoolean);
              }

              @Override
              public void onSubscribe(Disposable d) {
                addDisposable(d);
              }

              @Override
              public void onError(Throwable e) {
                removingInProgress = false;
                if (view != null) {
                  view.onDeleteFailed();
                }
              }

              @Override
              public void onComplete() {

              }

              public void handleResult(Boolean aBoolean) {
                removingInProgress = false;
                if (view != null) {
                  if (aBoolean) {
                    // Reports only the items the stream emitted, not the whole list passed in.
                    view.onMediaDeleted(removedItems);
                  } else {
                    view.onDeleteFailed();
                  }
                }
              }
            });
          }
        }
      });
    }

  }

  /**
   * Acts only while a restore is live. Clears the flag so a new restore can start, and dismisses
   * the dialog.
   */
  public void cancelRestore() {
    if (this.restoreDisposable != null && !restoreDisposable.isDisposed()) {
      restoringInProgress = false;
      restoreDisposable.dispose();
      if (view != null)
        view.dismissDialog();
    }
  }

  /**
   * Acts only while a removal is live. Clears the flag so a new removal can start, and tells the
   * view it was cancelled.
   */
  public void cancelRemove() {
    if (this.removeDisposable != null && !removeDisposable.isDisposed()) {
      this.removingInProgress = false;
      removeDisposable.dispose();
      if (view != null)
        view.onDeleteCancelled();
    }
  }
}
