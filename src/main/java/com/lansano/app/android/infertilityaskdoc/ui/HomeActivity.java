/*
 * Starts the main menu. init asks for location permission on API 23 and later, and setListener
 * wires each tile to its screen through entry(). The member button picks the screen from
 * GlobalApp's isLogin. onResume marks the home tab and shows the message icon when hasMsg is "1".
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;

/**
 * The launcher: one entry to each screen that no other screen starts, and the bottom bar.
 */
public class HomeActivity extends BaseActivity {
	private GlobalApp gla;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		gla = (GlobalApp) getApplicationContext();
		// init runs before setListener here; neither one depends on the other.
		init();
		setListener();
	}

	@Override
	protected void init() {
		ScreenCommon.firstRun(this);
		// Runtime permissions exist only from API 23 on, and the request is made if either
		// location permission is missing.
		if (Build.VERSION.SDK_INT >= 23
				&& (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
			// Request code 0; this class does not act on the answer.
			requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION }, 0);
		}
	}

	@Override
	protected void setListener() {
		entry(R.id.homekeshi, KeshiListActivity.class);
		entry(R.id.homejibing, JibingListActivity.class);
		entry(R.id.homeyaopin, YaopinJibingActivity.class);
		entry(R.id.homenearhosp, NearbyHosplistActivity.class);
		entry(R.id.homegroup, GroupDetailActivity.class);
		entry(R.id.homecomment, NewsCommentActivity.class);
		// The bottom bar's disease button opens the department list, the same screen as the
		// homekeshi tile.
		entry(R.id.main_botom_jibing, KeshiListActivity.class);
		findViewById(R.id.main_botom_member).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message check is started, and the member screen opens without waiting for
				// it.
				new CheckMsgTask(HomeActivity.this, gla).execute();
				startActivity(new Intent(HomeActivity.this,
						"1".equals(gla.getIsLogin()) ? MemberLoginedActivity.class : MemberActivity.class));
			}
		});
		findViewById(R.id.main_botom_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes only this activity; other screens on AppManager's stack stay.
				finish();
			}
		});
	}

	/**
	 * Each call binds one clickable view to one activity class; screen is final so the anonymous
	 * listener can capture it.
	 */
	private void entry(int id, final Class<? extends Activity> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, screen));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, so the home tab shows as selected again after returning from
		// another screen.
		findViewById(R.id.main_botom_shouye).setSelected(true);
		ImageView member = (ImageView) findViewById(R.id.main_botom_member);
		// The icon is only switched to the message state here and never switched back, so it stays
		// that way until the activity is recreated.
		if ("1".equals(gla.getHasMsg())) {
			member.setImageResource(R.drawable.main_bottom_member_msg_sel);
		}
	}

	/**
	 * Empty because views are looked up where the listeners are set.
	 */
	@Override
	protected void findViewById() {
	}
}
