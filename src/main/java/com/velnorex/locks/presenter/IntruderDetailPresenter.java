/*
 * Looks up one intruder record by its package name and passes it to the IntruderView as a photo.
 * When the lookup fails or yields null, the view is told the intruder is missing instead. It can
 * also write an edited record back through the dao. Each subscription is registered with
 * addDisposable. The loadingIntruder flag stops a second load from starting while one is in
 * flight.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.mvp.view.IntruderView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class IntruderDetailPresenter extends BasePresenter<IntruderView> {

  /**
   * Set in onSubscribe and cleared on error or completion; while it is true, loadIntruder returns
   * at once.
   */
  private boolean loadingIntruder = false;
  IntruderDao intruderRepository;
  AppIconCache appIconCache;

  @Inject
  public IntruderDetailPresenter(IntruderDao intruderRepository, AppIconCache appIconCache) {
    this.intruderRepository = intruderRepository;
    this.appIconCache = appIconCache;
  }

  public void loadIntruder(IntruderEntity intruderEntity) {
    // A call made during a running load is dropped without any callback to the view, so the view
    // keeps whatever the first load delivers.
    if (loadingIntruder) return;
    intruderRepository.getIntruder(intruderEntity.getIntruderPackageName())
        .compose(SchedulerTransformers.<IntruderEntity>applySchedulers())
        .subscribe(new Observer<IntruderEntity>() {
          @Override public void onSubscribe(Disposable d) {
            loadingIntruder = true;
            addDisposable(d);
          }

          @Override public void onNext(IntruderEntity intruderEntity) {
            deliverIntruder(intruderEntity);
          }

          @Override public void onError(Throwable e) {
            // A failed lookup is reported to the view the same way as a null record.
            if (null != view) view.onIntruderMissing();
            loadingIntruder = false;
          }

          @Override public void onComplete() {
            loadingIntruder = false;
          }

          public void deliverIntruder(IntruderEntity intruderEntity) {
            // A missing record goes to onIntruderMissing instead of a photo.
            if (null != view) if (null != intruderEntity) {
              view.showIntruderPhoto(intruderEntity);
            } else view.onIntruderMissing();
          }
        });
  }

  public void updateIntruder(IntruderEntity intruderEntity) {
    // The Boolean result is ignored, but the subscription is still handed to addDisposable like
    // every other one.
    addDisposable(intruderRepository.updateIntruder(intruderEntity)
        .compose(SchedulerTransformers.<Boolean>applySchedulers())
        .subscribe(result -> {
        }));
  }
}
