/*
 * Fetches the style rows for a saleno and wraps each one in a productStyleItem, whose styleid and
 * stylename the caller reads.
 */
package com.eltevan.jsxmshop.api.cs;

import com.eltevan.jsxmshop.api.vo.productStyleItem;

import java.util.Map;

/**
 * 类说明：商品的款式
 **/
public class searchMainProductStyleList extends baseList<productStyleItem> {

	public static searchMainProductStyleList getInstance(String saleno) {
		searchMainProductStyleList result = new searchMainProductStyleList();
		result.request("saleno", saleno);
		return result;
	}

	@Override
	protected productStyleItem newItem(Map<String, Object> row) {
		return new productStyleItem(row);
	}
}
