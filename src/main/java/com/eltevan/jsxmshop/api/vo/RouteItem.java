/*
 * One logistics entry; gettime and getcontent return the row's strings, or null when the key is
 * missing.
 */
package com.eltevan.jsxmshop.api.vo;

import java.util.Map;

/**
 * 类说明：物流信息
 **/
public class RouteItem extends baseItem {

	public RouteItem(Map<String, Object> row) {
		super(row);
	}

	public String gettime() {
		return get("time");
	}

	public String getcontent() {
		return get("content");
	}
}
