/*
 * One style row; its getters return the styleid and stylename strings from the map.
 */
package com.eltevan.jsxmshop.api.vo;

import java.util.Map;

/**
 * 类说明：商品款式
 **/
public class productStyleItem extends baseItem {

	public productStyleItem(Map<String, Object> row) {
		super(row);
	}

	public String getstyleid() {
		return get("styleid");
	}

	public String getstylename() {
		return get("stylename");
	}
}
