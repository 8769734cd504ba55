/*
 * Base of the vo classes: holds one row map and reads string fields from it by key.
 */
package com.eltevan.jsxmshop.api.vo;

import java.util.Map;

/**
 * 类说明：vo基类，保存服务器返回的一行
 **/
public class baseItem {

	protected Map<String, Object> row;

	public baseItem(Map<String, Object> row) {
		this.row = row;
	}

	protected String get(String key) {
		// The cast expects a string. toMap stores scalars as strings but arrays as lists, so this
		// getter suits only scalar keys.
		return (String) row.get(key);
	}
}
