/*
 * Robolectric tests of the my-orders screen, each run after logging in against the server that
 * WithShopServer starts. Helpers open ActMyOrder for an order type, build a list row through the
 * adapter, and read that row's texts and buttons. The tests then check the rows shown for each
 * type, the cancel confirmation and its effect on both the screen and the server, and what taps on
 * the status, order id and buttons open. The server's state is read back through searchMyOrderList
 * in status.
 */
package com.eltevan.jsxmshop;

import static com.eltevan.jsxmshop.Launch.busy;
import static com.eltevan.jsxmshop.Launch.login;
import static com.eltevan.jsxmshop.Launch.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevan.jsxmshop.api.cs.searchMyOrderList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActMyOrderTest extends WithShopServer {

	static ActMyOrder open(String type) throws Exception {
		// setup runs the full create-to-resume lifecycle with the order type as the type extra,
		// and settle runs before the caller reads the list.
		ActMyOrder orders = Robolectric.buildActivity(ActMyOrder.class, new Intent().putExtra("type", type)).setup().get();
		settle();
		return orders;
	}

	static View row(ActMyOrder orders, int position) {
		// A null convertView asks the adapter for a new row, so each call gives a separate view
		// that is not attached to the list.
		return orders.lvOrder.getAdapter().getView(position, null, orders.lvOrder);
	}

	static String text(View row, int id) {
		View view = row.findViewById(id);
		// A hidden control reads as an empty string, so joined assertions simply leave it out.
		return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
	}

	/** 行中显示该文字的控件 */
	static View find(View row, String text) {
		ArrayList<View> found = new ArrayList<View>();
		row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// The text match is a case-insensitive containment; with no match, get(0) throws, so a
		// bare call works as an assertion that the text is shown.
		return found.get(0);
	}

	/** 按钮：0 取消订单，1 去支付，2 售后 */
	static View button(View row, int index) {
		return ((ViewGroup) row.findViewById(R.id.ll_pannel)).getChildAt(index);
	}

	static String status(String employeeno, String type, int position) {
		// Reads the status from the server's list for that employee and type, not from the screen.
		return searchMyOrderList.getInstance(employeeno, type).get(position).getMyOrderItem().getorderstatus();
	}

	@Test
	public void showsOrdersByDayWithCountsAmountsAndButtons() throws Exception {
		login("13800000001", "123456");
		ActMyOrder orders = open("0");
		assertEquals(3, orders.lvOrder.getAdapter().getCount());
		View paid = row(orders, 0), owed = row(orders, 1), older = row(orders, 2);
		find(paid, "D002");
		assertEquals("2026年12月10日 共1.0件商品 25.0", text(paid, R.id.tv_date) + " " + text(paid, R.id.tv_count) + " " + text(paid, R.id.tv_menoy));
		assertEquals(1, ((ListView) paid.findViewById(R.id.lv_list)).getAdapter().getCount());
		// 同一天的订单只有第一行显示日期；未付款的显示尚需支付的金额 49.9 × 2 + 5 − 3
		assertEquals(View.GONE, owed.findViewById(R.id.ll_date).getVisibility());
		// Worked: 49.9 × 2 = 99.8, plus 5 is 104.8, minus 3 is 101.8.
		assertEquals("共2.0件商品 101.8", text(owed, R.id.tv_count) + " " + text(owed, R.id.tv_menoy));
		assertEquals(View.VISIBLE, button(owed, 1).getVisibility());
		assertEquals(View.VISIBLE, button(owed, 0).getVisibility());
		assertEquals("2026年11月30日", text(older, R.id.tv_date));

		// 已完成的订单
		View finished = row(open("1"), 0);
		assertEquals("共2.0件商品，已完成", text(finished, R.id.tv_count));
		// A finished order hides the pay button.
		assertEquals(View.GONE, button(finished, 1).getVisibility());
		// 待收货的订单没有按钮
		assertEquals(View.GONE, row(open("2"), 0).findViewById(R.id.ll_pannel).getVisibility());

		// 预下单：批发价 10 × (1 + 0.2) × 2
		login("13800000002", "123456");
		View preorder = row(open("0"), 0);
		// Worked: 10 × 1.2 = 12 per piece, × 2 pieces = 24.0; a pre-order row then shows no
		// buttons at all.
		assertEquals("共2.0件商品 24.0", text(preorder, R.id.tv_count) + " " + text(preorder, R.id.tv_menoy));
		assertEquals(View.GONE, preorder.findViewById(R.id.ll_pannel).getVisibility());
	}

	/**
	 * Taps the row's cancel button and checks the confirmation text, then answers with the given
	 * dialog button. It polls every 20 ms while Launch reports busy and settles only at the end,
	 * so the caller sees the result only after it has gone through the UI thread.
	 */
	static void answerCancel(ActMyOrder orders, int position, int button) throws Exception {
		int count = orders.lvOrder.getAdapter().getCount();
		button(row(orders, position), 0).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要取消该订单吗？", shadowOf(dialog).getMessage().toString());
		shadowOf(Looper.getMainLooper()).idle();
		dialog.getButton(button).performClick();
		// 按钮的处理启动后台线程；线程结束后、界面线程处理结果之前，列表的数据不变
		shadowOf(Looper.getMainLooper()).runOneTask();
		while (busy())
			Thread.sleep(20);
		assertEquals(count, orders.lvOrder.getAdapter().getCount());
		settle();
	}

	@Test
	public void cancelConfirmedRefusedAndDismissed() throws Exception {
		login("13800000001", "123456");
		ActMyOrder orders = open("0");
		// Position 1 is the unpaid order D001; confirming removes it, which leaves two rows.
		answerCancel(orders, 1, DialogInterface.BUTTON_POSITIVE);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(2, orders.orders.size());
		// The server still lists the cancelled order under type "0", now with the cancelled
		// status.
		assertEquals("订单取消", status("E001", "0", 1));

		// 已取消的订单，服务器拒绝
		answerCancel(orders, 1, DialogInterface.BUTTON_POSITIVE);
		// After the removal, position 1 holds D005, which is already cancelled, so the server
		// answers false and its message is toasted.
		assertEquals("订单不存在或已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(2, orders.orders.size());

		// 取消对话框：不请求服务器
		answerCancel(orders, 0, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, orders.orders.size());
		assertEquals("订单受理", status("E001", "0", 0));
	}

	@Test
	public void statusTapOpensRouteOrToastsWithoutRoute() throws Exception {
		login("13800000001", "123456");
		ActMyOrder shipping = open("2");
		View row = row(shipping, 0);
		((ViewGroup) find(row, "D003").getParent()).getChildAt(1).performClick();
		// Tapping the control next to the order id starts the route screen for that order.
		Intent route = shadowOf(shipping).getNextStartedActivity();
		assertEquals("D003", route.getStringExtra("orderid"));
		ActRoute actRoute = Robolectric.buildActivity(ActRoute.class, route).setup().get();
		settle();
		// The route screen's content root has a ListView as its first child, with one row per
		// route line.
		ListView lines = (ListView) ((ViewGroup) actRoute.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals("2026-12-08 14:00  商品已出库", lines.getAdapter().getItem(0));

		// 1003 马仔配送，没有sr
		View row1003 = row(open("0"), 0);
		((ViewGroup) find(row1003, "D002").getParent()).getChildAt(1).performClick();
		// An order with no route lines toasts instead of starting an activity.
		assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
	}

	static void assertDialog(String title, String message) {
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(title, dialog.getTitle().toString());
		assertEquals(message, dialog.getMessage().toString());
	}

	@Test
	public void orderIdPayAndAfterSalesShowTheOrder() throws Exception {
		login("13800000001", "123456");
		ActMyOrder orders = open("0");
		// 复用的行绑定到已取消的订单D005：点击订单号不再显示原来那一行的订单
		View recycled = orders.lvOrder.getAdapter().getView(2, row(orders, 0), orders.lvOrder);
		find(recycled, "D005").performClick();
		// Null means that no dialog was shown at all, since none was opened earlier in this test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		View row = row(orders, 1);
		find(row, "D001").performClick();
		// The order id opens a details dialog, and its amount matches the 101.8 shown in the row.
		assertDialog("订单详情", "订单号：D001\n状态：订单受理\n金额：101.8");
		button(row, 1).performClick();
		// The pay button shows the same order data under a different title.
		assertDialog("去支付", "订单号：D001\n状态：订单受理\n金额：101.8");

		// 售后按钮由适配器隐藏，点击仍交给ActMyOrder
		View afterSales = button(row(open("1"), 0), 2);
		assertEquals("申请售后", ((TextView) afterSales).getText().toString());
		afterSales.performClick();
		assertDialog("申请售后", "订单号：D004\n状态：出货完成\n金额：50.0");
	}
}
