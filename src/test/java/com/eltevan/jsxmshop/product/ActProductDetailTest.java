/*
 * Robolectric tests of the product page and its login, cart, share, call, evaluation, back and
 * scroll behaviour, each run against a fresh server from WithShopServer. Tests log in through
 * Launch when a user is needed, open the page with openProduct, and act through clicks that settle
 * afterwards. They assert on shown texts, the cart badge, app-wide fields in AppJsxmshop and the
 * intents the page starts. Server carts are checked through searchCustomerCardList or a raw POST,
 * so the assertions depend on the data the server loads at start, such as the one line already in
 * each checked cart.
 */
package com.eltevan.jsxmshop.product;

import static com.eltevan.jsxmshop.Launch.login;
import static com.eltevan.jsxmshop.Launch.openProduct;
import static com.eltevan.jsxmshop.Launch.productIntent;
import static com.eltevan.jsxmshop.Launch.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevan.jsxmshop.ActLogin;
import com.eltevan.jsxmshop.ActMain;
import com.eltevan.jsxmshop.AppJsxmshop;
import com.eltevan.jsxmshop.Launch;
import com.eltevan.jsxmshop.R;
import com.eltevan.jsxmshop.WithShopServer;
import com.eltevan.jsxmshop.api.cs.baseRequest;
import com.eltevan.jsxmshop.api.cs.searchCustomerCardList;
import com.eltevan.jsxmshop.api.vo.CustomerCardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActProductDetailTest extends WithShopServer {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		settle();
	}

	static String post(String api, String form) throws Exception {
		// Sends a raw form POST straight to the server at the app's base URL and returns the body,
		// bypassing the app's request classes.
		HttpURLConnection conn = (HttpURLConnection) new URL(baseRequest.BASE_URL + api).openConnection();
		conn.setDoOutput(true);
		conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	static List<CustomerCardItem> cart(int code, String employeeno) {
		// Reads the lines of one cart code for one employee, as the app's request class returns
		// them.
		return searchCustomerCardList.getInstance(code, employeeno).getArrayList();
	}

	@Test
	public void loginSetsUserFieldsAndWrongPasswordShowsServerMsg() throws Exception {
		// A wrong password toasts the server's message, keeps the login screen open and leaves
		// employeeno empty.
		ActLogin wrong = login("13800000001", "bad");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(wrong.isFinishing());
		assertEquals("", AppJsxmshop.getInstance().employeeno);

		// A successful login finishes ActLogin and fills the app-wide user fields, including the
		// markup of 0.2.
		assertTrue(login("13800000002", "123456").isFinishing());
		AppJsxmshop app = AppJsxmshop.getInstance();
		assertEquals("E002 13800000002 1001 0.2 上海市上海市浦东新区", app.employeeno + " " + app.PhoneNumber + " "
				+ app.usertype + " " + app.shopmarkup + " " + app.Address + app.Province + app.City + app.District);
	}

	@Test
	public void showsProductForOrdinaryUser() throws Exception {
		login("13800000001", "123456");
		ActProductDetail detail = openProduct("P1001", "1", "1", "N");
		assertEquals("东北大米 5kg", text(detail, R.id.tv_product_desc));
		assertEquals("商品编号：P1001", text(detail, R.id.tv_sales_no));
		// The ordinary user's price is shown with two decimals, while the computed prices in later
		// tests show one.
		assertEquals("￥49.90", text(detail, R.id.tv_unit_price));
		assertEquals("市场价：￥59.9", text(detail, R.id.tv_marketprice));
		assertTrue((detail.tvMrketprice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("5kg\n真空包装", text(detail, R.id.tv_product_guige));
		assertEquals("已售120件", text(detail, R.id.tv_praisenum));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Compares against tomorrow's month and day, taken from the clock at test time.
		assertTrue(text(detail, R.id.tv_date).contains(new SimpleDateFormat("MM月dd日").format(tomorrow.getTime())));
		assertEquals("北京市朝阳区建国路1号", text(detail, R.id.tv_default_add));
		// Both web views were loaded with HTML built around the image names through
		// loadDataWithBaseURL.
		assertTrue(shadowOf(detail.wvTopContents).getLastLoadDataWithBaseURL().data.contains("img/P1001.png"));
		assertTrue(shadowOf(detail.wvContents).getLastLoadDataWithBaseURL().data.contains("P1001-detail.png"));
		assertEquals(View.GONE, detail.viewEmpty.getVisibility());
		// 普通用户的购物车只读33
		assertEquals("2", text(detail, R.id.tv_my_car_count));

		// 图文详细是网址时直接打开
		assertEquals("http://localhost:8089/detail/P1002.html", shadowOf(openProduct("P1002", "1", "1", "N").wvContents).getLastLoadedUrl());
	}

	@Test
	public void wholesaleUserSeesMarkupPriceAndBothCartsInBadge() throws Exception {
		login("13800000002", "123456");
		ActProductDetail detail = openProduct("P1001", "1", "1", "N");
		// 48.0 is the wholesale price × (1 + 0.2), where 0.2 is the markup set at login.
		assertEquals("￥48.0", text(detail, R.id.tv_unit_price));
		assertEquals("上海市上海市浦东新区", text(detail, R.id.tv_default_add));
		// The wholesale user's badge counts both carts, unlike the ordinary user's badge, which
		// counts only cart 33.
		assertEquals("4", text(detail, R.id.tv_my_car_count));
		// 不是批发价页面时显示原价
		assertEquals("￥49.9", text(openProduct("P1001", "1", "0", "N"), R.id.tv_unit_price));
	}

	@Test
	public void unknownOrUnreachableProductShowsEmptyView() throws Exception {
		// Not logged in; an unknown product shows the empty view and hides the share icon.
		ActProductDetail unknown = openProduct("P9999", "1", "1", "N");
		assertEquals(View.VISIBLE, unknown.viewEmpty.getVisibility());
		assertEquals(View.INVISIBLE, unknown.findViewById(R.id.iv_share).getVisibility());

		// With the server stopped, every request fails, and this also ends in the empty view.
		server.stop(0);
		assertEquals(View.VISIBLE, openProduct("P1001", "1", "1", "N").viewEmpty.getVisibility());
		// Reassigning the field gives the @After stop in WithShopServer a running server to act
		// on.
		server = Launch.startServer();
	}

	@Test
	public void servicePhoneIsFetchedAndDialed() throws Exception {
		ActProductDetail detail = openProduct("P1002", "1", "1", "N");
		// Opening the page is enough to fetch the service phone into the app object, without
		// logging in.
		assertEquals("400-800-1234", AppJsxmshop.getInstance().customerPhone);
		click(detail, R.id.tv_call);
		Intent dial = shadowOf(detail).getNextStartedActivity();
		// Dialing uses a view intent on a tel: URI, which opens the dialer rather than placing the
		// call.
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());
	}

	@Test
	public void quantityNeverBelowOne() throws Exception {
		ActProductDetail detail = openProduct("P1002", "1", "1", "N");
		click(detail, R.id.iv_pls);
		assertEquals("2", text(detail, R.id.tv_count));
		click(detail, R.id.iv_minis);
		click(detail, R.id.iv_minis);
		// Trace: 1, a plus tap gives 2, then two minus taps give 1 and a refused step, so the
		// count stays 1 and a toast appears.
		assertEquals("1", text(detail, R.id.tv_count));
		assertEquals("数量不能少于1件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void colourAndStyleTagsSelectOneAtATime() throws Exception {
		ActProductDetail detail = openProduct("P1001", "1", "1", "N");
		assertEquals(2, detail.mRadioGroup_Color_content.getChildCount());
		TextView white = (TextView) detail.mRadioGroup_Color_content.getChildAt(0);
		TextView yellow = (TextView) detail.mRadioGroup_Color_content.getChildAt(1);
		assertEquals("白色", white.getText().toString());
		white.performClick();
		yellow.performClick();
		// Selecting a colour deselects the previous one, and colorid keeps the selected tag's id.
		assertFalse(white.isSelected());
		assertTrue(yellow.isSelected());
		assertEquals("C02", detail.colorid);
		detail.mRadioGroup_content.getChildAt(1).performClick();
		assertEquals("S02", detail.styleid);

		ActProductDetail plain = openProduct("P1002", "1", "1", "N");
		// A product without colours or styles hides both sections.
		assertEquals(View.GONE, plain.viewColor.getVisibility());
		assertEquals(View.GONE, plain.viewStyle.getVisibility());
	}

	@Test
	public void addToCarWithoutLoginOpensLogin() throws Exception {
		ActProductDetail detail = openProduct("P1002", "1", "1", "N");
		click(detail, R.id.tv_add_car);
		// Nothing is added; the page starts the login screen instead.
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ActLogin.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("type"));
	}

	@Test
	public void addToCarNeedsColourAndStyle() throws Exception {
		login("13800000001", "123456");
		ActProductDetail detail = openProduct("P1001", "1", "1", "N");
		click(detail, R.id.tv_add_car);
		assertEquals("请选择颜色款式", ShadowToast.getTextOfLatestToast());
		detail.mRadioGroup_Color_content.getChildAt(0).performClick();
		// ll_add_car runs the same check, and a colour without a style is still refused.
		click(detail, R.id.ll_add_car);
		assertEquals("请选择颜色款式", ShadowToast.getTextOfLatestToast());
		// The cart keeps its single earlier line, so nothing reached the server.
		assertEquals(1, cart(33, "E001").size());
	}

	@Test
	public void addToCarAddsToBadgeAndServerCart() throws Exception {
		login("13800000001", "123456");
		ActProductDetail detail = openProduct("P1001", "1", "1", "N");
		detail.mRadioGroup_Color_content.getChildAt(0).performClick();
		detail.mRadioGroup_content.getChildAt(0).performClick();
		click(detail, R.id.iv_pls);
		click(detail, R.id.iv_pls);
		// Two plus taps make the quantity 3, so the badge goes from 2 to 5.
		click(detail, R.id.tv_add_car);
		assertEquals("已成功加入购物车", ShadowToast.getTextOfLatestToast());
		assertEquals("5", text(detail, R.id.tv_my_car_count));
		// After a successful add, the quantity resets to 1 and the app-wide count matches the
		// badge.
		assertEquals("1", text(detail, R.id.tv_count));
		assertEquals(5, AppJsxmshop.getInstance().iMyCarCount);
		List<CustomerCardItem> cart = cart(33, "E001");
		assertEquals(2, cart.size());
		// The new line is appended after the existing one, with quantity 3.
		assertEquals("P1001 3", cart.get(1).getsaleno() + " " + cart.get(1).getOrderqty());
	}

	@Test
	public void preOrderGoesToSecondCartAtMarkupPrice() throws Exception {
		login("13800000002", "123456");
		ActProductDetail detail = openProduct("P1002", "1", "1", "Y");
		// A pre-order page hides the share icon.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_share).getVisibility());
		click(detail, R.id.tv_add_car);
		// The badge goes from the wholesale user's 4 to 5.
		assertEquals("5", text(detail, R.id.tv_my_car_count));
		// 批发用户的价格：批发价 × (1 + shopmarkup)，和页面显示的一样，加入预下单的购物车28
		assertEquals("￥24.0", text(detail, R.id.tv_unit_price));
		// The raw cart answer shows the price the app sent, the string "24.0", which matches the
		// page.
		assertTrue(post("searchCustomerCardList", "code=28&employeeno=E002").contains("\"price\":\"24.0\""));
		// Cart 28 now holds its earlier line plus the new one.
		assertEquals(2, cart(28, "E002").size());
	}

	@Test
	public void addToCarRefusedShowsServerMsg() throws Exception {
		login("13800000001", "123456");
		ActProductDetail detail = openProduct("P1002", "1", "1", "N");
		for (int i = 0; i < 5; i++)
			click(detail, R.id.iv_pls);
		// Five plus taps make the quantity 6, above the stock the server holds, so the server
		// refuses and its message is toasted.
		click(detail, R.id.tv_add_car);
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(detail, R.id.tv_my_car_count));
		// A refused add leaves the badge, the quantity and the server cart as they were.
		assertEquals("6", text(detail, R.id.tv_count));
		assertEquals(1, cart(33, "E001").size());

		// 商品不存在：批发用户的价格无从计算，不请求下单
		login("13800000002", "123456");
		click(openProduct("P9999", "1", "1", "N"), R.id.tv_add_car);
		assertEquals("该商品已下架或不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOpensPanelAndSharesThroughSdk() throws Exception {
		// 分享信息还没有返回时
		ActProductDetail early = Robolectric.buildActivity(ActProductDetail.class, productIntent("P1001", "1", "1", "N")).create().get();
		early.findViewById(R.id.iv_share).performClick();
		assertEquals("不支持共享", ShadowToast.getTextOfLatestToast());
		settle();

		ActProductDetail detail = openProduct("P1001", "1", "1", "N");
		click(detail, R.id.iv_share);
		assertEquals(View.VISIBLE, detail.llShare.getVisibility());
		// The share title is stored app-wide once the page has loaded.
		assertEquals("东北大米 5kg", AppJsxmshop.getInstance().share_title);
		// 另一个商品页面的分享信息不影响本商品的链接
		openProduct("P1002", "1", "1", "N");
		click(detail, R.id.rl_weixin);
		// Tapping rl_weixin closes the panel and starts a send intent.
		assertEquals(View.GONE, detail.llShare.getVisibility());
		Intent send = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("东北大米 5kg", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The link uses the port the test server really listens on, while the image URL checked
		// next is a fixed value from the data.
		assertEquals("东北大米 5kg ￥49.9\nhttp://localhost:" + server.getAddress().getPort() + "/share/P1001",
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("http://localhost:8089/img/P1001.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		// Success is toasted as soon as the send intent is started.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		// An unknown product has no share info, so sharing is refused.
		click(openProduct("P9999", "1", "1", "N"), R.id.iv_share);
		assertEquals("不支持共享", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void evaluateListsThatProductsEvaluations() throws Exception {
		ActProductDetail detail = openProduct("P1001", "1", "1", "N");
		click(detail, R.id.ll_evaluate);
		Intent next = shadowOf(detail).getNextStartedActivity();
		// The evaluation screen receives the product number as saleno.
		assertEquals("P1001", next.getStringExtra("saleno"));
		ActEvaluate evaluate = Robolectric.buildActivity(ActEvaluate.class, next).setup().get();
		settle();
		// ActEvaluate's content root holds the ListView filled by showRows as its first child.
		ListView rows = (ListView) ((ViewGroup) evaluate.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("张女士：米很香，包装完好", rows.getAdapter().getItem(0));
	}

	@Test
	public void carButtonShowsMainsCart() throws Exception {
		// A main screen must exist first, and its content fragment starts hidden.
		ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
		settle();
		assertTrue(main.getFragmentManager().findFragmentById(android.R.id.content).isHidden());
		ActProductDetail detail = openProduct("P1002", "1", "1", "N");
		click(detail, R.id.iv_car);
		assertTrue(detail.isFinishing());
		// The cart button finishes the product page and makes main's content fragment visible.
		assertFalse(main.getFragmentManager().findFragmentById(android.R.id.content).isHidden());
	}

	@Test
	public void backReloadsCartAndReturnsOkForCartType() throws Exception {
		ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
		settle();
		ListView lines = (ListView) main.getFragmentManager().findFragmentById(android.R.id.content).getView();
		// Before login, the cart list is empty.
		assertEquals(0, lines.getAdapter().getCount());
		login("13800000001", "123456");
		// Opened with type "0", as the cart opens it, the page returns RESULT_OK on back, and
		// main's cart reloads with the logged-in user's line.
		ActProductDetail detail = openProduct("P1002", "0", "1", "N");
		click(detail, R.id.tv_backup);
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals("土鸡蛋 30枚  x2", lines.getAdapter().getItem(0));

		// 购物车中的商品打开商品详细，type为0
		lines.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("P1002 0", next.getStringExtra("saleno") + " " + next.getStringExtra("type"));

		ActProductDetail other = openProduct("P1002", "1", "1", "N");
		// Opened with type "1", the hardware back key finishes the page with RESULT_CANCELED.
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
	}

	@Test
	public void goToTopAppearsAfterScrollingAndScrollsUp() throws Exception {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);// 用户点击时处于触摸模式
		ActProductDetail detail = openProduct("P1001", "1", "1", "N");
		detail.mScrollView.scrollTo(0, 200);
		// A move event after scrollTo lets the page react to the new scroll position and show the
		// go-to-top button.
		detail.mScrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
		assertEquals(View.VISIBLE, detail.ivGoto.getVisibility());
		// Robolectric不绘制，平滑滚动不会前进
		detail.mScrollView.setSmoothScrollingEnabled(false);
		click(detail, R.id.iv_gogo);
		assertEquals(0, detail.mScrollView.getScrollY());
		// Once the page is back at the top, the button hides again.
		assertEquals(View.GONE, detail.ivGoto.getVisibility());
	}
}
