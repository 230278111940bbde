/*
 * Junk-clean row for residual app data. refreshSize shows storageCleaner's app data size, loadData
 * fetches the data directory files and logs each one with its folder size, and cleanSelected
 * deletes those files when the category is checked. It follows the same checked-flag pattern as
 * the cache and thumbnail items.
 */
package com.velnorex.locks.entity.clean;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.velnorex.locks.R;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.PackageUtils;
import com.velnorex.locks.util.StorageCleaner;

import java.io.File;
import java.util.List;

public class ResidualJunkItem extends JunkItem {
	
	private List<File> residualFiles;

	
	public ResidualJunkItem(Context context, StorageCleaner storageCleaner) {
		super(context,storageCleaner);
	}


	@Override
	protected void initView() {
		titleText.setText( R.string.junk_residual);
		contentText.setText(R.string.junk_selected);
		sizeText.setText("0B");
		icon.setImageResource(R.drawable.junk_residual);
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
		long appDataSize = storageCleaner.getAppDataSize();
		totalSize = appDataSize;
		String str = FileUtils.formatSize(totalSize);
		sizeText.setText(str);
	}


	@Override
	public void loadData() {
		residualFiles = storageCleaner.getDataDirFiles();
		PackageUtils.getInstalledPackageNames(context);
		for (int i = 0; i < residualFiles.size(); i++) {
			Log.w("MyFotoLog", "Residual : --- : " + residualFiles.get(i).getAbsolutePath() + ":" + FileUtils.getFolderSize(residualFiles.get(i)));
		}
	}


	@Override
	public void cleanSelected() {
		if (checked) deleteFiles(residualFiles);		
	}


	/**
	 * totalSize is only set in refreshSize, so this returns 0 until that has run, even when
	 * checked.
	 */
	@Override
	public long getSelectedSize() {
		return checked ? totalSize : 0;
	}

}
