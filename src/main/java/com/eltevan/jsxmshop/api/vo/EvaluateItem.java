/*
 * One evaluation row; its getters return the username and content strings, or null when the key is
 * missing.
 */
package com.eltevan.jsxmshop.api.vo;

import java.util.Map;

/**
 * 类说明：商品评价
 **/
public class EvaluateItem extends baseItem {

	public EvaluateItem(Map<String, Object> row) {
		super(row);
	}

	public String getusername() {
		return get("username");
	}

	public String getcontent() {
		return get("content");
	}
}
