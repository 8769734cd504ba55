/*
 * One colour row; its getters return the colorid and colorname strings from the map.
 */
package com.eltevan.jsxmshop.api.vo;

import java.util.Map;

/**
 * 类说明：商品颜色
 **/
public class productColorItem extends baseItem {

	public productColorItem(Map<String, Object> row) {
		super(row);
	}

	public String getcolorid() {
		return get("colorid");
	}

	public String getcolorname() {
		return get("colorname");
	}
}
