/*
 * Base page for activities. initTitle wires the title-bar back and share views found in the given
 * activity's layout. showLoading and hideLoading manage one progress dialog that is created on
 * first use. showRows replaces the content with a ListView filled from a Callable that runs on a
 * background thread.
 */
package com.eltevan.jsxmshop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 类说明：页面基类，标题栏和加载提示
 **/
public class ActBase extends Activity {

	protected TextView tvLeft;// 标题栏返回
	protected ImageView ivSharp;// 标题栏分享
	/**
	 * Created on the first showLoading and reused afterwards; each call replaces its message.
	 */
	ProgressDialog loading;// 加载提示

	/**
	 * 标题栏：是否显示返回、分享按钮，以及标题
	 */
	protected void initTitle(boolean bLeft, boolean bRight, String title, Activity act) {
		// Both views must exist in act's current layout, so initTitle must run after
		// setContentView. Otherwise findViewById returns null and setVisibility throws.
		tvLeft = (TextView) act.findViewById(R.id.tv_backup);
		ivSharp = (ImageView) act.findViewById(R.id.iv_share);
		tvLeft.setVisibility(bLeft ? View.VISIBLE : View.GONE);
		ivSharp.setVisibility(bRight ? View.VISIBLE : View.GONE);
		act.setTitle(title);
	}

	protected void showLoading(Activity act, String msg) {
		if (loading == null)
			loading = new ProgressDialog(act);
		loading.setMessage(msg);
		loading.show();
	}

	/**
	 * 可以重复调用
	 */
	protected void hideLoading() {
		// The isShowing check makes a repeated call, or a call before any showLoading, do nothing.
		if (loading != null && loading.isShowing())
			loading.dismiss();
	}

	/**
	 * 在后台线程取得各行文字，然后显示在列表中
	 */
	protected void showRows(final Callable<List<String>> rows) {
		final ListView lvList = new ListView(this);
		setContentView(lvList);
		// The empty list is shown at once. Only the adapter assignment is posted back, since views
		// may only be touched on the UI thread. If the Callable throws, the trace is printed and
		// the list stays empty.
		new Thread() {
			@Override
			public void run() {
				try {
					final List<String> list = rows.call();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							lvList.setAdapter(new ArrayAdapter<String>(ActBase.this, android.R.layout.simple_list_item_1, list));
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}.start();
	}
}
