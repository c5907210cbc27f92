package com.lansano.app.android.infertilityaskdoc;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities, so that one can be finished from anywhere.
 */
public class AppManager {
	private static final Stack<Activity> activityStack = new Stack<Activity>();
	private static final AppManager instance = new AppManager();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** Finishes the activity, if it is still running, and forgets it. */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
