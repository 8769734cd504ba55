package com.eltevan.jsxmshop.Interface;

import android.view.View;

/**
 * 类说明：我的订单列表的点击回调，v.getId()是订单所在的行
 **/
public interface EventClick {
	// 查看订单
	void eventViewOrderClick(View v, int type);

	// 去支付
	void eventClick(View v);

	// 申请售后
	void eventViewAS(View v, int type);

	// 售后进程
	void eventViewASView(View v, int type);
}
