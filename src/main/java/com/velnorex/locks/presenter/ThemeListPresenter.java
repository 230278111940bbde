/*
 * Fetches the theme catalogue from ThemeService for a ThemeView and pages through the locally
 * stored theme list. fetchThemes first shows the themes kept in AppPreferences, then appends the
 * remote themes whose wallpaper ThemeManager does not already have. The loading flag keeps one
 * fetch running at a time. onStart runs a first load (type 0) and refresh a reload (type 1); the
 * two differ only in how a failure is reported. loadThemePage serves the stored list in slices
 * that grow by nine.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.api.ThemeService;
import com.velnorex.locks.bean.theme.ThemeEntity;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.mvp.view.ThemeView;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.RetryWithDelay;

import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ThemeListPresenter extends BasePresenter<ThemeView> {
	private static final String TAG = ThemeListPresenter.class.getSimpleName();

	ThemeService themeService;
	ThemeManager themeManager;
	/**
	 * True from the start of a fetch until its Maybe succeeds, completes or fails.
	 */
	private boolean loading = false;

	@Inject public ThemeListPresenter(ThemeService themeService, ThemeManager themeManager) {
		this.themeService = themeService;
		this.themeManager = themeManager;
	}

	@Override protected void onStart() {
		super.onStart();
		fetchThemes(0);
	}

	private void fetchThemes(final int type) {
		// A second fetch while one runs only hides the view's loading state; the running fetch
		// still delivers its result.
		if (loading) {
			if (view != null) {
				view.hideLoading();
			}
		} else {
			loading = true;
			this.themeService.getThemes()
					.retryWhen(new RetryWithDelay(1, 50))
					.compose(SchedulerTransformers.<List<ThemeEntity>>applySchedulers())
					.filter(list -> list != null)
					.firstElement()
					.subscribe(new MaybeObserver<List<ThemeEntity>>() {

						@Override public void onSubscribe(Disposable d) {
							addDisposable(d);
							if (view != null) {
								// The stored list is shown right away, so the view has content
								// while the request is in flight.
								view.showThemeList(AppPreferences.getAllThemeList());
							}
						}

						// Only the first non-null list reaches here; a stream that ends without
						// one completes the Maybe, and only onComplete clears loading.
						@Override public void onSuccess(List<ThemeEntity> list) {
							loading = false;
							if (view != null) {
								// Drops the themes whose wallpaper ThemeManager reports as
								// available, collects the rest and hands them to appendThemes in
								// one batch when the stream completes.
								Observable.fromIterable(list)
										.filter(entity -> !themeManager.isWallpaperAvailable(entity.getThemeId()))
										.compose(SchedulerTransformers.<ThemeEntity>applySchedulers())
										.subscribe(new Observer<ThemeEntity>() {

											List<ThemeEntity> filtered;

											@Override
											public void onNext(@io.reactivex.annotations.NonNull ThemeEntity o) {
												addTheme(o);
											}

											@Override public void onSubscribe(Disposable d) {
												addDisposable(d);
												// The list is created on subscribe, so every run
												// starts empty.
												filtered = new ArrayList<ThemeEntity>();
											}

											public void addTheme(ThemeEntity entity) {
												filtered.add(entity);
											}

											@Override
											public void onError(Throwable e) {
												view.hideLoading();
											}

											@Override
											public void onComplete() {
												view.appendThemes(filtered);
											}
										});
							}
						}

						@Override public void onError(Throwable e) {
							// waitMinimumDelay comes from BasePresenter; the failure is reported
							// only after it emits.
							addDisposable(waitMinimumDelay().subscribe(aBoolean -> {
								if (view != null) {
									view.hideLoading();
									// On failure, a first load falls back to the local themes,
									// while a refresh reports onRefreshFailed.
									switch (type) {
										case 0:
											view.onFetchFailed(themeManager.getLocalThemes());
											break;
										case 1:
											view.onRefreshFailed();
											break;
										default:
											break;
									}
									loading = false;
									view.hideLoading();
								}
							}));
						}

						@Override public void onComplete() {
							loading = false;
						}
					});
		}
	}

	public void refresh() {
		fetchThemes(1);
	}

	public void loadThemePage(final int currentPage) {
		// Emits one list and completes, delayed by 2 s for every page except page 0; an empty
		// local store emits an empty list, which showPage turns into onNoMoreThemes.
		Observable.create(new ObservableOnSubscribe<List<ThemeEntity>>() {
			@Override public void subscribe(ObservableEmitter<List<ThemeEntity>> e) throws Exception {
				List<ThemeEntity> localThemeList = AppPreferences.getAllThemeList();
				List<ThemeEntity> entityList = new ArrayList<>();
				if (localThemeList == null || localThemeList.size() == 0) {
					e.onNext(entityList);
				} else {
					// pages of nine themes each
					int count = localThemeList.size() % 9 == 0 ? localThemeList.size() / 9 : localThemeList.size() / 9 + 1;
					// Each page returns the first (currentPage + 1) * 9 themes, not only the new
					// nine; with 20 stored themes, page 0 gives 9, page 1 gives 18, and page 2
					// asks for 27 and gets all 20.
					int last = (currentPage + 1) * 9;
					// count is the page total rounded up (20 gives 3). A currentPage equal to
					// count still gets the whole list. Beyond it the list is empty, and the view
					// gets onNoMoreThemes.
					if (currentPage <= count) {
						if (last <= localThemeList.size()) {
							entityList.addAll(localThemeList.subList(0, last));
						} else {
							entityList.addAll(localThemeList);
						}
					}
					e.onNext(entityList);
				}
				e.onComplete();
			}
		}).delay(currentPage == 0 ? 0 : 2, TimeUnit.SECONDS).compose(SchedulerTransformers.<List<ThemeEntity>>applySchedulers()).subscribe(new Observer<List<ThemeEntity>>() {
			@Override public void onSubscribe(Disposable d) {
				addDisposable(d);
			}

			@Override public void onNext(@io.reactivex.annotations.NonNull List<ThemeEntity> themeEntityList) {
				showPage(themeEntityList);
			}

			@Override public void onError(Throwable e) {
				if (view != null) {
					view.hideLoading();
				}
			}

			@Override public void onComplete() {
				if (view != null) {
					view.hideLoading();
				}
			}

			public void showPage(List<ThemeEntity> themeEntityList) {
				if (view != null) {
					if (themeEntityList == null || themeEntityList.size() == 0) {
						view.onNoMoreThemes();
					} else {
						view.showThemePage(themeEntityList);
					}
				}
			}
		});
	}
}
