/*
 * Supplies a ModeView with the mode list and with mode downloads. loadModes shows the list cached
 * in AppPreferences at once and then calls fetchRemoteModes, which stores a changed remote JSON in
 * the same preference and shows it. downloadMode fetches a mode zip with OkHttpUtils, reports
 * progress and outcome by setting the ModeEntry's type and progress and calling updateMode, and
 * unzips the file into a per-mode folder under StorageUtils.rebuildDir. isModeLocked decides from
 * the stored passwords whether a mode still needs one.
 */
package com.velnorex.locks.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.bean.mode.ModeEntry;
import com.velnorex.locks.bean.mode.ModeListEntry;
import com.velnorex.locks.mvp.view.ModeView;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.StorageUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

public class ModePresenter extends BasePresenter<ModeView> {

	/**
	 * Set in onStart from the application instance rather than in a constructor, so it is null
	 * until onStart has run.
	 */
	Context context;
	private boolean requested = false;

	@Override protected void onStart() {
		super.onStart();
		this.context = LocksApplication.getInstance();
	}

	public void loadModes() {
		// get Mode List from cache
		String strModeList = AppPreferences.getModeJson();
		if (strModeList != null) {
			Gson gson = new Gson();
			ModeListEntry modeListEntry = null;
			try {
				modeListEntry = gson.fromJson(strModeList, ModeListEntry.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A cache that fails to parse only prints its trace; the remote fetch below still
			// runs.
			if (modeListEntry != null && this.view != null) {
				this.view.showModeList(modeListEntry.getList());
			}
		}

		// get mode list from remote
		fetchRemoteModes();
	}

	public void fetchRemoteModes() {
		OkHttpClient client = new OkHttpClient();
		try {
			Request request = new Request.Builder()
					.url(System.getProperty("locks.server", "https://themes.example") + "/key_theme/key_bg_theme.json")
					.get()
					.build();
			client.newCall(request).enqueue(new Callback() {
				// Failures are dropped, and the view keeps whatever the cache showed.
				@Override public void onFailure(Request request, IOException e) {
				}

				// OkHttp runs this callback on its own worker thread, so the view calls below
				// happen off the main thread.
				@Override public void onResponse(Response response) throws IOException {
					Gson gson = new Gson();
					ModeListEntry modeListEntry = null;
					String strModeList = response.body().string();
					if (strModeList != null) {
						// An unchanged response is neither saved again nor parsed; only
						// hideLoading is called.
						if (strModeList.equals(AppPreferences.getModeJson())) {
							if (ModePresenter.this.view != null) {
								ModePresenter.this.view.hideLoading();
							}
						} else {
							// The body is saved before parsing, so even one that fails to parse
							// replaces the cache and is what the next fetch compares against.
							AppPreferences.setModeJson(strModeList);
							try {
								modeListEntry = gson.fromJson(strModeList, ModeListEntry.class);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (modeListEntry != null) {
								if (ModePresenter.this.view != null) {
									ModePresenter.this.view.showModeList(modeListEntry.getList());
								}
							}
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void downloadMode(final String url, final String zipFile, final int position, final ModeEntry mode) {
		File downloadFile = new File(zipFile);
		// Every download is tagged with this presenter, so this cancels any earlier one, and only
		// one download from this presenter runs at a time.
		this.cancelDownloads();
		OkHttpUtils.get()
				.url(url)
				.tag(this)
				.build()
				.execute(new FileCallBack(downloadFile.getParent(), downloadFile.getName()) {
					@SuppressLint("StringFormatInvalid") @Override public void inProgress(float progress) {
						mode.setType(3);
						// The stored value is progress times 100, so 0.42 gives 42 and 42 gives
						// 4200.
						mode.setProgress((int) (1.0f * progress / 100 * 10000));
						ModePresenter.this.view.updateMode(position, null);
					}

					// A failed download leaves no mode folder, so the mode is offered for download
					// again.
					@Override public void onError(Request request, Exception e) {
						// Deletes the whole folder that holds the zip, not only the zip file.
						FileUtils.deleteQuietly(downloadFile.getParentFile());
						mode.setType(2);
						ModePresenter.this.view.updateMode(position, null);
					}

					@Override public void onResponse(File response) {
						try {
							// Extracts to rebuildDir/<modeId>/zip_<modeId>; an unzip error goes
							// through onError, so the folder is removed and the type set to 2, as
							// for a failed download.
							StorageUtils.unzip(response.getPath(),
									StorageUtils.rebuildDir + "/" + mode.getModeId() + "/zip_" + mode.getModeId());
						} catch (Exception e) {
							e.printStackTrace();
							onError(null, e);
							return;
						}
						mode.setType(1);
						// Only a finished install passes the entry itself; progress and error
						// updates pass null.
						ModePresenter.this.view.updateMode(position, mode);
					}
				});
	}

	public void cancelDownloads() {
		OkHttpUtils.getInstance().cancelTag(this);
	}

	/**
	 * Ids ending in P stay locked until a gesture password exists, the id 0_N until a number
	 * password exists, and any other id until isPasswordSet reports one for it; for example, 3_P
	 * with an empty gesture password returns true.
	 */
	public boolean isModeLocked(ModeEntry modeEntry) {
		boolean locked = false;
		if (modeEntry.getModeId().endsWith("P") || "0_N".equals(modeEntry.getModeId())) {
			String gestureKey = AppPreferences.getGesturePassword();
			String numberKey = AppPreferences.getNumberPassword();
			if (modeEntry.getModeId().endsWith("P")) {
				if (EmptyUtils.isEmpty(gestureKey)) {
					locked = true;
				}
			} else {
				if (EmptyUtils.isEmpty(numberKey)) {
					locked = true;
				}
			}
		} else {
			locked = !AppPreferences.isPasswordSet(modeEntry.getModeId());
		}
		return locked;
	}
}
