/*
 * Builds the list of apps for locking. It queries launcher activities, marks an app locked if its
 * package is in the saved list, and splits apps into built-in and other groups. Each group is
 * sorted and the groups are emitted under two header items. It also loads icons through
 * AppIconCache with a fallback drawable. It filters a list that is already built by a keyword,
 * streaming each match to the view one at a time. Every view callback runs only while a view is
 * attached.
 */
package com.velnorex.locks.presenter;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.applock.MultiAppItem;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.mvp.view.AppLockView2;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class MultiAppPresenter extends BasePresenter<AppLockView2> {

  AppIconCache appIconCache;

  /**
   * filterApps keeps any item whose label equals one of these two strings, ignoring case, whatever
   * the keyword is.
   */
  private final String advanceTipLabel = "advance_tip_label";

  private final String generalTipLabel = "general_tip_label";

  @Inject
  public MultiAppPresenter(AppIconCache appIconCache) {
    this.appIconCache = appIconCache;
  }

  public void loadApps() {


    Observable.create(new ObservableOnSubscribe<List<MultiAppItem>>() {

      @Override public void subscribe(ObservableEmitter<List<MultiAppItem>> oe) throws Exception {

        // Without a view or context the stream emits an empty list, and showAppList receives it.
        // The emitter never calls onComplete in either branch.
        if (null != view && null != view.getContext2()) {
          ArrayList<MultiAppItem> result = new ArrayList<>();
          // The saved list is one semicolon-separated string of package names; for example, "a;b"
          // gives the locked set {a, b}.
          String[] lockedApps = AppPreferences.getApplicationList().split(";");
          // Only launcher activities are listed, and an app with several launcher activities
          // yields one item per activity.
          final Intent intent = new Intent(Intent.ACTION_MAIN, null);
          intent.addCategory(Intent.CATEGORY_LAUNCHER);

          List<ResolveInfo> infoList =
              view.getContext2().getPackageManager().queryIntentActivities(intent, 0);

          // Membership in this set of builtInAppIds keys decides whether an app goes in the
          // advanced group or the general group.
          String[] builtInApps = AppConstants.builtInAppIds.keySet().toArray(new String[0]);
          // Sets keep each contains check in the loop constant time.
          HashSet<String> lockedSet = new HashSet<>(lockedApps.length);
          HashSet<String> builtInSet = new HashSet<>(builtInApps.length);

          Collections.addAll(lockedSet, lockedApps);
          Collections.addAll(builtInSet, builtInApps);

          String selfPackageName = view.getContext2().getPackageName();
          ArrayList<MultiAppItem> lockedList = new ArrayList<>(lockedSet.size());
          ArrayList<MultiAppItem> unlockedList = new ArrayList<>();
          List<MultiAppItem> lockedBuiltInList = new ArrayList<>();
          List<MultiAppItem> unlockedBuiltInList = new ArrayList<>();
          List<MultiAppItem> lockedOtherList = new ArrayList<>();
          List<MultiAppItem> unlockedOtherList = new ArrayList<>();

          // The index is advanced by hand on both the skip path and the normal path. The loop
          // stops early if the subscription is disposed or the view is detached, and whatever was
          // gathered is still sorted and emitted.
          for (int i = 0; i < infoList.size();) {
            ResolveInfo app = infoList.get(i);

            if (oe.isDisposed() || null == view) break;

            // The app's own launcher entries are left out of the list.
            if (selfPackageName.equals(app.activityInfo.packageName)) {
              i++;
              continue;
            }

            MultiAppItem item = new MultiAppItem();
            item.packageName = app.activityInfo.packageName;
            item.name = app.activityInfo.name;
            item.label = app.activityInfo.loadLabel(view.getContext2().getPackageManager()).toString();

            item.isLocked = lockedSet.contains(item.packageName);
            item.type = 1;

            if (item.isLocked) {
              lockedList.add(item);
              if (builtInSet.contains(item.packageName)) {
                lockedBuiltInList.add(item);
              } else {
                lockedOtherList.add(item);
              }
            } else {
              unlockedList.add(item);
              if (builtInSet.contains(item.packageName)) {
                unlockedBuiltInList.add(item);
              } else {
                unlockedOtherList.add(item);
              }
            }
            i++;
          }

          // Sorting uses MultiAppItem's natural order. Locked apps come before unlocked ones
          // within a group because of the addAll order below, not because of the sort.
          Collections.sort(lockedBuiltInList);
          Collections.sort(unlockedBuiltInList);
          Collections.sort(lockedOtherList);
          Collections.sort(unlockedOtherList);

          // Final layout: advanced header, locked built-in, unlocked built-in, general header,
          // locked other, unlocked other. For example, a locked built-in app X and an unlocked
          // other app Y give [advanced, X, general, Y]. Both headers appear even when their group
          // is empty.
          result.add(new MultiAppItem(advanceTipLabel, 0, null, null, null, false,
              R.string.advanced));
          result.addAll(lockedBuiltInList);
          result.addAll(unlockedBuiltInList);
          result.add(new MultiAppItem(generalTipLabel, 0, null, null, null, false,
              R.string.general));
          result.addAll(lockedOtherList);
          result.addAll(unlockedOtherList);

          oe.onNext(result);
        } else oe.onNext(new ArrayList<MultiAppItem>());
      }
    }).compose(SchedulerTransformers.<List<MultiAppItem>>applySchedulers())
        .subscribe(new Observer<List<MultiAppItem>>() {

          @Override public void onSubscribe(Disposable d) {
            addDisposable(d);
          }

          @Override public void onNext(List<MultiAppItem> apps) {
            deliverApps(apps);
          }

          @Override public void onError(Throwable e) {
            // A failure is logged and turned into an empty list, so the view receives showAppList
            // in every case.
            Log.e(MultiAppPresenter.class.getSimpleName(), "loadApps failed", e);
            deliverApps(new ArrayList<MultiAppItem>());
          }

          @Override public void onComplete() {

          }

          public void deliverApps(List<MultiAppItem> apps) {
            if (null != view) view.showAppList(apps);
          }
        });
  }

  /**
   * Loaded icons are stored back into appIconCache. On failure, the view gets ic_android for the
   * same ImageView.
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
              view.setAppIcon(
                  view.getContext2().getResources().getDrawable(R.drawable.ic_android),
                  imageView);
            }
          }

          @Override public void onComplete() {

          }

          public void deliverIcon(Drawable drawable) {
            appIconCache.putIcon(packageName, drawable);
            if (null != view) {
              view.setAppIcon(drawable, imageView);
            }
          }
        });
  }

  /**
   * keyword must not be null. An empty data list does nothing, and an empty query asks the view to
   * show all apps. Matches are sent to addSearchResult one item at a time.
   */
  public void filterApps(ArrayList<MultiAppItem> data, String keyword) {
    if (EmptyUtils.isEmpty(data)) return;
    // The keyword is lowercased once here and each label is lowercased in the filter, so matching
    // ignores case; for example, "Cam" matches "Camera".
    final String query = keyword.toLowerCase();
    if (EmptyUtils.isEmpty(query)) {
      if (null != view) view.showAllApps();
      return;
    }
    // Turning the list into a stream of single items lets each match reach the view separately
    // through addSearchResult.
    Observable.just(data)
        .flatMap(new Function<ArrayList<MultiAppItem>, ObservableSource<MultiAppItem>>() {
          @Override public ObservableSource<MultiAppItem> apply(ArrayList<MultiAppItem> list)
              throws Exception {
            return Observable.fromIterable(list);
          }
        })
        .filter(new Predicate<MultiAppItem>() {
          @Override public boolean test(MultiAppItem multiAppItem) throws Exception {
            return multiAppItem.label.toLowerCase().contains(query)
                || multiAppItem.label.equalsIgnoreCase(advanceTipLabel)
                || multiAppItem.label.equalsIgnoreCase(generalTipLabel);
          }
        })
        .compose(SchedulerTransformers.<MultiAppItem>applySchedulers())
        .subscribe(new Observer<MultiAppItem>() {
          @Override public void onSubscribe(Disposable d) {
            addDisposable(d);
            if (null != view) {
              // The view's list is cleared when the subscription starts, before any match arrives,
              // so the results are rebuilt from empty.
              view.clearAppList();
            }
          }

          @Override public void onNext(MultiAppItem multiAppInfo) {
            deliverApp(multiAppInfo);
          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {

          }

          public void deliverApp(MultiAppItem multiAppInfo) {
            Log.e(MultiAppPresenter.class.getSimpleName(), "call: " + multiAppInfo);
            if (null != view) {
              view.addSearchResult(multiAppInfo);
            }
          }
        });
  }
}
