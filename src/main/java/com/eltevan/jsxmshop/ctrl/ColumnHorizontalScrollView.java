/*
 * Horizontal scroller for a tab strip that toggles two shade images as it scrolls. The left shade
 * shows once scrolled away from the start, and the right shade shows while the content extends
 * past the visible width. setParam must be called first; until then onScrollChanged only scrolls.
 */
package com.eltevan.jsxmshop.ctrl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 类说明：横向滚动的标签栏，左右阴影表示两边还有标签
 **/
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private View ll_content;// 标签
	private ImageView leftImage, rightImage;// 左右阴影
	private int mScreenWidth = 0;// 标签栏宽度

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int mScreenWidth, View content, ImageView shadeLeft,
			ImageView shadeRight, View moreColumns, View column) {
		this.mScreenWidth = mScreenWidth;
		ll_content = content;
		leftImage = shadeLeft;
		rightImage = shadeRight;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (ll_content == null)
			return;
		leftImage.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
		// Worked example: content 800 wide, mScreenWidth 480 and scroll 200 give 800 > 680, so the
		// right shade shows. At scroll 320, 800 > 800 is false and it hides.
		rightImage.setVisibility(ll_content.getWidth() > mScreenWidth + l ? View.VISIBLE : View.GONE);
	}
}
