/*
 * Hides the name field of the shared member_form layout and uses the screen as a one-field letter
 * form. The recipient comes from the "userid" extra. Pressing send with non-blank text starts
 * SendTask, which posts the member fields from MemberListTask.parms plus recipient and content,
 * then reads the plain-text reply on the main thread.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.http.HttpUtils;

import java.util.HashMap;

/** The letter form to user "userid": the content is posted to ss89, which files it as an unread letter. */
public class SendLetterActivity extends BaseActivity {
	private EditText etContent;
	/**
	 * Read once in onCreate; it is null if the extra is absent and is then sent as is.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_form);
		userid = getIntent().getStringExtra("userid");
		findViewById();
		init();
		setListener();
	}

	@Override
	protected void findViewById() {
		etContent = (EditText) findViewById(R.id.etcontent);
	}

	@Override
	protected void init() {
		((TextView) findViewById(R.id.toptxtid)).setText("发私信");
		((TextView) findViewById(R.id.btnok)).setText("发送");
		findViewById(R.id.etname).setVisibility(View.GONE);
		etContent.setHint("私信内容");
		etContent.setMinLines(4);
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content = etContent.getText().toString().trim();
				// The text is trimmed, so whitespace-only content is refused without any request.
				if (content.length() == 0) {
					Toast.makeText(SendLetterActivity.this, "请输入私信内容", Toast.LENGTH_SHORT).show();
				} else {
					new SendTask().execute(content);
				}
			}
		});
	}

	private class SendTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// A fresh map per call, so adding pp49 and pp50 does not affect other requests.
			HashMap<String, Object> parms = MemberListTask.parms(SendLetterActivity.this);
			parms.put(getString(R.string.pp49), userid);
			parms.put(getString(R.string.pp50), params[0]);
			try {
				return HttpUtils.doPost(MemberListTask.url(SendLetterActivity.this, getString(R.string.ss89)), parms);
			} catch (Exception e) {
				e.printStackTrace();
				// A null result reaches onPostExecute, which matches neither reply code and shows
				// the failure toast.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// "sendok"; "e101" not logged in; anything else failed
			if ("sendok".equals(result)) {
				Toast.makeText(SendLetterActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
				// The form closes only on success, so the typed text stays in place after a failed
				// send.
				finish();
			} else {
				Toast.makeText(SendLetterActivity.this, "e101".equals(result) ? getString(R.string.ISTR215) : "发送失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
