/*
 * Drives the app inside Robolectric and prints what each page shows. startServer launches
 * ShopServer and points baseRequest.BASE_URL at it, so every request class posts to that local
 * server. The start test then builds the home page, logs in through ActLogin, opens a product
 * detail and the first order tab, and prints every visible text. The app does its network work on
 * plain background threads, so each step calls settle. settle pumps the main looper until no app
 * thread is alive and the looper is idle. startServer has to run first, because requests read
 * BASE_URL when they are sent.
 */
package com.eltevan.jsxmshop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevan.jsxmshop.api.cs.baseRequest;
import com.eltevan.jsxmshop.product.ActProductDetail;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

/**
 * 类说明：在Robolectric中启动App：启动服务器替身，打开首页、商品详细和我的订单，打印各页面显示的内容。
 * mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 **/
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** 在本机启动服务器替身，App的服务器地址指向它 */
	public static HttpServer startServer() throws Exception {
		HttpServer server = ShopServer.start(0);
		baseRequest.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
		return server;
	}

	/** 处理主线程的消息，直到App的后台线程都结束、主线程没有待处理的消息 */
	public static void settle() throws InterruptedException {
		// At most 400 rounds with a 20 ms sleep, so settle gives up after roughly 8 seconds
		// without failing. Callers then see whatever has loaded by that point.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Both checks are needed. A background thread may still be about to post its result
			// with runOnUiThread, and an idle looper alone would let settle return before that
			// post arrives.
			if (!busy() && shadowOf(Looper.getMainLooper()).isIdle())
				return;
			Thread.sleep(20);
		}
	}

	/** App的后台线程是否还在运行 */
	public static boolean busy() {
		// App threads are recognised by class name. Anonymous and inner Thread subclasses written
		// in app code, such as ThreadLogin or ShopCarFragment's loader, carry names under the app
		// package. A plain java.lang.Thread does not match.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getName().startsWith("com.eltevan.jsxmshop"))
				return true;
		return false;
	}

	/** 用ActLogin登录 */
	public static ActLogin login(String phone, String password) throws Exception {
		ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
		login.etPhone.setText(phone);
		login.etPassword.setText(password);
		// The click starts ThreadLogin. settle then waits for the thread and for the UI post that
		// stores the user in AppJsxmshop, where later pages read employeeno.
		login.btnLogin.performClick();
		settle();
		return login;
	}

	/** 商品详细的启动参数 */
	public static Intent productIntent(String saleno, String type, String userType, String ispreorder) {
		return new Intent().putExtra("saleno", saleno).putExtra("type", type)
				.putExtra("userType", userType).putExtra("ispreorder", ispreorder);
	}

	/** 打开商品详细 */
	public static ActProductDetail openProduct(String saleno, String type, String userType, String ispreorder) throws Exception {
		ActProductDetail detail = Robolectric.buildActivity(ActProductDetail.class, productIntent(saleno, type, userType, ispreorder)).setup().get();
		settle();
		return detail;
	}

	@Test
	public void start() throws Exception {
		HttpServer server = startServer();
		Robolectric.buildActivity(ActMain.class).setup();
		login("13800000001", "123456");
		// android.R.id.content is the activity's root container, so printing from it covers the
		// whole page.
		print("商品详细", openProduct("P1001", "1", "1", "N").findViewById(android.R.id.content));
		// type 0 is read by ActMyOrder in onCreate before its loader thread starts, and selects
		// which orders are fetched.
		ActMyOrder orders = Robolectric.buildActivity(ActMyOrder.class, new Intent().putExtra("type", "0")).setup().get();
		settle();
		// Rows are taken straight from the adapter, not from the list's laid-out children. Because
		// convertView is null, each position gets a fresh view.
		for (int i = 0; i < orders.lvOrder.getAdapter().getCount(); i++)
			print("我的订单 " + i, orders.lvOrder.getAdapter().getView(i, null, orders.lvOrder));
		server.stop(0);
	}

	/** 打印页面上显示的文字 */
	static void print(String screen, View view) {
		System.out.println("== " + screen);
		printTexts(view);
	}

	/**
	 * Walks the tree depth-first and skips a hidden view together with all its children. A
	 * ListView is expanded through its adapter, so rows that are not attached still print. The
	 * else-if keeps a ListView from also being walked as a ViewGroup.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ListView)
			for (int i = 0; i < ((ListView) view).getAdapter().getCount(); i++)
				printTexts(((ListView) view).getAdapter().getView(i, null, (ListView) view));
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
