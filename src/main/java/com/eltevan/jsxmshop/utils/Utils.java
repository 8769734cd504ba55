/*
 * Static helpers for toasts, screen width, day-only date display, and money arithmetic done on
 * decimal strings so that only the final float conversion rounds.
 */
package com.eltevan.jsxmshop.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;

/**
 * 类说明：工具类。金额用BigDecimal按十进制计算，例如 10 × 1.2 = 12
 **/
@SuppressLint("SimpleDateFormat")
public class Utils {

	public static void ShowToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 按天显示时间，同一天的时间显示相同，例如 "2026-12-10 09:30:00" 显示为 "2026年12月10日"
	 */
	public static String formatDisplayTime(String time) {
		try {
			// parse reads only the leading date and ignores the rest; unparseable or null input
			// comes back unchanged through the catch.
			return new SimpleDateFormat("yyyy年MM月dd日").format(new SimpleDateFormat("yyyy-MM-dd").parse(time));
		} catch (Exception ex) {
			return time;
		}
	}

	// 乘法
	public static float mul(float v1, float v2) {
		// Float.toString gives the shortest decimal that reads back as the float, so 1.2f enters
		// as exactly 1.2 rather than as its binary value.
		return new BigDecimal(Float.toString(v1)).multiply(new BigDecimal(Float.toString(v2))).floatValue();
	}

	// 加法
	public static float floatAdd(String v1, String v2) {
		return new BigDecimal(v1).add(new BigDecimal(v2)).floatValue();
	}

	// 减法
	public static float floattract(String v1, String v2) {
		return new BigDecimal(v1).subtract(new BigDecimal(v2)).floatValue();
	}

	/**
	 * 保留两位小数，例如 "25" 显示为 "25.00"
	 */
	public static String getFloat(String value) {
		// HALF_UP rounds on the decimal digits, so "1.005" gives "1.01"; a non-numeric or null
		// string throws.
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toString();
	}
}
