/*
 * One cart row viewed through baseItem. Its getters return the saleno, salename and orderqty
 * strings, or null when the key is missing.
 */
package com.eltevan.jsxmshop.api.vo;

import java.util.Map;

/**
 * 类说明：购物车中的一行
 **/
public class CustomerCardItem extends baseItem {

	public CustomerCardItem(Map<String, Object> row) {
		super(row);
	}

	public String getsaleno() {
		return get("saleno");
	}

	public String getsalename() {
		return get("salename");
	}

	public String getOrderqty() {
		return get("orderqty");
	}
}
