/*
 * Logs a member in. The button checks that both fields are filled and starts LoginTask, which
 * posts the name and password with MemberListTask's common parameters. On a "loginok," answer it
 * stores the login state in GlobalApp, starts the message check, returns RESULT_CODE_LOGIN and
 * finishes; any other answer, or a failed request, shows a toast and leaves the form open.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.http.HttpUtils;
import com.lansano.app.android.infertilityaskdoc.utils.ActivityForResultUtil;

import java.util.HashMap;

/** User name and password, checked by the server (ss82); a login sets the globals and returns RESULT_CODE_LOGIN. */
public class LoginActivity extends BaseActivity {
	private EditText etName;
	private EditText etPwd;
	private GlobalApp gla;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_form);
		gla = (GlobalApp) getApplicationContext();
		findViewById();
		// The views looked up just before are configured in init before listeners are added.
		init();
		setListener();
	}

	@Override
	protected void findViewById() {
		etName = (EditText) findViewById(R.id.etname);
		etPwd = (EditText) findViewById(R.id.etcontent);
	}

	@Override
	protected void init() {
		((TextView) findViewById(R.id.toptxtid)).setText("登录");
		((TextView) findViewById(R.id.btnok)).setText("登录");
		etName.setHint("用户名");
		etPwd.setHint("密码");
		etPwd.setSingleLine(true);
		etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = etName.getText().toString().trim();
				// The name is trimmed but the password is not, so spaces in a password are sent
				// unchanged.
				String pwd = etPwd.getText().toString();
				if (name.length() == 0 || pwd.length() == 0) {
					Toast.makeText(LoginActivity.this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
				} else {
					new LoginTask().execute(name, pwd);
				}
			}
		});
	}

	private class LoginTask extends AsyncTask<String, Void, String> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order,
		 * so the value is set when it is read.
		 */
		private String pwd;

		@Override
		protected String doInBackground(String... params) {
			pwd = params[1];
			HashMap<String, Object> parms = MemberListTask.parms(LoginActivity.this);
			parms.put(getString(R.string.pp44), params[0]);
			parms.put(getString(R.string.pp46), pwd);
			try {
				return HttpUtils.doPost(MemberListTask.url(LoginActivity.this, getString(R.string.ss82)), parms);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, a non-200 answer included, becomes null and ends in the "登录失败"
				// toast.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// "loginok,userid"; "e103" wrong name or password
			if (result != null && result.startsWith("loginok,")) {
				gla.setIsLogin("1");
				// 8 is the length of "loginok,": "loginok,1234" gives the member id "1234".
				gla.setMemberId(result.substring(8));
				gla.setPwd(pwd);
				new CheckMsgTask(LoginActivity.this, gla).execute();
				// MemberActivity matches this code to open the logged-in screen.
				setResult(ActivityForResultUtil.RESULT_CODE_LOGIN);
				finish();
			} else {
				Toast.makeText(LoginActivity.this, "e103".equals(result) ? "用户名或密码错误" : "登录失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
