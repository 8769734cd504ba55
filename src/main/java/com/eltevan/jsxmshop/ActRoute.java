/*
 * Shows an order's logistics entries as text rows, one per RouteItem. It uses showRows so the
 * lookup runs off the main thread.
 */
package com.eltevan.jsxmshop;

import android.os.Bundle;

import com.eltevan.jsxmshop.api.cs.searchRouteList;
import com.eltevan.jsxmshop.api.vo.RouteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 类说明：订单的物流信息，打开时传入orderid
 **/
public class ActRoute extends ActBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives null, which baseRequest sends as an empty value.
		final String orderid = getIntent().getStringExtra("orderid");
		showRows(new Callable<List<String>>() {
			@Override
			public List<String> call() {
				List<String> rows = new ArrayList<String>();
				for (RouteItem item : searchRouteList.getInstance(orderid).getArrayList())
					rows.add(item.gettime() + "  " + item.getcontent());
				return rows;
			}
		});
	}
}
