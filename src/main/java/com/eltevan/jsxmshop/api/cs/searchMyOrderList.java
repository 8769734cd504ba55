/*
 * Fetches an employee's orders of one type. Each array row, with its nested products, becomes a
 * MyOrderArr.
 */
package com.eltevan.jsxmshop.api.cs;

import com.eltevan.jsxmshop.api.vo.MyOrderArr;

import java.util.Map;

/**
 * 类说明：我的订单（type 0：未出货，2：待收货，1：已完成）
 **/
public class searchMyOrderList extends baseList<MyOrderArr> {

	public static searchMyOrderList getInstance(String employeeno, String type) {
		searchMyOrderList result = new searchMyOrderList();
		result.request("employeeno", employeeno, "type", type);
		return result;
	}

	@Override
	protected MyOrderArr newItem(Map<String, Object> row) {
		return new MyOrderArr(row);
	}
}
