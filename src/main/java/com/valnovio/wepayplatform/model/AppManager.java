package com.valnovio.wepayplatform.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's screens that are open (each registers in onCreate and unregisters in onDestroy), so
 * that the end of a payment closes them all.
 */
public final class AppManager {
	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void register(Activity activity) {
		activities.add(activity);
	}

	public void unregister(Activity activity) {
		activities.remove(activity);
	}

	public void finishAllActivities() {
		// Loops over a copy so that unregister, called as each screen is destroyed, cannot change
		// the list while the loop runs.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 1 while a payment is under way (its order is made), else 0. */
	public int getState() {
		return AppConfig.orderNo != null ? 1 : 0;
	}
}
