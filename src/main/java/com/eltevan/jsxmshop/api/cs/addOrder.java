/*
 * Posts an add-to-cart request to BASE_URL + addOrder with the code and the line fields as form
 * values. The reply is read through getObject.
 */
package com.eltevan.jsxmshop.api.cs;

/**
 * 类说明：加入购物车（32：普通，27：预下单）
 **/
public class addOrder extends baseRequest {

	public static addOrder getInstance(int code, String employeeno, String PhoneNumber, String saleno, String orderqty, String price, String colorid, String styleid) {
		addOrder result = new addOrder();
		// The int code is sent as decimal text, since request calls toString on each value.
		result.request("code", code, "employeeno", employeeno, "PhoneNumber", PhoneNumber, "saleno", saleno, "orderqty", orderqty, "price", price, "colorid", colorid, "styleid", styleid);
		return result;
	}
}
