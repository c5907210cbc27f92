/*
 * Shows one topic and its replies in a single ListView: the topic's text and picture sit in a
 * non-selectable header view, and the replies fill the rows through TopicDetailReplyAdapter.
 * onCreate must run findViewById, setListener and init in that order, because init attaches the
 * adapter and loadData writes into views found earlier. loadData fetches the page with a RowsTask
 * and copies the rows into replyList, the list the adapter holds. onActivityResult calls loadData
 * again when a returning screen reports a matching code.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.TopicDetailReplyAdapter;
import com.lansano.app.android.infertilityaskdoc.utils.ActivityForResultUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The topic of the "topicid" extra: its text and picture, its replies (praise, reply, login in
 * TopicDetailReplyAdapter) reloaded after a reply or a login, and a collect button.
 */
public class TopicDetailActivity extends BaseActivity {
	private GlobalApp gla;
	private String topicid;
	private ListView mListView;
	private TextView txttitle, txtcontent;
	private ImageView imgpic;
	/**
	 * Never reassigned: the adapter keeps this instance, so reloads clear and refill it in place.
	 */
	private ArrayList<HashMap<String, String>> replyList = new ArrayList<HashMap<String, String>>();
	private TopicDetailReplyAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_list);
		gla = (GlobalApp) getApplicationContext();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		mListView = (ListView) findViewById(R.id.communitylistid);
		txttitle = (TextView) findViewById(R.id.toptxtid);
		View head = getLayoutInflater().inflate(R.layout.topic_detail_head, null);
		txtcontent = (TextView) head.findViewById(R.id.topiccontentid);
		imgpic = (ImageView) head.findViewById(R.id.topicpicid);
		// Added before setAdapter in init, as older Android versions require; the false flag keeps
		// taps on the header from counting as item clicks.
		mListView.addHeaderView(head, null, false);
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		View collect = findViewById(R.id.topcollectid);
		collect.setVisibility(View.VISIBLE);
		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the exact login flag "1" sends the collect request; any other value, null
				// included, shows the ISTR215 toast.
				if ("1".equals(gla.getIsLogin())) {
					new CollectTask(TopicDetailActivity.this).execute(topicid, "0");
				} else {
					Toast.makeText(TopicDetailActivity.this, R.string.ISTR215, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void init() {
		ScreenCommon.firstRun(this);
		topicid = getIntent().getStringExtra("topicid");
		mAdapter = new TopicDetailReplyAdapter(this, gla, replyList);
		mListView.setAdapter(mAdapter);
		loadData();
	}

	private void loadData() {
		new RowsTask() {
			@Override
			protected void onPostExecute(ArrayList<HashMap<String, String>> rows) {
				// On null rows nothing is touched, so a failed reload keeps the title, content and
				// replies already shown.
				if (rows == null) {
					return;
				}
				txttitle.setText(page.optString("title"));
				txtcontent.setText(page.optString("content"));
				String pic = page.optString("picaddr");
				// An empty picaddr hides the picture and skips the download.
				imgpic.setVisibility("".equals(pic) ? View.GONE : View.VISIBLE);
				if (!"".equals(pic)) {
					gla.bitmapUtils.display(imgpic, getString(R.string.imgurl) + getString(R.string.ss53) + "/"
							+ getString(R.string.ss65) + "/" + pic);
				}
				// This is the same list instance the adapter holds, and notifyDataSetChanged
				// redraws it; clearing first keeps a reload from appending duplicate rows.
				replyList.clear();
				replyList.addAll(rows);
				mAdapter.notifyDataSetChanged();
			}
		}.execute(RowsTask.url(this, R.string.ss71,
				getString(R.string.pp1) + gla.getDeviceid() + "&" + getString(R.string.pp61) + topicid));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled reply, leaves the page as it is.
		if (resultCode == ActivityForResultUtil.RESULT_CODE_FINISH || resultCode == ActivityForResultUtil.RESULT_CODE_LOGIN) {
			loadData();
		}
	}
}
