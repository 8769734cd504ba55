/*
 * Posts only a numeric code to BASE_URL + searchTelephone; the reply is read through getObject.
 */
package com.eltevan.jsxmshop.api.cs;

/**
 * 类说明：参数（23：客服电话，parameter1）
 **/
public class searchTelephone extends baseRequest {

	public static searchTelephone getInstance(int code) {
		searchTelephone result = new searchTelephone();
		result.request("code", code);
		return result;
	}
}
