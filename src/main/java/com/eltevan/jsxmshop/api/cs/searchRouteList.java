/*
 * Fetches the logistics entries for an orderid and turns each array row into a RouteItem, in
 * server order.
 */
package com.eltevan.jsxmshop.api.cs;

import com.eltevan.jsxmshop.api.vo.RouteItem;

import java.util.Map;

/**
 * 类说明：订单的物流信息
 **/
public class searchRouteList extends baseList<RouteItem> {

	public static searchRouteList getInstance(String orderid) {
		searchRouteList result = new searchRouteList();
		result.request("orderid", orderid);
		return result;
	}

	@Override
	protected RouteItem newItem(Map<String, Object> row) {
		return new RouteItem(row);
	}
}
