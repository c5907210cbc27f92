/*
 * Shows the topics of the user named in the intent extras. It reuses the member_list layout with
 * its tabs and search hidden, and turns its right-hand top button into a send-letter button.
 * MemberListTask loads the topics into the shared topics list and adapter. Tapping a row marks it
 * through gla and opens TopicDetailActivity.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MyTopicListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/** Another user's space (userid, username): that user's topics and a send-letter button. */
public class UserSpaceActivity extends BaseActivity {
	private GlobalApp gla;
	private ListView listView;
	private String userid;
	private ArrayList<HashMap<String, String>> topics = new ArrayList<>();
	private MyTopicListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_list);
		gla = (GlobalApp) getApplicationContext();
		// Read before init and setListener, which both use it.
		userid = getIntent().getStringExtra("userid");
		findViewById();
		init();
		setListener();
	}

	@Override
	protected void findViewById() {
		listView = (ListView) findViewById(R.id.listid);
	}

	@Override
	protected void init() {
		String username = getIntent().getStringExtra("username");
		((TextView) findViewById(R.id.toptxtid)).setText(username == null ? "个人空间" : username);
		TextView send = (TextView) findViewById(R.id.btnright);
		send.setText("发私信");
		send.setVisibility(View.VISIBLE);
		findViewById(R.id.lintabs).setVisibility(View.GONE);
		findViewById(R.id.linsearch).setVisibility(View.GONE);
		// -1 matches no row, so no topic starts marked; a tap sets it to that row's position.
		gla.setGcommonposition(-1);
		adapter = new MyTopicListAdapter(this, gla, topics);
		listView.setAdapter(adapter);
		// Passes ss83, pp47 and the user id, with topics and adapter handed to the task.
		new MemberListTask(this, topics, adapter).execute(getString(R.string.ss83), getString(R.string.pp47), userid);
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		findViewById(R.id.btnright).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(UserSpaceActivity.this, SendLetterActivity.class).putExtra("userid", userid));
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes topics directly because this list has no header views;
				// notifying first redraws the marked row before the topic opens.
				gla.setGcommonposition(position);
				adapter.notifyDataSetChanged();
				startActivity(new Intent(UserSpaceActivity.this, TopicDetailActivity.class).putExtra("topicid", topics.get(position).get("topicid")));
			}
		});
	}
}
