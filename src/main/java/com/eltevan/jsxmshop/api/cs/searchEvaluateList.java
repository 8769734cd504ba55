/*
 * Fetches the evaluation rows for a saleno; baseList turns each array row into an EvaluateItem.
 */
package com.eltevan.jsxmshop.api.cs;

import com.eltevan.jsxmshop.api.vo.EvaluateItem;

import java.util.Map;

/**
 * 类说明：商品的评价
 **/
public class searchEvaluateList extends baseList<EvaluateItem> {

	public static searchEvaluateList getInstance(String saleno) {
		searchEvaluateList result = new searchEvaluateList();
		result.request("saleno", saleno);
		return result;
	}

	@Override
	protected EvaluateItem newItem(Map<String, Object> row) {
		return new EvaluateItem(row);
	}
}
