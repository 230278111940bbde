package com.velnorex.locks.presenter;

import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.mvp.view.MediaListView;
import com.velnorex.locks.util.VaultFileManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Presenter for one vault's media list. Loading, restoring and removing each have their own busy
 * flag, and a call made while its flag is set is ignored.
 */
public class VaultMediaPresenter extends BasePresenter<MediaListView> {

  private boolean loadingMedia;
  private boolean mediaRestoring;
  private boolean mediaDeleting;
  VaultDao vaultDao;
  VaultFileManager vaultFileManager;


  private Disposable disposable;

  @Inject
  public VaultMediaPresenter(VaultDao vaultDao, VaultFileManager vaultFileManager) {
    this.vaultDao = vaultDao;
    this.vaultFileManager = vaultFileManager;
  }

  @Override protected void onStart() {
    super.onStart();
  }

  /**
   * Sets loadingMedia when the subscription starts. The first list, an error or completion clears
   * it, so after the first emission a new load can start even if the stream is still live.
   */
  public void loadMedia(final VaultEntity vault, final int pager) {
    if (loadingMedia) return;
    vaultFileManager.observeItems(vault)
        .compose(SchedulerTransformers.<ArrayList<MediaItem>>applySchedulers())
        .subscribe(new Observer<ArrayList<MediaItem>>() {
          @Override public void onSubscribe(Disposable d) {
            loadingMedia = true;
            addDisposable(d);
          }

          @Override public void onNext(ArrayList<MediaItem> mediaEntities) {
            deliverMediaList(mediaEntities);
          }

          @Override public void onError(Throwable e) {
            loadingMedia = false;
            // On error the view is told the load failed; it is not given an empty list.
            if (null != view) view.onLoadFailed();
          }

          @Override public void onComplete() {
            loadingMedia = false;
          }

          public void deliverMediaList(ArrayList<MediaItem> mediaList) {
            loadingMedia = false;
            if (null != view) view.showMediaPage(mediaList, pager);
          }
        });
  }

  /**
   * Restores the given items out of the vault, saves the vault, then hands the restored items to
   * the view. The view must be attached, because getContext() is called on it without a null
   * check.
   */
  public void restoreMedia(ArrayList<MediaItem> mediaItems, VaultEntity vault) {
    if (mediaRestoring) return;
    Observable<MediaItem> restoreItems =
        vaultFileManager.restoreItems(view.getContext2(), mediaItems, vault);

    // A null source means there is nothing to restore. The view shows the progress, then the
    // failure, and the vault record is not updated.
    if (null == restoreItems) {
      if (null != view) {
        view.showRestoreProgress();
        view.onRestoreFailed();
      }
      mediaRestoring = false;
      return;
    }
    // A fixed pause runs before the restore stream is subscribed: 2 s for fewer than 10 items, 1 s
    // otherwise. With 3 items it waits 2 s, with 25 items 1 s.
    Observable.concat(Observable.empty()
            .delay(mediaItems.size() < 10 ? 2 : 1, TimeUnit.SECONDS),
        restoreItems)
        .compose(SchedulerTransformers.applySchedulers())
        .subscribe(new Observer<Object>() {

          ArrayList<MediaItem> restoredItems;

          @Override public void onSubscribe(Disposable d) {
            // Only this restore subscription is kept, so cancelRestore can cancel a restore but
            // not a removal.
            disposable = d;
            restoredItems = new ArrayList<>();
            mediaRestoring = true;
            addDisposable(d);
            if (null != view) {
              view.showRestoreProgress();
            }
          }

          @Override public void onNext(Object media) {
            // The delay part emits nothing. Only MediaItem values are collected as restored.
            if (media instanceof MediaItem) {
              restoredItems.add((MediaItem) media);
            }
          }

          @Override public void onError(Throwable e) {
            mediaRestoring = false;
            if (null != view) {
              view.onRestoreFailed();
            }
          }

          @Override public void onComplete() {
            // The vault is saved only after every item is restored. mediaRestoring stays set until
            // this update emits or fails.
            vaultDao.updateVault(vault).compose(SchedulerTransformers.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                  @Override public void onSubscribe(Disposable d) {
                    addDisposable(d);
                  }

                  @Override public void onNext(Boolean aBoolean) {
                    handleRestoreResult(aBoolean);
                  }

                  @Override public void onError(Throwable e) {
                    mediaRestoring = false;
                    if (null != view) {
                      view.onRestoreFailed();
                    }
                  }

                  @Override public void onComplete() {

                  }

                  public void handleRestoreResult(Boolean aBoolean) {
                    mediaRestoring = false;
                    if (null != view) {
                      if (aBoolean) {
                        view.onMediaRestored(restoredItems);
                      } else {
                        view.onRestoreFailed();
                      }
                    }
                  }
                });
          }
        });
  }

  /**
   * Items emitted by deleteItems are dropped from the caller's mediaList, which is changed
   * in place. The vault count becomes what remains, e.g. 10 items with 3 emitted gives a count of
   * 7.
   */
  public void removeMedia(ArrayList<MediaItem> mediaList, VaultEntity vault) {
    if (mediaDeleting) return;
    Observable.concat(Observable.empty()
            .delay(mediaList.size() < 10 ? 2 : 1, TimeUnit.SECONDS),
        vaultFileManager.deleteItems(mediaList))
        .compose(SchedulerTransformers.applySchedulers())
        .subscribe(new Observer<Object>() {

          private ArrayList<MediaItem> removedItems;

          @Override public void onSubscribe(Disposable d) {
            removedItems = new ArrayList<>();
            mediaDeleting = true;
            addDisposable(d);
          }

          @Override public void onNext(Object media) {
            if (media instanceof MediaItem) {
              removedItems.add((MediaItem) media);
            }
          }

          @Override public void onError(Throwable e) {
            mediaDeleting = false;
            if (null != view) {
              view.onDeleteFailed();
            }
          }

          @Override public void onComplete() {
            mediaList.removeAll(removedItems);
            vault.setCount(mediaList.size());
            // With no view attached, the new count is set on the vault object but not written, and
            // mediaDeleting stays set.
            if (null != view) {
              vaultDao.updateVault(vault).compose(SchedulerTransformers.<Boolean>applySchedulers())
                  .subscribe(new Observer<Boolean>() {
                    @Override public void onSubscribe(Disposable d) {
                      addDisposable(d);
                    }

                    @Override public void onNext(Boolean aBoolean) {
                      handleRemoveResult(aBoolean);
                    }

                    @Override public void onError(Throwable e) {
                      mediaDeleting = false;
                      if (null != view) {
                        view.onDeleteFailed();
                      }
                    }

                    @Override public void onComplete() {

                    }

                    public void handleRemoveResult(Boolean aBoolean) {
                      mediaDeleting = false;
                      if (null != view) {
                        if (aBoolean) {
                          // The view receives the items that were taken out of the list.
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

  /**
   * Cancels only a running restore, and notifies the view only if one was still running.
   */
  public void cancelRestore() {
    if (disposable != null && !disposable.isDisposed()) {
      mediaRestoring = false;
      disposable.dispose();
      if (null != view) view.onRestoreCancelled();
    }
  }
}
