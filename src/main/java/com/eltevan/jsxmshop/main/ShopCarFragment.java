/*
 * Cart list fragment. onCreate hands its Handler to AppJsxmshop. Message 54, sent from
 * onCreateView or by any code holding that Handler, starts a thread that fetches the cart with
 * code 33 for the logged-in employeeno. The thread then posts setLines back through the Handler.
 * Tapping a row opens ActProductDetail for that row's saleno with type 0.
 */
package com.eltevan.jsxmshop.main;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltevan.jsxmshop.AppJsxmshop;
import com.eltevan.jsxmshop.api.cs.searchCustomerCardList;
import com.eltevan.jsxmshop.api.vo.CustomerCardItem;
import com.eltevan.jsxmshop.product.ActProductDetail;

import java.util.ArrayList;

/**
 * 类说明：购物车。把Handler交给AppJsxmshop，收到54时重新读取购物车
 **/
public class ShopCarFragment extends Fragment {

	ListView lvCar;
	/**
	 * Kept in the same order as the adapter's rows, so a click position indexes it directly. Each
	 * reload replaces it rather than merging.
	 */
	ArrayList<CustomerCardItem> lines = new ArrayList<CustomerCardItem>();// 购物车中的商品

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 54:// 读取购物车
				// Each 54 starts its own thread. If two loads overlap, whichever finishes last
				// decides the list that is shown.
				new Thread() {
					@Override
					public void run() {
						final ArrayList<CustomerCardItem> list = searchCustomerCardList
								.getInstance(33, AppJsxmshop.getInstance().employeeno).getArrayList();
						// The Handler was created on the main thread, so posting through it brings
						// setLines back there; setLines touches lvCar.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								setLines(list);
							}
						});
					}
				}.start();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Storing the Handler lets other pages request a reload by sending 54 to the Handler kept
		// in AppJsxmshop.
		AppJsxmshop.getInstance().setMyCarHandler(mHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		lvCar = new ListView(getActivity());
		lvCar.setBackgroundColor(0xFFFFFFFF);
		lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bd = new Bundle();
				bd.putString("saleno", lines.get(position).getsaleno());
				bd.putString("type", "0");
				// Row clicks index lines by position, which stays valid because setLines builds
				// the adapter rows from the same list.
				startActivityForResult(new Intent(getActivity(), ActProductDetail.class).putExtras(bd), 0);
			}
		});
		// The message is queued rather than handled now, so the load starts after onCreateView has
		// returned lvCar.
		mHandler.sendEmptyMessage(54);
		return lvCar;
	}

	// 显示购物车中的商品
	private void setLines(ArrayList<CustomerCardItem> list) {
		lines = list;
		ArrayList<String> rows = new ArrayList<String>();
		for (CustomerCardItem item : list)
			rows.add(item.getsalename() + "  x" + item.getOrderqty());
		lvCar.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}
}
