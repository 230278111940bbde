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
 * Presenter for one vault's media list. Loading, moving and removing each have their own busy
 * flag, and a call made while its flag is set is ignored.
 */
public class VaultMediaPresenter extends BasePresenter<MediaListView> {

  private boolean loadingMedia;
  private boolean mediaMoving;
  private boolean mediaDeleting;
  VaultDao vaultDao;
  VaultFileManager mediaRepository;


  private Disposable disposable;

  @Inject
  public VaultMediaPresenter(VaultDao vaultDao, VaultFileManager mediaRepository) {
    this.vaultDao = vaultDao;
    this.mediaRepository = mediaRepository;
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
    mediaRepository.observeItems(vault)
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
            // On error the view is asked to show loading, not an empty list.
            if (null != view) view.showLoading();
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
   * Restores the given items into the vault, saves the vault, then hands the moved items to the
   * view. The view must be attached, because getContext() is called on it without a null check.
   */
  public void moveMediaToVault(ArrayList<MediaItem> mediaItems, VaultEntity vault) {
    if (mediaMoving) return;
    Observable<MediaItem> restoreItems =
        mediaRepository.restoreItems(view.getContext2(), mediaItems, vault);

    // A null source means there is nothing to restore. The view is reset and the vault record is
    // not updated.
    if (null == restoreItems) {
      if (null != view) {
        view.clearEmptyState();
        view.dismissDialog();
      }
      mediaMoving = false;
      return;
    }
    // A fixed pause runs before the restore stream is subscribed: 2 s for fewer than 10 items, 1 s
    // otherwise. With 3 items it waits 2 s, with 25 items 1 s.
    Observable.concat(Observable.empty()
            .delay(mediaItems.size() < 10 ? 2 : 1, TimeUnit.SECONDS),
        restoreItems)
        .compose(SchedulerTransformers.applySchedulers())
        .subscribe(new Observer<Object>() {

          ArrayList<MediaItem> movedItems;

          @Override public void onSubscribe(Disposable d) {
            // Only this move subscription is kept, so releaseDisposables can cancel a move but not
            // a removal.
            disposable = d;
            movedItems = new ArrayList<>();
            mediaMoving = true;
            addDisposable(d);
            if (null != view) {
              view.clearEmptyState();
            }
          }

          @Override public void onNext(Object media) {
            // The delay part emits nothing. Only MediaItem values are collected as moved.
            if (media instanceof MediaItem) {
              movedItems.add((MediaItem) media);
            }
          }

          @Override public void onError(Throwable e) {
            mediaMoving = false;
            if (null != view) {
              view.dismissDialog();
            }
          }

          @Override public void onComplete() {
            // The vault is saved only after every item is restored. mediaMoving stays set until
            // this update emits or fails.
            vaultDao.updateVault(vault).compose(SchedulerTransformers.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                  @Override public void onSubscribe(Disposable d) {
                    addDisposable(d);
                  }

                  @Override public void onNext(Boolean aBoolean) {
                    handleMoveResult(aBoolean);
                  }

                  @Override public void onError(Throwable e) {
                    mediaMoving = false;
                    if (null != view) {
                      view.dismissDialog();
                    }
                  }

                  @Override public void onComplete() {

                  }

                  public void handleMoveResult(Boolean aBoolean) {
                    mediaMoving = false;
                    if (null != view) {
                      if (aBoolean) {
                        view.showMediaList(movedItems);
                      } else {
                        view.dismissDialog();
                      }
                    }
                  }
                });
          }
        });
  }

  /**
   * Items emitted by filterExistingItems are dropped from the caller's mediaList, which is changed
   * in place. The vault count becomes what remains, e.g. 10 items with 3 emitted gives a count of
   * 7.
   */
  public void removeMedia(ArrayList<MediaItem> mediaList, VaultEntity vault) {
    if (mediaDeleting) return;
    Observable.concat(Observable.empty()
            .delay(mediaList.size() < 10 ? 2 : 1, TimeUnit.SECONDS),
        mediaRepository.filterExistingItems(mediaList))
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
              view.onSelectAll();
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
                        view.onSelectAll();
                      }
                    }

                    @Override public void onComplete() {

                    }

                    public void handleRemoveResult(Boolean aBoolean) {
                      mediaDeleting = false;
                      if (null != view) {
                        if (aBoolean) {
                          // The view receives the items that were taken out of the list.
                          view.appendMediaList(removedItems);
                        } else {
                          view.onSelectAll();
                        }
                      }
                    }
                  });
            }
          }
        });
  }

  /**
   * Cancels only a running move, and notifies the view only if one was still running.
   */
  public void releaseDisposables() {
    if (disposable != null && !disposable.isDisposed()) {
      mediaMoving = false;
      disposable.dispose();
      if (null != view) view.onSelectionChanged();
    }
  }
}
