/*
 * Process-wide registry of open activities so that a group can be closed at once: getAppManager
 * lazily creates the single instance, addWxActivity records an activity, and finishAll finishes
 * each listed activity.
 */
package com.eltevan.jsxmshop.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：页面管理，保存购买、商品页面，以便一起关闭
 **/
public class AppManager {

	private static AppManager instance;
	private List<Activity> buyActivities = new ArrayList<Activity>();
	private List<Activity> wxActivities = new ArrayList<Activity>();

	public static AppManager getAppManager() {
		if (instance == null)
			instance = new AppManager();
		return instance;
	}

	public void addWxActivity(Activity activity) {
		wxActivities.add(activity);
	}

	public void finishAllWxActivity() {
		finishAll(wxActivities);
	}

	public void finishAllBuyActivity() {
		finishAll(buyActivities);
	}

	private void finishAll(List<Activity> activities) {
		for (Activity activity : activities)
			activity.finish();
		// Clearing drops the references, so a later call does not finish the same activities
		// again.
		activities.clear();
	}
}
