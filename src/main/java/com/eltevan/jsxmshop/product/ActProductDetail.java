/*
 * Shows one product's detail page, keyed by the saleno extra: its picture and description in two
 * WebViews, price, spec, delivery dates, selectable style and color tags, a quantity stepper,
 * add-to-cart, a cart badge and a share panel. Data comes in through mHandler: a start message
 * launches a worker Thread that calls one search or order API and stores the result in a field.
 * That thread then sends a follow-up message whose set method runs on the main thread and fills
 * the views. Messages 1 and 2 show and hide the loading indicator around this work. The fields
 * colorid, styleid, byCount and sTotal hold the user's choices and the running cart count, shared
 * by the click handler and these methods.
 */
package com.eltevan.jsxmshop.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevan.jsxmshop.ActBase;
import com.eltevan.jsxmshop.ActLogin;
import com.eltevan.jsxmshop.ActMain;
import com.eltevan.jsxmshop.AppJsxmshop;
import com.eltevan.jsxmshop.R;
import com.eltevan.jsxmshop.api.cs.addOrder;
import com.eltevan.jsxmshop.api.cs.searchCustomerCardList;
import com.eltevan.jsxmshop.api.cs.searchMainProductColorList;
import com.eltevan.jsxmshop.api.cs.searchMainProductStyleList;
import com.eltevan.jsxmshop.api.cs.searchSalenoInfoDetail;
import com.eltevan.jsxmshop.api.cs.searchSharePara;
import com.eltevan.jsxmshop.api.cs.searchTelephone;
import com.eltevan.jsxmshop.api.vo.CustomerCardItem;
import com.eltevan.jsxmshop.api.vo.addOrderItem;
import com.eltevan.jsxmshop.api.vo.productColorItem;
import com.eltevan.jsxmshop.api.vo.productStyleItem;
import com.eltevan.jsxmshop.ctrl.AnimateFirstDisplayListener;
import com.eltevan.jsxmshop.ctrl.ColumnHorizontalScrollView;
import com.eltevan.jsxmshop.main.ShopCarFragment;
import com.eltevan.jsxmshop.utils.AppManager;
import com.eltevan.jsxmshop.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 类说明：商品详细信息
 **/
@SuppressLint("SimpleDateFormat")
public class ActProductDetail extends ActBase {

	WebView wvContents;//商品图片
	WebView wvTopContents;//首页商品图片
	/**
	 * Quantity to add. The minus button keeps it at 1 or more, and it is reset to 1 after a
	 * successful add; tvCount shows it, and tvCount's text is what ThreadAddToCar sends.
	 */
	int byCount = 1;
	TextView tvCall;
	ImageView ivPls;//添加
	ImageView ivMinis;//减数量
	TextView tvCount;//显示数量
	
	TextView tvDesc, tvDesc1, tvSalesNo, tvMrketprice, tvPrice, tvGuige, tvDate, tvPraisenum, tvDefaultAdd;//商品描述，编号，市场价，价格，规格，送达时间,地址，下载
	View viewEmpty;
	ImageView ivProduct;//商品图片
	TextView tvMsg;//提示，
	TextView tvAddCar;//加入购物车
	LinearLayout llEvaluate;
	/**
	 * Pre-order flag from the extras. Null, empty or "N" mean an ordinary order; any other value
	 * hides the share button and switches the request code used by ThreadAddToCar.
	 */
	String ispreorder = "N";//预下单标志
	
	LinearLayout llTopWeb;
	
	View flCount;//购物车
	TextView tvMyCarCount;//购物车件数
	FrameLayout flShopCar;//购物车数量
	
	RelativeLayout rlQQ;//QQ
	RelativeLayout rlQQZone;//QQ空间
	RelativeLayout rlWeixin;//微信
	RelativeLayout rlWXcircle;//微信朋友圈
	RelativeLayout rlXinlang;//新浪微博
	FrameLayout flCancel;
	
	LinearLayout llShare;//分享信息
	
	LinearLayout llStyle, llColor, llPicDetail;
	View viewStyle, viewColor;
	
	/**
	 * Extra "type". When it is "0", leaving through the back key or tv_backup sets RESULT_OK
	 * before finishing.
	 */
	String type;//获取类型
	
	ImageView ivGoto;
	ScrollView mScrollView; 
	
	ImageView ivCar;//购物车
	LinearLayout llAddCar;//购物车
	
	String strContent;
	/**
	 * Product image URL set by setData. It fills the top WebView and is the share image when the
	 * share parameters carry no share_imageurl.
	 */
	String imageurl;
	private int mItemWidth = 80;
	LinearLayout llWeb;
	/**
	 * Tags of the chosen color and style, null until the user taps one. ThreadAddToCar refuses to
	 * order while a non-empty list has no selection.
	 */
	String colorid, styleid; // 保存选中颜色,款式
	
	private DisplayImageOptions options;// DisplayImageOption是用于设置图片显示的类
	public ImageLoader loader;
	int mScreenWidth = 0;// 屏幕宽度
	/**
	 * Cart badge total kept as a decimal string. setGenerData, setShopData and setAddToCar each
	 * parse it, add to it and write it back, so their amounts sum.
	 */
	String sTotal = "0";
	
	protected ColumnHorizontalScrollView mColumnHorizontalScrollView,
			mColumnHorizontalColorScrollView;
	protected LinearLayout mRadioGroup_content;// 存放款式标签
	protected LinearLayout mRadioGroup_Color_content;// 存放颜色标签

	/** 左阴影部分. */
	protected ImageView shade_left, shade_left1;
	/** 右阴影部分. */
	protected ImageView shade_right, shade_right1;

	protected LinearLayout ll_more_columns, ll_more_columns1;
	protected RelativeLayout rl_column,rl_column1;
	protected ImageView button_more_columns, button_more_columns1;
	/**
	 * Product number from the extras; every detail, style, color and share request is keyed by it.
	 */
	String saleno = "";
	// 保存返回的数据
	searchSalenoInfoDetail SalenoInfoDetail;
	/**
	 * Results of the two cart queries: CustomerCardList from message 45 and CustomerCardList2 from
	 * message 33.
	 */
	searchCustomerCardList CustomerCardList, CustomerCardList2;// 获取已加入购物车中的数据
	searchTelephone Telephone;// 获取电话号码
	addOrder Order;//下单
	searchMainProductColorList productColorList;//颜色集合
	searchMainProductStyleList productStyleList;// 保存款式集合
	searchSharePara sharePara;
	
	/**
	 * Item of the current loop step in setStyleData and setColorData, read by the Runnable created
	 * in that same step.
	 */
	productStyleItem subItem;//保存subItem对象
	productColorItem subColorItem;// 保存颜色子项
	
	/**
	 * Value of the "userType" extra, distinct from AppJsxmshop's usertype. The price rules compare
	 * this one to "1".
	 */
	String usertype = "";//获取用户类型
	/**
	 * 显示图片
	 */
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_product_detail);
		AppManager.getAppManager().addWxActivity(this);
		// Width argument for both tag strips' setParam calls; for example, a 1080-pixel screen
		// gives 280.
		mScreenWidth = Utils.getScreenWidth(ActProductDetail.this) - 800;
		
		// Reads the four extras; saleno must be present for the requests below to find the
		// product.
		Bundle bd = getIntent().getExtras();
		usertype = bd.getString("userType");
		saleno = bd.getString("saleno");
		type = bd.getString("type");
		ispreorder = bd.getString("ispreorder");
		viewEmpty = findViewById(R.id.ll_empty);
		viewEmpty.setVisibility(View.GONE);//先将空页面隐藏
		tvMsg = (TextView) findViewById(R.id.tv_msg);
		tvDesc1 = (TextView) findViewById(R.id.tv_desc);
		tvMsg.setText("");
		tvDesc1.setText(getResources().getString(R.string.filed_product_finish));
		
		// The customer-service phone is fetched only while the app-wide value is still empty, and
		// message 28 later stores it there.
		if (TextUtils.isEmpty(AppJsxmshop.getInstance().customerPhone))
			mHandler.sendEmptyMessage(27);
		
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.mipmap.ic_launcher)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.ic_launcher)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.ic_launcher)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();// 构建完成
		
		// 标题栏
		initTitle(true, true, "", ActProductDetail.this);
		// Init binds every view and builds the WebViews; the listeners and visibility changes that
		// follow rely on it having run.
		Init();
		ivSharp.setOnClickListener(clickListener);
		tvLeft.setOnClickListener(clickListener);
		
		// Null, empty or "N" is an ordinary order with sharing; anything else is a pre-order and
		// hides the share button.
		if (!TextUtils.isEmpty(ispreorder) && !TextUtils.equals("N", ispreorder)) {
			// 预下单,隐藏分享按钮
			ivSharp.setVisibility(View.INVISIBLE);
		}else {
			// 显示分享按钮
			ivSharp.setVisibility(View.VISIBLE);
		}
		
		// These four messages start their threads at once: share parameters, product detail,
		// styles and colors. They can finish in any order, and each applies its own result through
		// its follow-up message.
		mHandler.sendEmptyMessage(37);
		mHandler.sendEmptyMessage(13);
		mHandler.sendEmptyMessage(72);// 获取款式
		mHandler.sendEmptyMessage(74);// 获取颜色
		// A non-empty employeeno means a logged-in user. Message 45 loads one cart list for every
		// logged-in user; usertype 1001 or 1002 also loads a second list with 33. Both add into
		// sTotal, so the badge shows their sum, e.g. quantities 2 and 3 give 5.
		if (!TextUtils.isEmpty(AppJsxmshop.getInstance().employeeno)) {
			if ("1001".equals(AppJsxmshop.getInstance().usertype) || "1002".equals(AppJsxmshop.getInstance().usertype)) {
				mHandler.sendEmptyMessage(45);
				mHandler.sendEmptyMessage(33);// 购物车信息
			} else {
				mHandler.sendEmptyMessage(45);
			}
		} else {
			// Without login no cart query runs, so the badge stays hidden.
			flShopCar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 控件初始化
	 */
	private void Init() {
		// Views are looked up once here and kept in fields for the handler, the worker threads and
		// the click listener.
		tvCall = (TextView) findViewById(R.id.tv_call);
		tvAddCar = (TextView) findViewById(R.id.tv_add_car);
		tvMyCarCount = (TextView) findViewById(R.id.tv_my_car_count);
		tvCount = (TextView) findViewById(R.id.tv_count);
		tvDesc = (TextView) findViewById(R.id.tv_product_desc);
		tvSalesNo = (TextView) findViewById(R.id.tv_sales_no);
		tvPrice = (TextView) findViewById(R.id.tv_unit_price);
		tvMrketprice = (TextView) findViewById(R.id.tv_marketprice);
		tvGuige = (TextView) findViewById(R.id.tv_product_guige);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvPraisenum = (TextView) findViewById(R.id.tv_praisenum);
		tvDefaultAdd = (TextView) findViewById(R.id.tv_default_add);
		llEvaluate = (LinearLayout) findViewById(R.id.ll_evaluate);
		llShare = (LinearLayout) findViewById(R.id.ll_share_detail);
		llPicDetail = (LinearLayout) findViewById(R.id.ll_pic_detail);//图文详细页面
		llStyle = (LinearLayout) findViewById(R.id.ll_style);
		llColor = (LinearLayout) findViewById(R.id.ll_color);//颜色
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right);
		shade_left1 = (ImageView) findViewById(R.id.shade_left1);
		shade_right1 = (ImageView) findViewById(R.id.shade_right1);
		viewStyle = findViewById(R.id.view_style);
		viewColor = findViewById(R.id.view_color);
		flShopCar = (FrameLayout) findViewById(R.id.fl_shop_car);
		flCancel = (FrameLayout) findViewById(R.id.fl_cancel);
		rlQQ = (RelativeLayout) findViewById(R.id.rl_qq);//QQ分享
		rlQQZone = (RelativeLayout) findViewById(R.id.rl_qqzone);//QQ空间分享
		rlWeixin = (RelativeLayout) findViewById(R.id.rl_weixin);//微信分享
		rlWXcircle = (RelativeLayout) findViewById(R.id.rl_wxcircle);//微信朋友圈
		rlXinlang = (RelativeLayout) findViewById(R.id.rl_xinlang);//新浪微博
		mScrollView = (ScrollView) findViewById(R.id.sv_list);//滚动条三
		ivGoto = (ImageView) findViewById(R.id.iv_gogo);
		
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		mColumnHorizontalColorScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalColorScrollView);
		mRadioGroup_Color_content = (LinearLayout) findViewById(R.id.mRadioGroup_color_content);
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		button_more_columns = (ImageView) findViewById(R.id.button_more_columns);
		ll_more_columns1 = (LinearLayout) findViewById(R.id.ll_more_columns1);
		rl_column1 = (RelativeLayout) findViewById(R.id.rl_column1);
		button_more_columns1 = (ImageView) findViewById(R.id.button_more_columns1);
		
		// The go-to-top button starts hidden; TouchListenerImpl shows it once the list is scrolled
		// past 100 pixels.
		ivGoto.setVisibility(View.GONE);
		ivGoto.setOnClickListener(clickListener);
		mScrollView.setOnTouchListener(new TouchListenerImpl());
		
		// The cart badge and the share panel stay hidden until a cart query or the share button
		// reveals them.
		flShopCar.setVisibility(View.GONE);//购物车
		llShare.setVisibility(View.GONE);//分享链接
		rlQQ.setOnClickListener(clickListener);
		rlQQZone.setOnClickListener(clickListener);
		rlWeixin.setOnClickListener(clickListener);
		rlWXcircle.setOnClickListener(clickListener);
		rlXinlang.setOnClickListener(clickListener);
		llPicDetail.setOnClickListener(clickListener);
		flCancel.setOnClickListener(clickListener);
		llEvaluate.setOnClickListener(clickListener);
		llShare.setOnClickListener(clickListener);
		flCount = findViewById(R.id.fl_count);
		ivProduct = (ImageView) findViewById(R.id.iv_product);
		ivPls = (ImageView) findViewById(R.id.iv_pls);
		ivMinis = (ImageView) findViewById(R.id.iv_minis);
		ivCar = (ImageView) findViewById(R.id.iv_car);
		ivCar.setOnClickListener(clickListener);
		llAddCar = (LinearLayout) findViewById(R.id.ll_add_car);//添加购物车
		llAddCar.setOnClickListener(clickListener);
		
		llWeb = (LinearLayout) findViewById(R.id.ll_web);
		llTopWeb = (LinearLayout) findViewById(R.id.ll_web_top);
		// Badge and quantity start at 0 and 1, matching sTotal and byCount.
		tvMyCarCount.setText("0");
		tvCount.setText("1");
		// Builds today's and tomorrow's month and day. Calendar.add rolls over month and year
		// ends, so the last day of a month gives the first day of the next.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		// 明天的日期
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		String time = formatter.format(c.getTime());
		
		// Address shown: without login, Province + City + District when Province is set, otherwise
		// a placeholder. With login, Address when it is set, otherwise the same three parts
		// joined.
		if (TextUtils.isEmpty(AppJsxmshop.getInstance().employeeno)) {
			if (!TextUtils.isEmpty(AppJsxmshop.getInstance().Province)) {
				tvDefaultAdd.setText(AppJsxmshop.getInstance().Province
						+ AppJsxmshop.getInstance().City
						+ AppJsxmshop.getInstance().District);
			} else {
				tvDefaultAdd.setText("暂无地址信息");//默认地址为空
			}
		} else {
			if (TextUtils.isEmpty(AppJsxmshop.getInstance().Address)) {
				tvDefaultAdd.setText(AppJsxmshop.getInstance().Province
						+ AppJsxmshop.getInstance().City
						+ AppJsxmshop.getInstance().District);
			} else {
				tvDefaultAdd.setText(AppJsxmshop.getInstance().Address);
			}
		}
		// The format string receives today first and tomorrow second.
		String sDate = String.format(getResources().getString(R.string.msg_send_date_title),str, time);
		
		tvDate.setText(sDate);
		
		// Both WebViews get the same settings: one column fitted to the view width, no zoom,
		// JavaScript on, no file access, no form saving or geolocation, and no cache use.
		wvTopContents = new WebView(this);
		wvTopContents.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		WebSettings webSettings1 = wvTopContents.getSettings();
		webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings1.setUseWideViewPort(true);
		webSettings1.setLoadWithOverviewMode(true);
		webSettings1.setAllowFileAccess(false);
		webSettings1.setGeolocationEnabled(false);
		webSettings1.setSaveFormData(false);
		webSettings1.setSupportZoom(false);
		webSettings1.setJavaScriptEnabled(true);
		webSettings1.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings1.setAppCacheEnabled(false);
		
		wvContents = new WebView(this);
		wvContents.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		WebSettings webSettings = wvContents.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setGeolocationEnabled(false);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAppCacheEnabled(false);
		
		// Only wvContents gets a client. Returning false keeps navigation inside the WebView, load
		// errors are ignored, and the cache is cleared after every finished page.
		wvContents.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String falingUrl) {
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 页面加载完成后清除缓存
				view.clearCache(true);
			}
		});
		// The WebViews are created in code and placed into their layout containers here.
		llWeb.addView(wvContents);
		llTopWeb.addView(wvTopContents);
		tvCount.setText(Integer.toString(byCount));
		ivPls.setOnClickListener(clickListener);
		ivMinis.setOnClickListener(clickListener);
		tvCall.setOnClickListener(clickListener);
		tvAddCar.setOnClickListener(clickListener);
	}

	/**
	 * 颜色数据
	 */
	private void setColorData() {
		// Runs on the main thread from message 75, once ThreadColorGetData found a non-empty list.
		// Since the handler runs on the UI thread, runOnUiThread executes each Runnable at once,
		// so each Runnable reads nIdx and subColorItem for its own step.
		mColumnHorizontalColorScrollView.setParam(this, mScreenWidth,
				mRadioGroup_Color_content, shade_left1, shade_right1,
				ll_more_columns1, rl_column1);
		// 创建一个Item数据
		for (int i = 0; i < productColorList.size(); i++) {
			nIdx = i;
			subColorItem = productColorList.get(i);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 创建一个 LayoutParams
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// 创建一个文本
					TextView columnTextView = new TextView(ActProductDetail.this);
					columnTextView.setTextAppearance(ActProductDetail.this,R.style.top_category_scroll_view_item_text);
					columnTextView.setBackgroundResource(R.drawable.selector_text);
					columnTextView.setText(getResources().getString(R.string.filed_rank_price));
					columnTextView.setGravity(Gravity.CENTER);
					// The view id is the list position, and the tag holds the color id, which the
					// click handler copies into colorid.
					columnTextView.setId(nIdx);
					columnTextView.setTag(subColorItem.getcolorid());
					columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
					columnTextView.setText(subColorItem.getcolorname());
					columnTextView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Single selection: every other tag in the strip is deselected and the
							// tapped one selected. For example, tapping the third of four tags
							// leaves only the child at index 2 selected.
							for (int i = 0; i < mRadioGroup_Color_content.getChildCount(); i++) {
								TextView localView = (TextView) mRadioGroup_Color_content.getChildAt(i);
								if (localView != v) {
									localView.setSelected(false);
								} else {
									colorid = localView.getTag().toString();//保存颜色id
									localView.setSelected(true);
								}
							}
						}
					});
					// Inserting at position nIdx keeps the strip in list order.
					mRadioGroup_Color_content.addView(columnTextView, nIdx,params);
				}
			});
		}
	}

	/**
	 * 保存传递过来的款式数据
	 */
	int index = 0;
	/**
	 * Loop positions read by the Runnables: index in setStyleData, nIdx in setColorData.
	 */
	int nIdx = 0;
	/**
	 * Same construction as setColorData, for the style strip and from message 73. The tapped tag's
	 * id goes into styleid, and any failure such as a null list is caught and printed.
	 */
	private void setStyleData() {
		try {
			mColumnHorizontalScrollView.setParam(ActProductDetail.this,
					mScreenWidth, mRadioGroup_content, shade_left, shade_right,
					ll_more_columns, rl_column);
			// 创建一个Item数据
			for (int i = 0; i < productStyleList.size(); i++) {
				index = i;
				subItem = productStyleList.get(i);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 创建一个 LayoutParams
						LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						// 创建一个文本
						TextView columnTextView = new TextView(ActProductDetail.this);
						columnTextView.setTextAppearance(ActProductDetail.this,R.style.top_category_scroll_view_item_text);
						columnTextView.setBackgroundResource(R.drawable.selector_text);
						columnTextView.setGravity(Gravity.CENTER);
						columnTextView.setId(index);
						columnTextView.setTag(subItem.getstyleid());
						columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
						columnTextView.setText(subItem.getstylename());
						columnTextView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
									TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
									if (localView != v) {
										localView.setSelected(false);
									} else {
										styleid = localView.getTag().toString();//保存款式id
										localView.setSelected(true);
									}
								}
							}
						});
						mRadioGroup_content.addView(columnTextView, index,params);
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 设置获取购物车数量
	 */
	private void setShopData() {
		// Runs from message 34 after ThreadShopGetData stored a non-empty CustomerCardList2. Its
		// quantities add onto whatever setGenerData already put into sTotal.
		ArrayList<CustomerCardItem> shopHistories = null;
		try {
			if (CustomerCardList2 != null)
				shopHistories = CustomerCardList2.getArrayList();
			// Adds every orderqty into the shared sTotal string. For example, quantities "2" and "3"
			// starting from "0" give "5". As in setGenerData, a missing list or a non-numeric
			// orderqty is caught and leaves the badge unchanged.
			for (int i = 0; i < shopHistories.size(); i++) {
				CustomerCardItem item = shopHistories.get(i);
				sTotal = "" + (Integer.parseInt(sTotal) + Integer.parseInt(item.getOrderqty()));

			}
			// The badge becomes visible only when the loop finished without an exception.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					flShopCar.setVisibility(View.VISIBLE);
					tvMyCarCount.setText(sTotal);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 购物车数量
	 */
	private void setGenerData() {
		// Runs from message 46 with the list ThreadGetGenerData stored. A null list makes size()
		// throw; the catch absorbs it, so the badge stays hidden.
		ArrayList<CustomerCardItem> histories = null;
		try {
			if (CustomerCardList != null)
				histories = CustomerCardList.getArrayList();
			// Each orderqty is parsed and added into sTotal, e.g. "0" plus quantities 1 and 4
			// gives "5". A non-numeric quantity stops the loop before the badge is shown.
			for (int i = 0; i < histories.size(); i++) {
				CustomerCardItem item = histories.get(i);
				sTotal = "" + (Integer.parseInt(sTotal) + Integer.parseInt(item.getOrderqty()));

			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					flShopCar.setVisibility(View.VISIBLE);
					tvMyCarCount.setText(sTotal);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 获取分享详细信息
	 */
	private void setShareDetail() {
		// Runs from message 38. Copies this product's four share values into AppJsxmshop, where
		// setShare reads them as fallbacks; a null sharePara leaves the stored values untouched.
		if (sharePara != null) {
			Map<String, Object> obj = sharePara.getObject();
			try {
				AppJsxmshop.getInstance().share_imageurl = (String) obj.get("share_imageurl");
				AppJsxmshop.getInstance().share_link = (String) obj.get("share_link");
				AppJsxmshop.getInstance().share_content = (String) obj.get("share_content");
				AppJsxmshop.getInstance().share_title = (String) obj.get("share_title");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 加入购物车
	 */
	private void setAddToCar() {
		// Runs from message 32. Success is the string "true" in the success field; any other value
		// shows the server's msg text as a toast.
		if (Order != null) {
			Map<String, Object> obj = Order.getObject();
			try {
				if (TextUtils.equals((String) obj.get("success"), "true")) {
					byCount = 1;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							flShopCar.setVisibility(View.VISIBLE);
							// Adds the displayed quantity to the badge total, e.g. badge "5" and
							// quantity 3 give "8". It then resets the stepper to 1 and stores the
							// new total app-wide as iMyCarCount.
							sTotal = "" + (Integer.parseInt(sTotal) + Integer.parseInt(tvCount.getText().toString()));
							tvMyCarCount.setText(sTotal);
							tvCount.setText("1");
							AppJsxmshop.getInstance().iMyCarCount = Integer.parseInt(sTotal);// 设置购物车数量
							Utils.ShowToast(getApplicationContext(),getResources().getString(R.string.msg_add_my_car_success));
						}
					});
				} else {
					Utils.ShowToast(getApplicationContext(),(String) obj.get("msg"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 获取商城客服电话
	 */
	@SuppressLint("HandlerLeak")
	private void setCustoumer() {
		// Runs from message 28. The response's parameter1 becomes the phone number that tv_call
		// dials.
		if (Telephone != null) {
			Map<String, Object> obj = Telephone.getObject();
			try {
				AppJsxmshop.getInstance().customerPhone = (String) obj
						.get("parameter1");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 保存传递过来的数据
	 */
	private void setData() {
		// Runs from message 14 on the main thread. The outer try catches a null SalenoInfoDetail
		// left by a failed request. The inner one catches bad or missing fields, which leaves the
		// views partly filled.
		try {
			Map<String, Object> obj = SalenoInfoDetail.getObject();
			if (obj != null) {
				try {
					// A response with neither saleno nor salename counts as a missing product: the
					// empty view is shown and sharing is hidden.
					if (TextUtils.isEmpty((String) obj.get("saleno")) && TextUtils.isEmpty((String) obj.get("salename"))){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								viewEmpty.setVisibility(View.VISIBLE);
								ivSharp.setVisibility(View.INVISIBLE);
							}
						});
					} else {
						imageurl = (String) obj.get("imageurl");//首页商品图片
						// Wraps imageurl in a minimal XHTML page with one image stretched to full
						// width; trim() drops stray spaces around the URL.
						String contents1 = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\""
								+ "  \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" >"
								+ "<style> *{margin: 3;padding: 0;} </style>"
								+ "<head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>";

						contents1 += "<img align=baseline width=\"100% \" src ='"
								+ imageurl.trim() + "'></img></body></html>";
						// replaceAll is case-sensitive, so only uppercase <IMG tags get the
						// full-width attributes, and only uppercase <P> and </P> are removed.
						contents1 = contents1.replaceAll("<IMG",
								" <img align=baseline width=\"100% \"");
						contents1 = contents1.replaceAll("<P>", "");
						contents1 = contents1.replaceAll("</P>", "");

						// Loads the page as UTF-8 HTML with an empty base URL; the image loads
						// from its absolute URL.
						wvTopContents.loadDataWithBaseURL("", contents1,"text/html", "utf-8", null);

						// A missing salenum shows as 0.
						String praisenum = (String) obj.get("salenum");
						if (TextUtils.isEmpty(praisenum))
							praisenum = "0";
						
						tvPraisenum.setText(String.format(getResources().getString(R.string.filed_peisong), praisenum));
						tvDesc.setText((String) obj.get("salename"));
						tvSalesNo.setText(String.format(getResources().getString(R.string.filed_product_sales_no),obj.get("saleno")));
						tvMrketprice.setText(String.format(getResources().getString(R.string.filed_product_price),obj.get("marketprice")));
						// Strikes through the market price so it reads as the old price next to
						// tvPrice.
						tvMrketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						// For app usertype 1001 or 1002 with the userType extra "1" and a
						// non-empty shopmarkup, the wholesale price is combined with the markup by
						// Utils.floatAdd and Utils.mul. Those usertypes otherwise see the raw
						// price. All other usertypes see the price through Utils.getFloat, or 0.0
						// when it is empty.
						if ("1001".equals(AppJsxmshop.getInstance().usertype) || "1002".equals(AppJsxmshop.getInstance().usertype)) {
							if ("1".equals(usertype)) {// 加载批发商价格
								if (!TextUtils.isEmpty(AppJsxmshop.getInstance().shopmarkup)) {
									float f = Utils.floatAdd("1", AppJsxmshop.getInstance().shopmarkup);
									float price = Utils.mul(Float.parseFloat((String) obj.get("wholesale")), f);
									tvPrice.setText("￥" + price);
								} else {
									tvPrice.setText("￥" + obj.get("price"));
								}
							} else {
								tvPrice.setText("￥" + obj.get("price"));
							}
						} else {
							//价格
							String price = (String) obj.get("price");
							if (TextUtils.isEmpty(price)) {
								price = "0.0";
							} else {
								//保存两位小数
								price = Utils.getFloat(price);
							}
							tvPrice.setText("￥" + price);
						}
						//规格
						String guige = (String) obj.get("standard");
						if (!TextUtils.isEmpty(guige)) {
							guige = guige.trim().replace("、", "\n");
						}
						tvGuige.setText(guige);
						// The detail page uses zero margins, unlike the top image page.
						// imagedetail is inserted as raw markup, and a null value would appear as
						// the text null.
						String contents = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\""
								+ "  \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" >"
								+ "<style> *{margin: 0;padding: 0;} </style>"
								+ "<head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>";
						contents += obj.get("imagedetail") + "</body></html>";
						contents = contents.replaceAll("<IMG",  " <img align=baseline width=\"100% \"");
						contents = contents.replaceAll("<P>", "");
						contents = contents.replaceAll("</P>", "");
						strContent = contents;
						// 网络地址
						if (((String) obj.get("imagedetail")).startsWith("http:")) {
							wvContents.loadUrl((String) obj.get("imagedetail"));
						} else {
							wvContents.loadDataWithBaseURL("", contents,"text/html", "utf-8", null);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * On back-key down this notifies the cart handler with message 54 and finishes, first setting
	 * RESULT_OK when type is "0". It returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				try {
					AppJsxmshop.getInstance().getMyCarHandler().sendEmptyMessage(54);
					if (TextUtils.equals(type, "0")) {
						Intent intent = new Intent(this, ShopCarFragment.class);
						setResult(RESULT_OK, intent);
						finish();//结束当前的Task
				   	}else{
						finish();//结束当前的Task
				   	}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	/**
	 * One listener serves every clickable view and branches on the view id.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@SuppressLint("NewApi")
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_minis:
			//数量减
				byCount--;
				if (byCount <= 0) {
					byCount = 1;
					Toast.makeText(ActProductDetail.this, getResources().getString(R.string.msg_my_count),Toast.LENGTH_SHORT).show();
					return;
				}
				tvCount.setText(Integer.toString(byCount));
				break;
			case R.id.iv_pls:
				byCount++;
				tvCount.setText(Integer.toString(byCount));
				break;
			case R.id.ll_evaluate:
				//商品评论列表
				Bundle bd1 = new Bundle();
				bd1.putString("saleno", saleno);
				startActivity(new Intent(ActProductDetail.this, ActEvaluate.class).putExtras(bd1));
				break;
			case R.id.tv_call:
				// ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does
				// not place the call itself.
				Uri uri = Uri.parse("tel:" + AppJsxmshop.getInstance().customerPhone);
				Intent callIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(callIntent);
				break;
			case R.id.iv_car://购物车
				// Closes the buy and Wx activity groups that AppManager tracks, broadcasts
				// ActMain.HOME_CHECK with home set to myCar, and finishes this screen.
				AppManager.getAppManager().finishAllBuyActivity();
				AppManager.getAppManager().finishAllWxActivity();
				Intent intTemp = new Intent();
				intTemp.putExtra("home", "myCar");
				intTemp.setAction(ActMain.HOME_CHECK);
				sendBroadcast(intTemp);
				ActProductDetail.this.finish();
				break;
			case R.id.ll_add_car://点击加入购物车
			case R.id.tv_add_car:
				// Adding requires login. Without employeeno the login screen opens with type "0";
				// otherwise message 31 starts ThreadAddToCar, which checks the selections.
				if (TextUtils.isEmpty(AppJsxmshop.getInstance().employeeno)) {
					Bundle bd = new Bundle();
					bd.putString("type", "0");
					startActivity(new Intent(ActProductDetail.this, ActLogin.class).putExtras(bd));
					return;
				}
				mHandler.sendEmptyMessage(31);
				break;
			// Tapping the panel background or the cancel area closes the share panel.
			case R.id.ll_share_detail:
				llShare.setVisibility(View.GONE);
				break;
			case R.id.rl_qq://QQ
				setShare(SHARE_MEDIA.QQ);
				break;
			case R.id.rl_qqzone://QQ空间
				setShare(SHARE_MEDIA.QZONE);
				break;
			case R.id.rl_weixin:
				setShare(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.rl_wxcircle:
				setShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.rl_xinlang:
				setShare(SHARE_MEDIA.SINA);
				break;
			case R.id.fl_cancel:
				llShare.setVisibility(View.GONE);
				break;
			case R.id.iv_gogo:
				mScrollView.fullScroll(ScrollView.FOCUS_UP);
				ivGoto.setVisibility(View.GONE);
				break;
			// Same exit path as the back key.
			case R.id.tv_backup:
				AppJsxmshop.getInstance().getMyCarHandler().sendEmptyMessage(54);
				if (TextUtils.equals(type, "0")) {
					Intent intent = new Intent(ActProductDetail.this, ShopCarFragment.class);
					setResult(RESULT_OK, intent);
					finish();//结束当前的Task
			   	}else{
					finish();//结束当前的Task
			   	}
				break;
			// sharePara is set by the thread started with message 37. The share panel opens only
			// when that request has answered with an object.
			case R.id.iv_share:
				if (sharePara == null || sharePara.getObject() == null) {
					Utils.ShowToast(getApplicationContext(), "不支持共享");
				} else {
					llShare.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	/**
	 * Created on the main thread during construction, so handleMessage runs on the UI thread. Each
	 * start code launches a thread whose result arrives with the paired code: 13/14, 27/28, 31/32,
	 * 33/34, 37/38, 45/46, 72/73, 74/75.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showLoading(ActProductDetail.this,"");
				break;
			case 2:
				hideLoading();
				break;
			case 13:
				// 获取商品详细信息
				ThreadGetData getData = new ThreadGetData();
				getData.start();
				break;
			case 14:
				// 保存数据
				setData();
				break;
			case 27: //获取客服电话
				ThreadGetCustoumerData getCustoumer = new ThreadGetCustoumerData();
				getCustoumer.start();
				break;
			case 28:
				// 保存传递过来的数据
				setCustoumer();
				break;
			case 31:
				// 加入购物车
				ThreadAddToCar AddTocar = new ThreadAddToCar();
				AddTocar.start();
				break;
			case 32:
				// 保存加入购物车的结果
				setAddToCar();
				break;
			case 33://获取购物车信息
				ThreadShopGetData getShopData = new ThreadShopGetData();
				getShopData.start();
				break;
			case 34:
				// 保存购物车数据
				setShopData();
				break;
			case 37: //获取分享详细信息
				ThreadShareDetial sharDetail = new ThreadShareDetial();
				sharDetail.start();
				break;
			case 38:
				// 保存传递过来的数据
				setShareDetail();
				break;
			case 45:
				ThreadGetGenerData myCar = new ThreadGetGenerData();
				myCar.start();
				break;
			case 46:
				// 保存代表拿货的购物车数据
				setGenerData();
				break;
			case 72:
				// 获取款式
				ThreadStyleGetData styleData = new ThreadStyleGetData();
				styleData.start();
				break;
			case 73:
				// 获取款式结果
				setStyleData();
				break;
			case 74:
				// 获取颜色
				ThreadColorGetData ColorData = new ThreadColorGetData();
				ColorData.start();
				break;
			case 75:
				// 保存颜色数据
				setColorData();
				break;
			}
		}
	};

	// 获取商品详细
	private class ThreadGetData extends Thread {
		public ThreadGetData() {}
		@Override
		public void run() {
			// Shows loading, then fetches the detail with saleno and the fixed arguments "10" and
			// "". A null object shows the empty view and returns before message 14. The finally
			// block hides loading on every path, so 2 can be sent twice. After an exception the
			// flow still reaches message 14, and setData's outer catch handles the missing result.
			mHandler.sendEmptyMessage(1);
			try {
				SalenoInfoDetail = searchSalenoInfoDetail.getInstance(saleno, "10", "");
				if (SalenoInfoDetail.getObject() == null) {
					mHandler.sendEmptyMessage(2);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							viewEmpty.setVisibility(View.VISIBLE);
						}
					});
					return;
				}
			} catch (Exception ex) {
				mHandler.sendEmptyMessage(2);
				ex.printStackTrace();
			} finally {
				mHandler.sendEmptyMessage(2);
			}
			// 保存数据
			mHandler.sendEmptyMessage(14);
		}
	}

	// 获取客服电话
	public class ThreadGetCustoumerData extends Thread {
		@Override
		public void run() {
			// Request code 23 is passed as it stands, and message 28 follows only when the
			// response has an object. The call sits outside the try, so an exception from it ends
			// the thread.
			Telephone = searchTelephone.getInstance(23);
			try {
				if (Telephone.getObject() != null) {
					mHandler.sendEmptyMessage(28);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 加入购物车
	public class ThreadAddToCar extends Thread {
		@Override
		public void run() {
			// Checks the selections before any request. Color is checked first, so with both lists
			// non-empty and nothing chosen the color prompt appears. An empty or not-yet-loaded
			// list needs no selection, and colorid or styleid is then sent as null.
			if (productColorList != null && productColorList.size() > 0 && TextUtils.isEmpty(colorid)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Utils.ShowToast(getApplicationContext(), "请选择颜色款式");
					}
				});
				return;
			}else if(productStyleList != null && productStyleList.size() > 0 && TextUtils.isEmpty(styleid)){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Utils.ShowToast(getApplicationContext(), "请选择颜色款式");
					}
				});
				return;
			}
			mHandler.sendEmptyMessage(1);
			// Uses the detail fetched by ThreadGetData. Without that detail, or without a saleno
			// in it, the add is refused with the unavailable message.
			Map<String, Object> obj = SalenoInfoDetail == null ? null : SalenoInfoDetail.getObject();
			// 商品没有取到或不存在时不能下单
			if (obj == null || TextUtils.isEmpty((String) obj.get("saleno"))) {
				mHandler.sendEmptyMessage(2);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Utils.ShowToast(getApplicationContext(), getResources().getString(R.string.filed_product_finish));
					}
				});
				return;
			}
			addOrderItem AddItem = new addOrderItem();
			String sPrice = "";
			// Usertype 1001/1002 with the userType extra "1" and a non-empty shopmarkup send the
			// wholesale price with the markup, as setData shows it; every other case sends the raw price.
			if ("1001".equals(AppJsxmshop.getInstance().usertype) || "1002".equals(AppJsxmshop.getInstance().usertype)) {
				if (!TextUtils.isEmpty(AppJsxmshop.getInstance().shopmarkup)&& "1".equals(usertype)) {
					float f = Utils.floatAdd("1", AppJsxmshop.getInstance().shopmarkup);
					float price = Utils.mul(Float.parseFloat((String) obj.get("wholesale")), f);
					sPrice = price + "";
				} else {
					sPrice = (String) obj.get("price");
				}
			} else {
				sPrice = (String) obj.get("price");
			}
			// 请求接口
			if (!TextUtils.isEmpty(ispreorder) && !TextUtils.equals("N",ispreorder)) {
				Order = addOrder.getInstance(27,
						AppJsxmshop.getInstance().employeeno,
						AppJsxmshop.getInstance().PhoneNumber,
						(String) obj.get("saleno"),
						tvCount.getText().toString(), sPrice,colorid,styleid);
			} else {
				Order = addOrder.getInstance(32,
						AppJsxmshop.getInstance().employeeno,
						AppJsxmshop.getInstance().PhoneNumber,
						(String) obj.get("saleno"),
						tvCount.getText().toString(), sPrice,colorid,styleid);
			}
			try {
				// Only a response with an object reaches setAddToCar; loading is hidden in all
				// three outcomes.
				if (Order.getObject() == null) {
					mHandler.sendEmptyMessage(2);
				} else {
					mHandler.sendEmptyMessage(32);
					mHandler.sendEmptyMessage(2);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				mHandler.sendEmptyMessage(2);
			}
		}
	}

	// 获取分享连接
	public class ThreadShareDetial extends Thread {
		@Override
		public void run() {
			// Fetches the share parameters for saleno. Message 38 follows only for a response with
			// an object.
			sharePara = searchSharePara.getInstance(30, saleno);
			try {
				if (sharePara.getObject() != null) {
					mHandler.sendEmptyMessage(38);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 获取代表购物车中数据
	private class ThreadGetGenerData extends Thread {
		public ThreadGetGenerData() {}
		@Override
		public void run() {
			try {
				// Request code 33 for employeeno. A null or empty list returns without message 46,
				// so the badge stays hidden. An exception still falls through to 46, and
				// setGenerData's catch handles the null list.
				CustomerCardList = searchCustomerCardList.getInstance(33,AppJsxmshop.getInstance().employeeno);
				if (CustomerCardList == null)
					return;
				if (CustomerCardList.size() == 0) {
					return;
				}
			} catch (Exception ex) {
				mHandler.sendEmptyMessage(2);
				ex.printStackTrace();
			} finally {
				mHandler.sendEmptyMessage(2);
			}
			mHandler.sendEmptyMessage(46);
		}
	}

	// 获取购物车中数据
	private class ThreadShopGetData extends Thread {
		public ThreadShopGetData() {}

		@Override
		public void run() {
			// Runs only for usertype 1001 or 1002, repeating the check from onCreate. It sends
			// request code 28; as in ThreadGetGenerData, a null or empty list skips message 34,
			// and finally sends 2 twice.
			if ("1001".equals(AppJsxmshop.getInstance().usertype) || "1002".equals(AppJsxmshop.getInstance().usertype)) {
				try {
					CustomerCardList2 = searchCustomerCardList.getInstance(28,AppJsxmshop.getInstance().employeeno);
					if (CustomerCardList2 == null)
						return;
					if (CustomerCardList2.size() == 0) {
						return;
					}
				} catch (Exception ex) {
					mHandler.sendEmptyMessage(2);
					ex.printStackTrace();
				} finally {
					mHandler.sendEmptyMessage(2);
					mHandler.sendEmptyMessage(2);
				}
				mHandler.sendEmptyMessage(34);
			}
		}
	}

	// 分类信息4获取款式的子项列表
	private class ThreadStyleGetData extends Thread {

		public ThreadStyleGetData() {}

		@Override
		public void run() {
			try {
				// A null or empty style list hides viewStyle, makes llStyle visible and skips
				// message 73. An exception still reaches 73, where setStyleData's catch absorbs
				// the null list.
				productStyleList = searchMainProductStyleList.getInstance(saleno);
				if (productStyleList == null || productStyleList.size() == 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							viewStyle.setVisibility(View.GONE);
							llStyle.setVisibility(View.VISIBLE);
						}
					});
					return;
				}
			} catch (Exception ex) {
				mHandler.sendEmptyMessage(2);
				ex.printStackTrace();
			} finally {
				mHandler.sendEmptyMessage(2);
				mHandler.sendEmptyMessage(2);
			}
			mHandler.sendEmptyMessage(73);
		}
	}

	// 分类信息获取颜色的详细子项
	private class ThreadColorGetData extends Thread {

		public ThreadColorGetData() {}

		@Override
		public void run() {
			try {
				// Unlike the style thread, an exception here is handled like an empty list and
				// returns before message 75. So setColorData, which has no catch, runs only with a
				// non-empty list.
				productColorList = searchMainProductColorList.getInstance(saleno);
				if (productColorList == null || productColorList.size() == 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							viewColor.setVisibility(View.GONE);
							llColor.setVisibility(View.VISIBLE);
						}
					});
					return;
				}
			} catch (Exception ex) {
				mHandler.sendEmptyMessage(2);
				ex.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						viewColor.setVisibility(View.GONE);
						llColor.setVisibility(View.VISIBLE);
					}
				});
				return;
			} finally {
				mHandler.sendEmptyMessage(2);
				mHandler.sendEmptyMessage(2);
			}
			mHandler.sendEmptyMessage(75);
		}
	}


	// 分享处理
	private void setShare(SHARE_MEDIA share_media) {
	
		// Called only from the platform buttons inside llShare, which iv_share shows only once
		// sharePara has an object, so obj is not null here. The image is share_imageurl, or else
		// the product's imageurl.
		Map<String, Object> obj = sharePara.getObject();
		UMImage image;
		if (!TextUtils.isEmpty((String)obj.get("share_imageurl"))) {
			image = new UMImage(this, (String)obj.get("share_imageurl"));
		} else {
			image = new UMImage(this, imageurl);
		}
		// The server link for this product is preferred; otherwise the app-wide link, then the default.
		String shareUrl = (String)obj.get("share_link");
		if (TextUtils.isEmpty(shareUrl)) {
			if (TextUtils.isEmpty(AppJsxmshop.getInstance().share_link)) 
				shareUrl = "http://www.shop-app.example/app";
			else
				shareUrl = AppJsxmshop.getInstance().share_link;
		}
		// Text and title each prefer the product value, then the app-wide value stored by
		// setShareDetail, then the app name.
		String text = (String)obj.get("share_content");
		if (TextUtils.isEmpty(text)) {
			if (TextUtils.isEmpty(AppJsxmshop.getInstance().share_content)) 
				text = getResources().getString(R.string.app_name);
			else
				text = AppJsxmshop.getInstance().share_content;
		}
		
		String title = (String)obj.get("share_title");
		if (TextUtils.isEmpty(title)) {
			if (TextUtils.isEmpty(AppJsxmshop.getInstance().share_title)) 
				title = getResources().getString(R.string.app_name);
			else
				title = AppJsxmshop.getInstance().share_title;
		}
		// The panel closes before sharing starts.
		llShare.setVisibility(View.GONE);
		// For WEIXIN_CIRCLE the share text is also used as the title; every other platform gets
		// title.
		if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
			new ShareAction(ActProductDetail.this)
			.setPlatform(share_media)
			.setCallback(umShareListener)
			.withText( text )
			.withTargetUrl(shareUrl)
			.withTitle(text)
			.withMedia(image)
			.share();
		} else {
			new ShareAction(ActProductDetail.this)
			.setPlatform(share_media)
			.setCallback(umShareListener)
			.withText( text )
			.withTargetUrl(shareUrl)
			.withTitle(title)
			.withMedia(image)
			.share();
		}
	}
	
	//显示分享面板
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
		// Board-style variant of setShare with the same image choice. Its link, text and title
		// fall back straight to a fixed download page or the app name, skipping the app-wide
		// values.
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
		
			Map<String, Object> obj = sharePara.getObject();
			UMImage image;
			if (!TextUtils.isEmpty((String)obj.get("share_imageurl"))) {
				image = new UMImage(ActProductDetail.this, (String)obj.get("share_imageurl"));
			} else {
				image = new UMImage(ActProductDetail.this, imageurl);
			}
			String shareUrl = (String)obj.get("share_link");
			if (TextUtils.isEmpty(shareUrl)) 
				shareUrl = "http://www.shop-download.example/mapp/mdownload.html";
				String text = (String)obj.get("share_content");
			if (TextUtils.isEmpty(text)) 
				text = getResources().getString(R.string.app_name);
				String title = (String)obj.get("share_title");
			if (TextUtils.isEmpty(title)) 
				title = getResources().getString(R.string.app_name);
				new ShareAction(ActProductDetail.this)
				.setPlatform(share_media)
				.setCallback(umShareListener)
				.withText( text )
				.withTargetUrl(shareUrl)
				.withTitle(title)
				.withMedia(image)
				.share();
				}
			};
			
	/**
	 * Reports the outcome of each share as a toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(ActProductDetail.this, "分享成功", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ActProductDetail.this, "分享失败", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(ActProductDetail.this, "取消分享", Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * On each move event, a scroll offset above 100 pixels shows the go-to-top button and 100 or
	 * less hides it, e.g. 101 shows it. Returning false lets the ScrollView still handle the
	 * touch.
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (view.getScrollY() <= 100) {
					ivGoto.setVisibility(View.GONE);
				} else {
					ivGoto.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
			return false;
		}
	}
}
