/*
 * Lists one product's evaluations: the saleno extra from the launching intent picks the product,
 * and showRows gets a Callable that builds one text row per EvaluateItem from searchEvaluateList.
 */
package com.eltevan.jsxmshop.product;

import android.os.Bundle;

import com.eltevan.jsxmshop.ActBase;
import com.eltevan.jsxmshop.api.cs.searchEvaluateList;
import com.eltevan.jsxmshop.api.vo.EvaluateItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 类说明：商品评价列表，打开时传入saleno
 **/
public class ActEvaluate extends ActBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String saleno = getIntent().getStringExtra("saleno");
		showRows(new Callable<List<String>>() {
			@Override
			public List<String> call() {
				List<String> rows = new ArrayList<String>();
				for (EvaluateItem item : searchEvaluateList.getInstance(saleno).getArrayList())
					rows.add(item.getusername() + "：" + item.getcontent());
				return rows;
			}
		});
	}
}
