/*
 * Posts a numeric code and a saleno to BASE_URL + searchSharePara; the reply is read through
 * getObject.
 */
package com.eltevan.jsxmshop.api.cs;

/**
 * 类说明：商品的分享信息（30）
 **/
public class searchSharePara extends baseRequest {

	public static searchSharePara getInstance(int code, String saleno) {
		searchSharePara result = new searchSharePara();
		result.request("code", code, "saleno", saleno);
		return result;
	}
}
