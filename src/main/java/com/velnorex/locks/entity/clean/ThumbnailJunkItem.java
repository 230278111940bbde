/*
 * Junk-clean row for thumbnail files: loadData fetches the files, refreshSize stores and shows
 * their total size from storageCleaner, and cleanSelected deletes them only while the category is
 * checked.
 */
package com.velnorex.locks.entity.clean;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.velnorex.locks.R;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.StorageCleaner;

import java.io.File;
import java.util.List;

public class ThumbnailJunkItem extends JunkItem {

	private List<File> thumbnailFiles;

	public ThumbnailJunkItem(Context context, StorageCleaner storageCleaner) {
		super(context, storageCleaner);

	}

	@Override
	protected void initView() {
		titleText.setText( R.string.junk_thumbnail);
		contentText.setText(R.string.junk_selected);
		sizeText.setText("0B");
		icon.setImageResource(R.drawable.junk_thumbnail);
		detailIcon.setVisibility(View.INVISIBLE);
		checked = true;
		checkBox.setVisibility(View.VISIBLE);
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Flips on every change event instead of copying isChecked; the two agree because
				// checked starts equal to the box, as set above.
				checked = !checked;
			}
		});
		

	}

	@Override
	public void refreshSize() {
		long thumbnailSize = storageCleaner.getThumbnailSize();
		String str = FileUtils.formatSize(thumbnailSize);
		
		totalSize = thumbnailSize;
		sizeText.setText(str);
	}

	@Override
	public void loadData() {
		thumbnailFiles = storageCleaner.getThumbnailFiles();
		
	}

	@Override
	public void cleanSelected() {
		// Uses the list from the last loadData; before that it is null and deleteFiles does
		// nothing.
		if (checked) deleteFiles(thumbnailFiles);
		
	}

	@Override
	public long getSelectedSize() {
		return checked ? totalSize:0;
	}
	

}
