/*
 * Fetches the cart rows for an employee under a numeric code. baseList wraps each returned array
 * row in a CustomerCardItem.
 */
package com.eltevan.jsxmshop.api.cs;

import com.eltevan.jsxmshop.api.vo.CustomerCardItem;

import java.util.Map;

/**
 * 类说明：购物车（33：普通，28：预下单）
 **/
public class searchCustomerCardList extends baseList<CustomerCardItem> {

	public static searchCustomerCardList getInstance(int code, String employeeno) {
		searchCustomerCardList result = new searchCustomerCardList();
		result.request("code", code, "employeeno", employeeno);
		return result;
	}

	@Override
	protected CustomerCardItem newItem(Map<String, Object> row) {
		return new CustomerCardItem(row);
	}
}
