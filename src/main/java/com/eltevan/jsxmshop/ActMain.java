/*
 * Home page that holds the cart fragment. onCreate adds ShopCarFragment to the content area in a
 * hidden state and registers a receiver for HOME_CHECK. The receiver shows the fragment when the
 * intent's home extra is myCar.
 */
package com.eltevan.jsxmshop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.eltevan.jsxmshop.main.ShopCarFragment;

/**
 * 类说明：首页，收到HOME_CHECK（home=myCar）时显示购物车
 **/
public class ActMain extends Activity {

	public static final String HOME_CHECK = "com.eltevan.jsxmshop.HOME_CHECK";

	ShopCarFragment shopCar;// 购物车

	private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other value of home, or no value at all, is ignored.
			if ("myCar".equals(intent.getStringExtra("home")))
				getFragmentManager().beginTransaction().show(shopCar).commit();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shopCar = new ShopCarFragment();
		getFragmentManager().beginTransaction().add(android.R.id.content, shopCar).hide(shopCar).commit();
		// This runs the add now instead of later on the main looper. As a result, the fragment's
		// onCreate has already given its Handler to AppJsxmshop before this onCreate returns.
		getFragmentManager().executePendingTransactions();
		// RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this app. The receiver is
		// removed again in onDestroy.
		registerReceiver(homeReceiver, new IntentFilter(HOME_CHECK), RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(homeReceiver);
		super.onDestroy();
	}
}
