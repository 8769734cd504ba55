/*
 * One order: a header item built from the whole row plus one MyOrderItem per entry in its products
 * list, in server order.
 */
package com.eltevan.jsxmshop.api.vo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类说明：一个订单，订单头和其中的商品（服务器返回的products）
 **/
public class MyOrderArr {

	private MyOrderItem myOrderItem;
	private ArrayList<MyOrderItem> myOrders = new ArrayList<MyOrderItem>();

	@SuppressWarnings("unchecked")
	public MyOrderArr(Map<String, Object> row) {
		myOrderItem = new MyOrderItem(row);
		// Every row must carry products as a list, which toMap produces from a JSON array. A
		// missing key gives null, and iterating it throws.
		for (Map<String, Object> product : (List<Map<String, Object>>) row.get("products"))
			myOrders.add(new MyOrderItem(product));
	}

	public MyOrderItem getMyOrderItem() {
		return myOrderItem;
	}

	public ArrayList<MyOrderItem> getMyOrders() {
		return myOrders;
	}
}
