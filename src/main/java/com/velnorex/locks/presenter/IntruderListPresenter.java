/*
 * Drives the intruder list screen. It loads all intruder records and groups them under date
 * headings, deletes the photo directory and the stored records, and loads app icons through
 * AppIconCache. loadIntruders and deleteIntruders each use a busy flag that is set in onSubscribe
 * and cleared on error or completion. A repeat call while busy only shows the matching progress
 * again. The delete subscription is also kept in disposable so that cancelTask can stop it.
 */
package com.velnorex.locks.presenter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velnorex.locks.R;
import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.mvp.view.IntruderListView;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.TimeFormats;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class IntruderListPresenter extends BasePresenter<IntruderListView> {

  private boolean loadingList;
  private boolean clearingIntruders;
  /**
   * Holds only the latest delete subscription; loads and icon requests are never stored here, so
   * cancelTask cannot stop them.
   */
  private Disposable disposable;

  IntruderDao intruderRepository;
  AppIconCache appIconCache;

  public IntruderListPresenter(IntruderDao intruderRepository, AppIconCache appIconCache) {
    this.intruderRepository = intruderRepository;
    this.appIconCache = appIconCache;
  }

  public void loadIntruders() {
    // A second call while loading only shows the loading indicator again and starts no new query.
    if (loadingList) {
      if (null != view) view.showLoading();
      return;
    }
    intruderRepository.getAllIntruders()
        .map(new Function<List<IntruderEntity>, List<IntruderEntity>>() {
          @Override public List<IntruderEntity> apply(List<IntruderEntity> intruderEntities)
              throws Exception {

            // A title entry is inserted before the first entry of each date
            Map<String, String> titleMap = new HashMap<>();
            List<IntruderEntity> data = new ArrayList<>();
            // A null or empty input yields an empty list rather than an error; real entries are
            // marked type 1 and the inserted titles type 0.
            if (!EmptyUtils.isEmpty(intruderEntities)) {
              for (IntruderEntity item : intruderEntities) {
                item.setType(1);
                String date = TimeFormats.formatDate(item.getDateTaken());
                // A date already seen adds no new title. For example, dates A, B, A give [title A,
                // item, title B, item, item], with the last item under B's heading.
                if (titleMap.containsKey(date)) {
                  data.add(item);
                } else {
                  // Only the keys are used; the map serves as a set of dates that already have a
                  // title.
                  titleMap.put(date, null);
                  IntruderEntity titleItem = new IntruderEntity();
                  titleItem.setTitle(date);
                  titleItem.setType(0);
                  data.add(titleItem);
                  data.add(item);
                }
              }
            }
            return data;
          }
        })
        .compose(SchedulerTransformers.<List<IntruderEntity>>applySchedulers())
        .subscribe(new Observer<List<IntruderEntity>>() {
          @Override public void onSubscribe(Disposable d) {
            addDisposable(d);
            loadingList = true;
            if (null != view) {
              view.showLoading();
            }
          }

          @Override public void onNext(List<IntruderEntity> intruderEntities) {
            deliverIntruders(intruderEntities);
          }

          @Override public void onError(Throwable e) {
            loadingList = false;
            if (null != view) {
              view.onLoadFailed();
            }
          }

          @Override public void onComplete() {
            loadingList = false;
          }

          public void deliverIntruders(List<IntruderEntity> intruderEntities) {
            // The flag is cleared on delivery as well as on completion, so a new load may start as
            // soon as the list is shown.
            loadingList = false;
            if (null != view) view.showIntruderList(intruderEntities);
          }
        });
  }

  public void deleteIntruders(ArrayList<IntruderEntity> intruderList) {
    if (clearingIntruders) {
      if (null != view) view.showDeleteProgress();
      return;
    }
    // The first concat part is an empty source delayed 2 seconds for fewer than 10 items and 1
    // second otherwise. For example, 3 items wait 2 s and 25 items wait 1 s. It emits nothing and
    // only holds back the deletion that follows.
    Observable.concat(Observable.empty()
        .delay(intruderList.size() < 10 ? 2 : 1, TimeUnit.SECONDS), Observable.create(
        new ObservableOnSubscribe<Object>() {
          @Override public void subscribe(ObservableEmitter<Object> oe) throws Exception {

            // The whole intruder folder under the files directory is removed; intruderList is used
            // only for its size, which sets the delay.
            FileUtils.deleteDirectory(new File(getContext().getFilesDir(), "intruder"));
            // onNext ignores this value. Completing is what lets concat move on to clearIntruders,
            // so records are cleared only after the folder is deleted.
            oe.onNext(Boolean.valueOf(true));
            oe.onComplete();
          }
        }), intruderRepository.clearIntruders())
        .compose(SchedulerTransformers.applySchedulers())
        .subscribe(new Observer<Object>() {
          @Override public void onSubscribe(Disposable d) {
            // Kept so that cancelTask can dispose this delete while it is running.
            disposable = d;
            clearingIntruders = true;
            addDisposable(d);
            if (null != view) view.showDeleteProgress();
          }

          @Override public void onNext(Object intruderEntities) {

          }

          @Override public void onError(Throwable e) {
            clearingIntruders = false;
            if (null != view) view.onDeleteFailed();
          }

          @Override public void onComplete() {
            clearingIntruders = false;
            // Success is reported only after all three concatenated sources have completed.
            if (null != view) view.onIntrudersDeleted();
          }
        });
  }

  /**
   * Each loaded icon is put back into appIconCache under its package name. On failure, the view
   * gets the ic_android drawable for the same ImageView.
   */
  public void loadIcon(final ImageView imageView, final String packageName) {
    appIconCache.loadIcon(packageName)
        .compose(SchedulerTransformers.<Drawable>applySchedulers())
        .subscribe(new Observer<Drawable>() {
          @Override public void onSubscribe(Disposable d) {
            addDisposable(d);
          }

          @Override public void onNext(Drawable drawable) {
            deliverIcon(drawable);
          }

          @Override public void onError(Throwable e) {
            if (null != view) {
              view.setPhotoIcon(view.getContext2().getResources().getDrawable(R.drawable.ic_android),
                  imageView);
            }
          }

          @Override public void onComplete() {

          }

          public void deliverIcon(Drawable drawable) {
            appIconCache.putIcon(packageName, drawable);
            if (null != view) {
              view.setPhotoIcon(drawable, imageView);
            }
          }
        });
  }

  /**
   * Cancels only a running clear. The view is told of the cancel only if the clear was still
   * running.
   */
  public void cancelTask() {
    if (disposable != null && !disposable.isDisposed()) {
      clearingIntruders = false;
      // The flag is reset by hand because a disposed stream calls neither onError nor onComplete,
      // which would otherwise clear it.
      disposable.dispose();
      if (null != view) view.onDeleteCancelled();
    }
  }
}
