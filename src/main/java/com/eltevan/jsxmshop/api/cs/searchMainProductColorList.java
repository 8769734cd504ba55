/*
 * Fetches the colour rows for a saleno and wraps each one in a productColorItem, whose colorid and
 * colorname the caller reads.
 */
package com.eltevan.jsxmshop.api.cs;

import com.eltevan.jsxmshop.api.vo.productColorItem;

import java.util.Map;

/**
 * 类说明：商品的颜色
 **/
public class searchMainProductColorList extends baseList<productColorItem> {

	public static searchMainProductColorList getInstance(String saleno) {
		searchMainProductColorList result = new searchMainProductColorList();
		result.request("saleno", saleno);
		return result;
	}

	@Override
	protected productColorItem newItem(Map<String, Object> row) {
		return new productColorItem(row);
	}
}
