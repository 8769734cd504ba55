/*
 * ListView meant to sit inside another scrolling list. It measures its full content height instead
 * of scrolling on its own.
 */
package com.eltevan.jsxmshop.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类说明：放在另一个列表里的ListView，显示全部行
 **/
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge size makes ListView measure every row. The shift keeps the
		// size within the bits that a MeasureSpec can hold.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
