/*
 * Base of every request class. request encodes name/value pairs as a UTF-8 form body and POSTs it
 * to BASE_URL followed by the concrete class's simple name. The reply is parsed as one JSON value:
 * an object goes into object and an array into array. Anything else, or any exception, leaves both
 * null. getObject, toMap and toList turn the JSON into maps of strings and nested lists.
 */
package com.eltevan.jsxmshop.api.cs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * 类说明：接口基类。以表单POST请求 BASE_URL + 类名，保存服务器返回的JSON对象或数组
 **/
public class baseRequest {

	/** 服务器地址 */
	public static String BASE_URL = "http://localhost:8089/";

	protected JSONObject object;
	protected JSONArray array;

	/**
	 * 请求服务器，参数依次为：字段名, 值, 字段名, 值 ...
	 */
	protected void request(Object... fields) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				// A null value is sent as an empty string, so ("a", null, "b", 3) gives a=&b=3.
				Object value = fields[i + 1] == null ? "" : fields[i + 1];
				body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
			}
			// The endpoint is the subclass name; for example, userLogin posts to BASE_URL +
			// userLogin. Renaming a request class therefore changes its URL.
			HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + getClass().getSimpleName()).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// The \A delimiter makes next() return the whole body in one piece, and an empty body
			// becomes the empty string.
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			Object json = new JSONTokener(in.hasNext() ? in.next() : "").nextValue();
			in.close();
			if (json instanceof JSONObject)
				object = (JSONObject) json;
			else if (json instanceof JSONArray)
				array = (JSONArray) json;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 返回的对象；为空或请求失败时返回null
	 */
	public Map<String, Object> getObject() {
		// An empty object {} is treated the same as a failed request.
		if (object == null || object.length() == 0)
			return null;
		return toMap(object);
	}

	static Map<String, Object> toMap(JSONObject obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = obj.opt(key);
			// Nested arrays become lists of maps and JSON null becomes Java null. Every other
			// value, including numbers, booleans and nested objects, becomes its toString text.
			map.put(key, value instanceof JSONArray ? toList((JSONArray) value) : value == JSONObject.NULL ? null : value.toString());
		}
		return map;
	}

	static ArrayList<Map<String, Object>> toList(JSONArray arr) {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// A null array yields an empty list. Each element is expected to be a JSON object, because
		// optJSONObject gives null for anything else.
		for (int i = 0; arr != null && i < arr.length(); i++)
			list.add(toMap(arr.optJSONObject(i)));
		return list;
	}
}
