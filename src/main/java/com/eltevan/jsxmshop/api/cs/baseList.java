/*
 * Base for requests whose reply is a JSON array. After the POST, each row map is turned into a vo
 * by the subclass's newItem, keeping the server's order.
 */
package com.eltevan.jsxmshop.api.cs;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类说明：返回数组的接口，每一行转换为一个vo
 **/
public abstract class baseList<T> extends baseRequest {

	/**
	 * Filled once during request. getArrayList returns this same list, not a copy.
	 */
	private ArrayList<T> list = new ArrayList<T>();

	protected abstract T newItem(Map<String, Object> row);

	@Override
	protected void request(Object... fields) {
		super.request(fields);
		// If the reply was an object or the request failed, array is null and toList gives an
		// empty list, so the result is empty.
		for (Map<String, Object> row : toList(array))
			list.add(newItem(row));
	}

	public int size() {
		return list.size();
	}

	public T get(int i) {
		return list.get(i);
	}

	public ArrayList<T> getArrayList() {
		return list;
	}
}
