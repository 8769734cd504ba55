/*
 * Posts a general request with a numeric code and two parameters to BASE_URL + publicClass; the
 * reply is read through getObject.
 */
package com.eltevan.jsxmshop.api.cs;

/**
 * 类说明：公共接口（47：取消订单，parameter1为订单号）
 **/
public class publicClass extends baseRequest {

	public static publicClass getInstance(int code, String parameter1, int parameter2) {
		publicClass result = new publicClass();
		result.request("code", code, "parameter1", parameter1, "parameter2", parameter2);
		return result;
	}
}
