/*
 * Read-only view over one row map, used both for an order header and for each product line in it.
 * Each getter returns the string stored under the key of the same name, or null when the server
 * omitted that key.
 */
package com.eltevan.jsxmshop.api.vo;

import java.util.Map;

/**
 * 类说明：订单头或订单中的一个商品
 **/
public class MyOrderItem extends baseItem {

	public MyOrderItem(Map<String, Object> row) {
		super(row);
	}

	public String getorderid() {
		return get("orderid");
	}

	public String getcreateddate() {
		return get("createddate");
	}

	public String getorderstatus() {
		return get("orderstatus");
	}

	public String getpaymentstatus() {
		return get("paymentstatus");
	}

	public String getispreorder() {
		return get("ispreorder");
	}

	public String getdeliverymode() {
		return get("deliverymode");
	}

	public String getsr() {
		return get("sr");
	}

	public String getissrcomment() {
		return get("issrcomment");
	}

	public String getisservices() {
		return get("isservices");
	}

	public String getsalename() {
		return get("salename");
	}

	public String getorderqty() {
		return get("orderqty");
	}

	/**
	 * Amounts stay as the server's text; nothing here parses them into numbers.
	 */
	public String getorderamount() {
		return get("orderamount");
	}

	public String getwholesale() {
		return get("wholesale");
	}

	public String getcarriage() {
		return get("carriage");
	}

	public String getbonusbalance() {
		return get("bonusbalance");
	}

	public String getpayamount() {
		return get("payamount");
	}
}
