/*
 * Junk-clean row for cache data, where one checkbox covers three sources from storageCleaner: the
 * cache directory, package caches and log files. loadData fetches the cache and log file lists,
 * plus cache entries that are only logged. refreshSize sums the three sizes into totalSize and the
 * label. cleanSelected deletes both file lists and calls freeStorage when the box is checked.
 * getSelectedSize returns a nonzero value only after refreshSize has run.
 */
package com.velnorex.locks.entity.clean;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.velnorex.locks.R;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.StorageCleaner;

import java.io.File;
import java.util.List;

public class CacheJunkItem extends JunkItem {

	private List<File> cacheFiles;
	private List<JunkEntry> cacheEntries;
	private List<File> logFiles;

	public CacheJunkItem(Context context, StorageCleaner storageCleaner) {
		super(context, storageCleaner);

	}

	@Override
	protected void initView() {
		titleText.setText( R.string.junk_cache);
		contentText.setText(R.string.junk_selected);
		sizeText.setText("0B");
		icon.setImageResource(R.drawable.junk_cache);
		detailIcon.setVisibility(View.INVISIBLE);
		// checked starts true to match the box, and each change event flips it.
		checked = true;
		checkBox.setVisibility(View.VISIBLE);
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checked = !checked;
				
			}
		});
		
		
	}

	@Override
	public void refreshSize() {
		long cacheDirSize = storageCleaner.getCacheDirSize();

		long packageCacheSize = storageCleaner.getPackageCacheSize();
		long logSize = storageCleaner.getLogSize();
		// e.g. a 1 MB cache dir, 2 MB of package cache and 0.5 MB of logs give a totalSize of 3.5
		// MB.
		totalSize = cacheDirSize + packageCacheSize + logSize;
		String str = FileUtils.formatSize(cacheDirSize + packageCacheSize + logSize);
		sizeText.setText(str);

	}

	@Override
	public void loadData() {
		cacheFiles = storageCleaner.getCacheFiles();
		int i = 0;
		for (i = 0; i < cacheFiles.size(); i++) {
			Log.w("MyFotoLog", cacheFiles.get(i).getAbsolutePath() + ":"
					+ cacheFiles.get(i).length());
		}
		cacheEntries = storageCleaner.getCacheInfos();
		for (i = 0; i < cacheEntries.size(); i++) {
			Log.w("MyFotoLog", cacheEntries.get(i).path + ":"
					+ cacheEntries.get(i).size);
		}
		logFiles = storageCleaner.getLogFiles();
		for (i = 0; i < logFiles.size(); i++) {
			Log.w("MyFotoLog", logFiles.get(i).getAbsolutePath() + ":"
					+ logFiles.get(i).length());
		}

	}

	@Override
	public void cleanSelected() {
		// The file lists come from loadData; deleteFiles skips a null list, but freeStorage is
		// still called.
		if (checked) {
			deleteFiles(cacheFiles);
			deleteFiles(logFiles);
			storageCleaner.freeStorage();
		}

	}

	@Override
	public long getSelectedSize() {
		return checked ? totalSize : 0;

	}

}
