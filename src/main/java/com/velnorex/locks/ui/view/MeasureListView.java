/*
 * ListView that measures itself at the full height of all its rows, for use inside a scrolling
 * parent.
 */
package com.velnorex.locks.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 适用于ScrollView 解决二者冲突问题(listview未完全显示、scrollview无法上拉的问题)
 */
public class MeasureListView extends ListView {

	public MeasureListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MeasureListView(Context context) {
		super(context);
	}

	public MeasureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 重写该方法，达到使ListView适应ScrollView的效果
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 gives a bound larger than any content that still
		// fits the size bits of a MeasureSpec, so the list reports the total height of its rows
		// instead of clipping to the parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
