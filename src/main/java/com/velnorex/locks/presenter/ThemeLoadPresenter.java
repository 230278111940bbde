/*
 * Loads themes from files for a ThemeListView. ThemeManager.loadThemeFiles streams the files, each
 * file is parsed into a ThemeEntity, and the collected list is shown when the stream completes. A
 * loading flag, set before subscribing and cleared on completion or error, lets only one load run
 * at a time. onStart runs the first load and refresh a delayed one.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.bean.theme.ThemeEntity;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.mvp.view.ThemeListView;
import com.velnorex.locks.util.EmptyUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ThemeLoadPresenter extends BasePresenter<ThemeListView> {
	private static final String TAG = ThemeLoadPresenter.class.getSimpleName();

	ThemeManager themeManager;
	private boolean loading;

	@Inject
	public ThemeLoadPresenter(ThemeManager themeManager) {
		this.themeManager = themeManager;
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadThemes(0);
	}

	/**
	 * Calls made while a load runs are dropped. type 1 (refresh) delays the stream by 2 s and
	 * reports errors through onRefreshFailed.
	 */
	public void loadThemes(final int type) {
		if (!loading) {
			loading = true;
			this.themeManager.loadThemeFiles()
					.delay(type == 1 ? 2 : 0, TimeUnit.SECONDS)
					.compose(SchedulerTransformers.<File>applySchedulers())
					.subscribe(new Observer<File>() {

						// Created fresh in onSubscribe, so each load collects only its own files.
						List<ThemeEntity> entities;

						@Override
						public void onNext(@io.reactivex.annotations.NonNull File file) {
							addTheme(file);
						}

						@Override
						public void onSubscribe(Disposable d) {
							addDisposable(d);
							entities = new ArrayList<ThemeEntity>();
							if (view != null) {
								view.showLoading();
							}
						}

						public void addTheme(File file) {
							// Files for which parseThemeFile returns null are skipped without an
							// error.
							ThemeEntity entity = themeManager.parseThemeFile(file);
							if (entity != null) {
								entities.add(entity);
							}
						}

						@Override
						public void onError(Throwable e) {
							loading = false;
							if (view != null) {
								// Only type 0 gets showLoadError; every other type, not only 1,
								// gets onRefreshFailed.
								if (type == 0) {
									view.showLoadError();
								} else {
									view.onRefreshFailed();
								}
							}
						}

						@Override
						public void onComplete() {
							loading = false;
							if (view != null) {
								// With no parsed themes the view only hides its loading state, so
								// showThemeList always receives a non-empty list.
								if (EmptyUtils.isEmpty(entities)) {
									view.hideLoading();
								} else {
									view.showThemeList(entities);
								}
							}
						}
					});
		}
	}

	public void refresh() {
		loadThemes(1);
	}
}
