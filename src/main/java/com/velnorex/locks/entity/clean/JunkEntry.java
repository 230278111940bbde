/*
 * Holder for one junk entry: path, display name, icon and size, all set by the constructor.
 */
package com.velnorex.locks.entity.clean;

import android.graphics.drawable.Drawable;

public class JunkEntry {

	public String path;
	public String name;
	public Drawable icon;
	public long size;


	public JunkEntry(String path, String name, Drawable drawable, long size) {
		this.size = size;
		this.path = path;
		this.name = name;
		this.icon = drawable;

	}
}
