/*
 * Application that holds process-wide state. onCreate stores the instance returned by getInstance.
 * Pages read and write the public user, share, phone and cart fields directly.
 */
package com.eltevan.jsxmshop;

import android.app.Application;
import android.os.Handler;

/**
 * 类说明：应用程序，保存登录用户、分享信息、客服电话和购物车等全局数据
 **/
public class AppJsxmshop extends Application {

	/**
	 * Set in onCreate; getInstance returns null before the application is created.
	 */
	private static AppJsxmshop instance;

	// 登录用户信息，由ActLogin设置
	public String employeeno = "", PhoneNumber = "", usertype = "", shopmarkup = "";
	/**
	 * All fields start as empty strings, not null, so requests made before login send empty
	 * values.
	 */
	public String Address = "", Province = "", City = "", District = "";
	// 分享信息，由商品详细页面设置
	public String share_imageurl = "", share_link = "", share_content = "", share_title = "";
	public String customerPhone = "";// 客服电话
	public int iMyCarCount = 0;// 购物车数量
	/**
	 * Set by ShopCarFragment.onCreate and replaced by each newly created fragment; null until one
	 * exists.
	 */
	Handler myCarHandler;// 购物车页面的Handler

	public static AppJsxmshop getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * 购物车页面(ShopCarFragment)的Handler，收到54时重新读取购物车
	 */
	public Handler getMyCarHandler() {
		return myCarHandler;
	}

	public void setMyCarHandler(Handler handler) {
		myCarHandler = handler;
	}
}
