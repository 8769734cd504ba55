/*
 * Order list page. onCreate reads type from the intent and loads the logged-in user's orders of
 * that type on a background thread. Back on the UI thread it binds them to MyOrderListAdapter,
 * with this page as the EventClick callback. All four callbacks open the same summary dialog, each
 * with its own title.
 */
package com.eltevan.jsxmshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevan.jsxmshop.Interface.EventClick;
import com.eltevan.jsxmshop.adapter.MyOrderListAdapter;
import com.eltevan.jsxmshop.api.cs.searchMyOrderList;
import com.eltevan.jsxmshop.api.vo.MyOrderArr;
import com.eltevan.jsxmshop.api.vo.MyOrderItem;
import com.eltevan.jsxmshop.ctrl.DialogBasic;

import java.util.ArrayList;

/**
 * 类说明：我的订单，打开时传入type（0：未出货，2：待收货，1：已完成）
 **/
public class ActMyOrder extends ActBase implements EventClick {

	ListView lvOrder;
	/**
	 * Null until the load finishes. showOrder indexes into it, so callbacks work only once rows
	 * are shown.
	 */
	ArrayList<MyOrderArr> orders;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("type");
		lvOrder = new ListView(this);
		setContentView(lvOrder);
		new Thread() {
			@Override
			public void run() {
				final ArrayList<MyOrderArr> list = searchMyOrderList
						.getInstance(AppJsxmshop.getInstance().employeeno, type).getArrayList();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						orders = list;
						lvOrder.setAdapter(new MyOrderListAdapter(ActMyOrder.this, orders, type, ActMyOrder.this));
					}
				});
			}
		}.start();
	}

	/**
	 * 在对话框中显示v所在行的订单：订单号、状态、金额
	 */
	private void showOrder(View v, String title) {
		// The clicked view's id is used as the row index, so a button with id 2 shows
		// orders.get(2).
		MyOrderItem order = orders.get(v.getId()).getMyOrderItem();
		View row = v;
		// Walks up from the clicked view until an ancestor contains the amount view, which is the
		// row. The amount is then taken from the shown text rather than from the order data.
		while (row.findViewById(R.id.tv_menoy) == null)
			row = (View) row.getParent();
		String amount = ((TextView) row.findViewById(R.id.tv_menoy)).getText().toString();
		new DialogBasic.Builder(this).setTitle(title)
				.setMessage("订单号：" + order.getorderid() + "\n状态：" + order.getorderstatus() + "\n金额：" + amount)
				.setPositiveButton(R.string.filed_dialog_queren, null).show();
	}

	@Override
	public void eventViewOrderClick(View v, int type) {
		showOrder(v, "订单详情");
	}

	@Override
	public void eventClick(View v) {
		showOrder(v, "去支付");
	}

	@Override
	public void eventViewAS(View v, int type) {
		showOrder(v, "申请售后");
	}

	@Override
	public void eventViewASView(View v, int type) {
		showOrder(v, "售后进程");
	}
}
