/*
 * Adapter for the products of one order. Each position becomes a single TextView with name,
 * quantity and amount, for example "Shirt  x2  ￥99".
 */
package com.eltevan.jsxmshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevan.jsxmshop.api.vo.MyOrderItem;

import java.util.ArrayList;

/**
 * 类说明：订单中的商品，一行一个商品：名称、数量、价格
 **/
public class MyOrderProductListAdapter extends BaseAdapter {

	private ArrayList<MyOrderItem> items;
	Context context;
	String type;

	public MyOrderProductListAdapter(Context context, ArrayList<MyOrderItem> items, String type) {
		this.context = context;
		this.items = items;
		this.type = type;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because rows have no stable key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is, which requires every convertView passed here to be a
		// TextView from this adapter.
		TextView tvProduct = convertView == null ? new TextView(context) : (TextView) convertView;
		MyOrderItem item = items.get(position);
		tvProduct.setText(item.getsalename() + "  x" + item.getorderqty() + "  ￥" + item.getorderamount());
		return tvProduct;
	}
}
