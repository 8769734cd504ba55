/*
 * Binds a list of order entries, each holding a header MyOrderItem and its line items, into rows
 * of an order list. getView recycles rows through a ViewHolder, resets per-row state, groups rows
 * under a date header, totals quantity and amount over the line items, and picks which buttons and
 * panels show from the type string and the order fields. Each row's position is stored as the id
 * of its clickable views, and listeners read it back to find the entry. Clicks go to the
 * EventClick callback; cancel sends a request on a background thread and updates the list on the
 * UI thread. getView relies on the context, inflater and callback that only the four-argument
 * constructor sets.
 */
package com.eltevan.jsxmshop.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevan.jsxmshop.ActRoute;
import com.eltevan.jsxmshop.AppJsxmshop;
import com.eltevan.jsxmshop.Interface.EventClick;
import com.eltevan.jsxmshop.R;
import com.eltevan.jsxmshop.api.cs.publicClass;
import com.eltevan.jsxmshop.api.vo.MyOrderArr;
import com.eltevan.jsxmshop.api.vo.MyOrderItem;
import com.eltevan.jsxmshop.ctrl.AnimateFirstDisplayListener;
import com.eltevan.jsxmshop.ctrl.DialogBasic;
import com.eltevan.jsxmshop.ctrl.MyListView;
import com.eltevan.jsxmshop.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") public class MyOrderListAdapter extends BaseAdapter {

	/**
	 * Backing list shared by reference with the caller: getArray hands out the same list, and a
	 * successful cancel removes entries from it.
	 */
	private ArrayList<MyOrderArr> items;

	Context context;
	/**
	 * item and myOrder are rebound at the start of every getView call, so they only describe the
	 * row most recently bound; click listeners use the view id instead.
	 */
	MyOrderArr item;
	
	
	MyOrderItem myOrder;
	public HashMap<Integer, Boolean> isSelected;
	private EventClick callback;
	
	/**
	 * Tab selector compared against "0", "1" and "2", and passed through Integer.parseInt to the
	 * callback, so it must hold a number.
	 */
	String type;
	
	public ImageLoader loader;
    private DisplayImageOptions options;
    ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	LayoutInflater li;
	
	/*
	 * 我的订单
	 */
	public MyOrderListAdapter(Context context,int textViewResourceId,ArrayList<MyOrderArr> objects,List<String> taos){
		// Only the list is stored here; context, inflater, type and callback stay null, and the
		// other arguments are not read.
		this.items = objects;
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setList(Context context,ArrayList<MyOrderArr> item){
		this.items = item;
	}
	
	public MyOrderListAdapter(Context context,ArrayList<MyOrderArr> items,String type, EventClick callback) {
		this.items = items;
		this.context = context;
		this.type = type;
		this.callback = callback;
		
		li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loader = ImageLoader.getInstance();
    	// Uses the launcher icon as the placeholder while loading, for an empty URI and on
    	// failure, caches in memory and on disc, and applies no scaling.
    	options = new DisplayImageOptions.Builder()
		.showStubImage(R.mipmap.ic_launcher)
		.showImageForEmptyUri(R.mipmap.ic_launcher)
		.showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true)
		.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE).build();
	}
	
	/**
	 * 获取arraylist里面存放的list
	 * @return
	 */
	public ArrayList<MyOrderArr> getArray(){
		return items;
	}

	@Override
	public int getCount() {
		// items must not be null here or in getItem.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the position passed to listeners comes from view ids, not
		// from this method.
		return 0;
	}
	
	/**
	 * Written on each bind but not read by the listeners, which shadow it with their own local
	 * index.
	 */
	int index;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		item = items.get(position);
		index = position;
		myOrder = item.getMyOrderItem();
		// An entry without header data gets an empty view: getView must never return null.
		if(myOrder == null)
			return new View(context);
			
		
		
		ViewHolder holder;

		// A convertView without a holder tag, such as the bare View returned for an entry with no
		// header, is not reused and a fresh row is inflated instead.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.view_my_order_item, null);
			holder.tvOrderId = (TextView) convertView.findViewById(R.id.tv_orderid);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvMenoy = (TextView) convertView.findViewById(R.id.tv_menoy);
			holder.btnCancle = (Button) convertView.findViewById(R.id.btn_cancel);
			holder.btnPay = (Button) convertView.findViewById(R.id.btn_pay);
			holder.btnDrawback = (Button) convertView.findViewById(R.id.btn_drawback);
			holder.btnComment = (Button) convertView.findViewById(R.id.btn_mazai_comment);
			holder.lvList = (MyListView) convertView.findViewById(R.id.lv_list);
			holder.llPannel = (LinearLayout) convertView.findViewById(R.id.ll_pannel);
			holder.llDate = (LinearLayout) convertView.findViewById(R.id.ll_date);
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Recycled rows keep the visibility and the order-id listener left by their last bind, so
		// the buttons and panel are reset to GONE and the listener is cleared before this row's
		// rules run.
		holder.btnDrawback.setVisibility(View.GONE);
		holder.llPannel.setVisibility(View.GONE);
		holder.tvOrderId.setOnClickListener(null);
		
		holder.btnComment.setVisibility(View.GONE);
		// The position replaces the layout id, so the listeners recover the entry with v.getId();
		// the holder keeps the reference, so later lookups don't need findViewById.
		holder.btnComment.setId(position);
		// An empty listener replaces whatever a previous bind attached, so the comment button does
		// nothing until reassigned.
		holder.btnComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		//设置订单时刻日期
		if(position == 0){
			holder.llDate.setVisibility(View.VISIBLE);
			holder.tvDate.setText(Utils.formatDisplayTime(myOrder.getcreateddate()));
		}else{
			MyOrderItem previous = items.get(position-1).getMyOrderItem();
			
			if(previous == null || !Utils.formatDisplayTime(myOrder.getcreateddate()).equals(Utils.formatDisplayTime(previous.getcreateddate()))){
				holder.llDate.setVisibility(View.VISIBLE);
				holder.tvDate.setText(Utils.formatDisplayTime(myOrder.getcreateddate()));
			}else{
				holder.llDate.setVisibility(View.GONE);
			}
		}
		
		
		if(!(("3202".equals(myOrder.getpaymentstatus()) && "N".equals(myOrder.getispreorder()) && ("订单受理".equals(myOrder.getorderstatus()))) 
				&& (!"等待收货".equals(myOrder.getorderstatus()) && !"出货进行中".equals(myOrder.getorderstatus()) && !"出货完成".equals(myOrder.getorderstatus())))
				&& !"订单取消".equals(myOrder.getorderstatus())){
			//查看详情
			holder.tvOrderId.setId(position);
			holder.tvOrderId.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.eventViewOrderClick(v, Integer.parseInt(type));
				}
			});
		}
		
		// Any status other than the cancel string gets the detail listener, which replaces the one
		// set just above; cancelled rows keep the null listener from the reset.
		if(!"订单取消".equals(myOrder.getorderstatus())){
			//订单取消没有以下几个功能
			holder.tvOrderId.setId(position);
			holder.tvOrderId.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					callback.eventViewOrderClick(v, Integer.parseInt(type));
				}
			});
		}
	
		
		//去支付
		holder.btnPay.setId(position);
		holder.btnPay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.eventClick(v);
			}
		});
		
		
		// A new nested adapter is built on every bind, so product rows always match the current
		// entry's line items.
		MyOrderProductListAdapter adapter = new MyOrderProductListAdapter(context,item.getMyOrders(),type);
		holder.lvList.setAdapter(adapter);
		
		// setFlags replaces all paint flags with the underline flag rather than adding it to them.
		holder.tvOrderId.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		holder.tvOrderId.setText(myOrder.getorderid());
		
		
		// Takes the first branch only when the payment status is "3202", the order is not a
		// preorder, and the status is the accepted string; every other combination falls to the
		// else branch.
		if(("3202".equals(myOrder.getpaymentstatus()) && "N".equals(myOrder.getispreorder()) && ("订单受理".equals(myOrder.getorderstatus()))) 
				&& (!"等待收货".equals(myOrder.getorderstatus()) && !"出货进行中".equals(myOrder.getorderstatus()) && !"出货完成".equals(myOrder.getorderstatus()))){
			//1待付款
			
			//wuliu
			if("Y".equals(myOrder.getispreorder())){
				if("1004".equals(myOrder.getdeliverymode())){//配送方式
					holder.tvStatus.setText("查看自提点");
				}else if("1005".equals(myOrder.getdeliverymode())){
					holder.tvStatus.setText("点击查看马夫位置");
				}else{
					holder.tvStatus.setText("点击查看物流信息");
				}
			}else{
				if(!"2".equals(type)){
					if("1004".equals(myOrder.getdeliverymode())){//配送方式
						holder.tvStatus.setText("查看自提点");
					}else if("1003".equals(myOrder.getdeliverymode())){
						holder.tvStatus.setText("点击查看马仔位置");
					}else if("1005".equals(myOrder.getdeliverymode())){
						holder.tvStatus.setText("点击查看马夫位置");
					}else{
						holder.tvStatus.setText("点击查看物流信息");
					}
				}else{
					holder.tvStatus.setText("");
				}
			}
			
			// The label chosen above is cleared here, so this branch leaves tvStatus with empty
			// text.
			holder.tvStatus.setText("");
		}else{
			//2 待收货 
		
			//wuliu
			if("Y".equals(myOrder.getispreorder())){
				if(!"2".equals(type)){
				  if("1004".equals(myOrder.getdeliverymode())){//配送方式
					  holder.tvStatus.setText("查看自提点");
				  }else if("1003".equals(myOrder.getdeliverymode())){
					  holder.tvStatus.setText("点击查看马夫位置");
				  }else{
					  holder.tvStatus.setText("点击查看物流信息");
				  }
				}else{
					holder.tvStatus.setText("");
				}
			}else{
					if(!"2".equals(type)){
						if("1004".equals(myOrder.getdeliverymode())){//配送方式
							holder.tvStatus.setText("查看自提点");
						}else if("1003".equals(myOrder.getdeliverymode())){
							
							if("1".equals(type)){
								holder.tvStatus.setText("点击查看马仔位置");
								// This is the only place the status view is made visible; no other
								// path in this method changes its visibility.
								holder.tvStatus.setVisibility(View.VISIBLE);
							}else{
								holder.tvStatus.setText("点击查看马仔位置");
							}
						}else{
							holder.tvStatus.setText("点击查看物流信息");
						}
					}else{
						holder.tvStatus.setText("");
					}
			}
			
			// As in the first branch, the label is cleared after being chosen.
			holder.tvStatus.setText("");
		}
		
		holder.tvStatus.setId(position);
		// Reads the entry from the view id at click time. Modes "1003" and "1005" only show a
		// toast when sr is empty or "0". Modes "1001" and "1002" open ActRoute with the order id
		// as the "orderid" extra. Any other mode does nothing.
		holder.tvStatus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = v.getId();
				MyOrderItem Order = items.get(index).getMyOrderItem();
				if(("1003".equals(Order.getdeliverymode()) || "1005".equals(Order.getdeliverymode()))){ //派送方式
					if(TextUtils.isEmpty(Order.getsr()) || "0".equals(Order.getsr())) {
						Utils.ShowToast(context, "暂无物流信息");
					}
				}else if("1001".equals(Order.getdeliverymode()) || "1002".equals(Order.getdeliverymode())){
					Bundle bundle = new Bundle();
					bundle.putString("orderid", Order.getorderid());
					Intent intent = new Intent(context,ActRoute.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		
		// Totals are kept as strings and reparsed with Float.parseFloat on each pass, so a
		// non-numeric orderqty throws NumberFormatException. Quantities "2" and "3" give count
		// "5.0".
		String count = "0";          //商品总数量
		String menoy = "0";          //剩余支付金额
		String payamount = "0";      //已支付金额
		boolean bPay = false;
		for(int i=0; i<item.getMyOrders().size(); i++){
			MyOrderItem temp = item.getMyOrders().get(i);
			count = (Float.parseFloat(count) + Float.parseFloat(temp.getorderqty())) + ""; //总数量
			
			//预采购和合单
			String pre = "";
			if("Y".equals(temp.getispreorder())){
				// Preorder unit price is wholesale × (1 + shopmarkup); appending to "" turns the
				// float into a string.
				pre += Utils.mul(Float.parseFloat(temp.getwholesale()), Utils.floatAdd("1", AppJsxmshop.getInstance().shopmarkup));
			}else{
				pre = temp.getorderamount();
			}
			// For each line item: menoy = menoy + unit price × qty + carriage − bonusbalance.
			// Starting at 0 with price 10, qty 2, carriage 5 and bonus 3, menoy becomes 22.
			menoy = Utils.floattract(Float.toString(Utils.floatAdd(Float.toString(Utils.floatAdd(menoy, Float.toString(Utils.mul(Float.parseFloat(pre), Float.parseFloat(temp.getorderqty())))))
							, temp.getcarriage())), temp.getbonusbalance()) + "";  //尚需支付的金额 ，单负数为奖金比支付或者提现多  不需支付
			//奖金已经在上面减去了
			
			//支付
			if("3202".equals(temp.getpaymentstatus()) && "N".equals(temp.getispreorder()) && ("订单受理".equals(temp.getorderstatus()))){
				bPay = true;
			}
			
			
			//已支付
			String tMenoy = temp.getpayamount();
			// An empty paid amount counts as zero instead of failing the addition.
			if(TextUtils.isEmpty(tMenoy)) tMenoy = "0";
			payamount = Utils.floatAdd(payamount, tMenoy) + "";
		}
		
		// Any amount already paid is shown in place of the computed remaining amount.
		if(Float.parseFloat(payamount)>0){
			holder.tvMenoy.setText(payamount);
		}else{
			holder.tvMenoy.setText(menoy);
		}
		
		if("Y".equals(myOrder.getispreorder())){
			//预采购没有按钮
			holder.llPannel.setVisibility(View.GONE);
			holder.tvCount.setText(String.format(context.getResources().getString(R.string.msg_my_order_count), count));
		}else{
			// Types "1" and "2", or any of the listed shipping statuses, hide the button panel.
			// Type "2" keeps the plain count text. Otherwise the finished text is used, and the
			// comment button shows for mode "1003" when issrcomment is "N".
			if(("2".equals(type) || "1".equals(type) || ("出货指示".equals(myOrder.getorderstatus()) || "等待收货".equals(myOrder.getorderstatus()) || "等待出货".equals(myOrder.getorderstatus()) 
					|| "出货进行中".equals(myOrder.getorderstatus()) || "出货完成".equals(myOrder.getorderstatus())))){//待收货  已完成
				//待收货
				holder.llPannel.setVisibility(View.GONE);
				if("2".equals(type)){
					holder.tvCount.setText(String.format(context.getResources().getString(R.string.msg_my_order_count), count));
				}else{
					holder.tvCount.setText(String.format(context.getResources().getString(R.string.msg_my_order_finish), count));
					if(("1003".equals(myOrder.getdeliverymode())) && ("N".equals(myOrder.getissrcomment()))){
						//商责服务评论诱导
						//马仔快递
						holder.llPannel.setVisibility(View.VISIBLE);
						holder.btnComment.setVisibility(View.VISIBLE);
						holder.btnPay.setVisibility(View.GONE);
						holder.btnCancle.setVisibility(View.GONE);
					}
				}
			}else{
				//待付款
				holder.btnComment.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.VISIBLE);
				holder.btnCancle.setVisibility(View.VISIBLE);
				holder.llPannel.setVisibility(View.VISIBLE);
				
				holder.tvCount.setText(String.format(context.getResources().getString(R.string.msg_my_order_count), count));
			}
		}
		
		// On type "0" the panel shows only if the pay button is visible, and the comment button is
		// always hidden.
		if("0".equals(type)){
			if(holder.btnPay.getVisibility() == View.GONE){
				holder.llPannel.setVisibility(View.GONE);
			}
			holder.btnComment.setVisibility(View.GONE);
		}
		
		//判断是否存在待支付
		if(bPay){
			holder.btnComment.setVisibility(View.GONE);
			holder.btnPay.setVisibility(View.VISIBLE);
			holder.btnCancle.setVisibility(View.VISIBLE);
			holder.llPannel.setVisibility(View.VISIBLE);
			holder.tvCount.setText(String.format(context.getResources().getString(R.string.msg_my_order_count), count));
		}
		

		//取消
		holder.btnCancle.setId(position);
		// Confirming the dialog starts a thread that calls publicClass with the order id. context
		// must be an Activity for the runOnUiThread cast, and the result map is expected to hold
		// "success" and "msg" strings. A null result object shows nothing.
		holder.btnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is captured at click time so that the row that was actually clicked is
				// removed, on the UI thread together with the refresh.
				final int index = v.getId();
				final MyOrderItem Order = items.get(index).getMyOrderItem();
				
				String msg = context.getResources().getString(R.string.msg_cancel_order_title);
				new DialogBasic.Builder(context)
				.setTitle(R.string.msg_dialog_title)
				.setMessage(msg)
				.setPositiveButton(R.string.filed_dialog_queren,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								new Thread() {
									public void run() {
										publicClass order = publicClass.getInstance(47, Order.getorderid(), 0);
										if(order.getObject()!= null){
											final Map<String, Object> obj = order.getObject();
											if(((String)obj.get("success")).equals("true")){
												((Activity)context).runOnUiThread(new Runnable(){
													@Override
													public void run() {
														// Removes the entry, then notifyDataSetChanged
														// rebinds every row, so view ids pick up the shifted
														// positions.
														items.remove(index);
														Utils.ShowToast(context.getApplicationContext(), (String)obj.get("msg"));
														notifyDataSetChanged();
													}
												});
											}else{
												((Activity)context).runOnUiThread(new Runnable(){
													@Override
													public void run() {
														Utils.ShowToast(context.getApplicationContext(), (String)obj.get("msg"));
														notifyDataSetChanged();
													}
												});
											}
										}
									}
								}.start();
								
							}
						})
				.setNegativeButton(R.string.filed_dialog_cancel,
						new DialogInterface.OnClickListener() {
							// The cancel choice has no action of its own.
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {

							}
						}).show();
			}
		});
		
		//售后
		if("1".equals(type)){
			holder.btnDrawback.setId(position);
			if("N".equals(myOrder.getisservices())){
				holder.btnCancle.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.GONE);
				holder.llPannel.setVisibility(View.VISIBLE);
				holder.btnDrawback.setVisibility(View.GONE);
				holder.btnDrawback.setText("申请售后");
				holder.btnDrawback.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.eventViewAS(v, Integer.parseInt(type));
					}
				});
			}else{
				holder.btnCancle.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.GONE);
				holder.llPannel.setVisibility(View.VISIBLE);
				holder.btnDrawback.setVisibility(View.GONE);
				holder.btnDrawback.setText("售后进程");
				holder.btnDrawback.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.eventViewASView(v, Integer.parseInt(type));
					}
				});
			}
		}
		
		// The same recycled view is returned, now carrying the holder tag so later binds can reuse
		// it.
		return convertView;
	}
	
	/**
	 * Caches the row's child views once per inflated row, so rebinding avoids repeated
	 * findViewById calls.
	 */
	class ViewHolder {
		TextView tvOrderId;     //订单号
		TextView tvStatus;      //状态
		TextView tvCount;       //数量
		TextView tvDate;        //日期
		TextView tvMenoy;       //价格
		Button btnCancle;      //订单取消
		Button btnPay;         //订单付款
		Button btnComment;    //商品评论
		MyListView lvList;     //产品对应的listview
		Button btnDrawback;   //售后
		LinearLayout llPannel;   //按钮
		LinearLayout llDate; //订单时刻日期
	}
}
