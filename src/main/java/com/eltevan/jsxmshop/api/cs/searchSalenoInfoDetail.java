/*
 * Posts saleno, code and employeeno to BASE_URL + searchSalenoInfoDetail; the reply object is read
 * through getObject.
 */
package com.eltevan.jsxmshop.api.cs;

/**
 * 类说明：商品详细信息
 **/
public class searchSalenoInfoDetail extends baseRequest {

	public static searchSalenoInfoDetail getInstance(String saleno, String code, String employeeno) {
		searchSalenoInfoDetail result = new searchSalenoInfoDetail();
		result.request("saleno", saleno, "code", code, "employeeno", employeeno);
		return result;
	}
}
