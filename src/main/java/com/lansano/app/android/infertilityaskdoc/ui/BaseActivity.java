/*
 * Each screen's onCreate runs this first, which pushes the activity onto AppManager's stack, and
 * onDestroy removes it again. Subclasses supply findViewById, setListener and init and call them
 * from their own onCreate, in whatever order their views need.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lansano.app.android.infertilityaskdoc.AppManager;
import com.umeng.analytics.MobclickAgent;

/**
 * The screens' base: registers each with AppManager and reports it to the analytics.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * This no-argument overload does not clash with Activity.findViewById(int), which the
	 * subclasses still use for lookups.
	 */
	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void init();
}
