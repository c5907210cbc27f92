/*
 * Shown before login on the shared member_form layout with its inputs hidden, so only the login
 * button remains. The button opens LoginActivity for a result, and a successful login replaces
 * this screen with MemberLoginedActivity.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.utils.ActivityForResultUtil;

/** The member tab before login: opens LoginActivity, and after a login the member screen. */
public class MemberActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_form);
		findViewById();
		init();
		setListener();
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void init() {
		((TextView) findViewById(R.id.toptxtid)).setText("会员");
		((TextView) findViewById(R.id.btnok)).setText("登录");
		// The layout is shared with LoginActivity, so its two input fields are hidden here.
		findViewById(R.id.etname).setVisibility(View.GONE);
		findViewById(R.id.etcontent).setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(MemberActivity.this, LoginActivity.class), ActivityForResultUtil.REQUEST_CODE_MEMBER_LOGIN);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match, so backing out of LoginActivity without logging in leaves this
		// screen open.
		if (requestCode == ActivityForResultUtil.REQUEST_CODE_MEMBER_LOGIN && resultCode == ActivityForResultUtil.RESULT_CODE_LOGIN) {
			startActivity(new Intent(this, MemberLoginedActivity.class));
			// Finishing here keeps Back on the logged-in screen from returning to this login
			// prompt.
			finish();
		}
	}
}
