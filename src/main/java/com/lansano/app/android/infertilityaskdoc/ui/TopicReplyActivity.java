/*
 * Lets the user write a reply and posts it in a ReplyTask, along with the topic and referred reply
 * ids from the intent extras. A reply succeeds only when the server answers exactly "replyok". The
 * activity then sets RESULT_CODE_FINISH, which TopicDetailActivity uses to reload, and finishes.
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
import com.lansano.app.android.infertilityaskdoc.utils.ActivityForResultUtil;

import java.util.HashMap;

/**
 * The reply form for the topic of the "topicid" extra, quoting the reply "referid" of "username";
 * closes with RESULT_CODE_FINISH once the server took the reply.
 */
public class TopicReplyActivity extends BaseActivity {
	private EditText edtcontent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_reply);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		edtcontent = (EditText) findViewById(R.id.replycontentid);
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		findViewById(R.id.replysubmitid).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so whitespace-only text counts as empty and shows the CSTR6 toast
				// without any request.
				String content = edtcontent.getText().toString().trim();
				if ("".equals(content)) {
					Toast.makeText(TopicReplyActivity.this, R.string.CSTR6, Toast.LENGTH_SHORT).show();
				} else {
					// Line breaks travel as the &N& marker that TopicDetailReplyAdapter turns back.
					new ReplyTask().execute(content.replace("\r", "").replace("\n", "&N&"));
				}
			}
		});
	}

	@Override
	protected void init() {
		((TextView) findViewById(R.id.toptxtid)).setText(getString(R.string.CSTR4, getIntent().getStringExtra("username")));
	}

	class ReplyTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Starts from the common parameters of MemberListTask, then adds topicid, referid and
			// the encoded content under keys pp62, pp63 and pp64.
			HashMap<String, Object> parms = MemberListTask.parms(TopicReplyActivity.this);
			parms.put(getString(R.string.pp62), getIntent().getStringExtra("topicid"));
			parms.put(getString(R.string.pp63), getIntent().getStringExtra("referid"));
			parms.put(getString(R.string.pp64), params[0]);
			try {
				return HttpUtils.doPost(MemberListTask.url(TopicReplyActivity.this, getString(R.string.ss72)), parms);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// On any other answer the form stays open with the text kept, so the user can send
			// again.
			if ("replyok".equals(result)) {
				// Set before finish so the calling screen receives this code.
				setResult(ActivityForResultUtil.RESULT_CODE_FINISH);
				finish();
			} else {
				Toast.makeText(TopicReplyActivity.this, R.string.CSTR7, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
