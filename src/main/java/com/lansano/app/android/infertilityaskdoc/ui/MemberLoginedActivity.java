/*
 * Builds five lists and five adapters that line up by index with SS: four tab lists and a fifth
 * for user search results. show(tab) points the single ListView at that index's adapter and starts
 * a MemberListTask to fill its list, so each switch reloads from the server. Tabs 1 and 2 also
 * start a MessageTask. The field current records the index shown, and item clicks use it to pick
 * the list and decide whether a row opens a topic. show(0) runs last in onCreate because it reads
 * the adapters and lists that init builds.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.FollowFriendAdapter;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MyLetterListAdapter;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MyNoticeListAdapter;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MyTopicListAdapter;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.UserAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The logged-in member: own topics, letters, notices and follows, one tab at a time (reading
 * letters or notices marks them read), a user search and the way to the collections.
 */
public class MemberLoginedActivity extends BaseActivity {
	/**
	 * Indexes 0-3 match the first four entries of SS, lists and adapters; the search list is index
	 * 4 and has no tab.
	 */
	private static final int[] TABS = { R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3 };
	/** Endpoint of each list: topics, letters, notices, follows, found users. */
	private static final int[] SS = { R.string.ss83, R.string.ss84, R.string.ss85, R.string.ss86, R.string.ss88 };
	private GlobalApp gla;
	private ListView listView;
	private EditText etSearch;
	/**
	 * Holds one list per SS entry; lists.get(i) is the same object handed to adapters.get(i) and
	 * refilled by MemberListTask.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> lists = new ArrayList<>();
	private ArrayList<BaseAdapter> adapters = new ArrayList<>();
	/**
	 * Index of the list now shown, 0-4; it is set only in show.
	 */
	private int current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_list);
		gla = (GlobalApp) getApplicationContext();
		findViewById();
		init();
		setListener();
		show(0);
	}

	@Override
	protected void findViewById() {
		listView = (ListView) findViewById(R.id.listid);
		etSearch = (EditText) findViewById(R.id.etsearch);
	}

	@Override
	protected void init() {
		((TextView) findViewById(R.id.toptxtid)).setText("会员中心");
		TextView collect = (TextView) findViewById(R.id.btnright);
		collect.setText("我的收藏");
		collect.setVisibility(View.VISIBLE);
		String[] names = { "我的话题", "私信", "通知", "关注" };
		for (int i = 0; i < TABS.length; i++) {
			((TextView) findViewById(TABS[i])).setText(names[i]);
		}
		// Sized from SS rather than TABS, so that index 4 exists for search results.
		for (int i = 0; i < SS.length; i++) {
			lists.add(new ArrayList<HashMap<String, String>>());
		}
		adapters.add(new MyTopicListAdapter(this, gla, lists.get(0)));
		adapters.add(new MyLetterListAdapter(this, gla, lists.get(1)));
		adapters.add(new MyNoticeListAdapter(this, gla, lists.get(2)));
		adapters.add(new FollowFriendAdapter(this, gla, lists.get(3)));
		adapters.add(new UserAdapter(this, gla, lists.get(4)));
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		findViewById(R.id.btnright).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MemberLoginedActivity.this, MyCollectActivity.class));
			}
		});
		for (int i = 0; i < TABS.length; i++) {
			final int tab = i;
			findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					show(tab);
				}
			});
		}
		findViewById(R.id.btnsearch).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Blank or whitespace-only input leaves the current list as it is and only shows a
				// toast.
				if (etSearch.getText().toString().trim().length() == 0) {
					Toast.makeText(MemberLoginedActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
				} else {
					show(4);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// letters and found users have no highlight
				if (current == 1 || current == 4) {
					return;
				}
				// Stores the clicked position globally before the redraw; show resets it to -1 so
				// a newly shown list starts with none.
				gla.setGcommonposition(position);
				adapters.get(current).notifyDataSetChanged();
				String topicid = lists.get(current).get(position).get("topicid");
				// A row with no topicid key, or with topicid "0", stays on this screen after the
				// redraw.
				if (topicid != null && !"0".equals(topicid)) {
					startActivity(new Intent(MemberLoginedActivity.this, TopicDetailActivity.class).putExtra("topicid", topicid));
				}
			}
		});
	}

	/** Shows list tab (4: the users found by name), loads it, and marks letters (1) or notices (2) read. */
	private void show(int tab) {
		current = tab;
		// Clears the stored position so the newly shown list does not carry over the previous one.
		gla.setGcommonposition(-1);
		ScreenCommon.markTab(this, TABS, tab);
		listView.setAdapter(adapters.get(tab));
		// Every tab sends pp47 with the member id and pp48 with the trimmed search box text, so
		// tabs 0-3 also carry whatever the box holds.
		new MemberListTask(this, lists.get(tab), adapters.get(tab)).execute(getString(SS[tab]), getString(R.string.pp47),
				gla.getMemberId(), getString(R.string.pp48), etSearch.getText().toString().trim());
		if (tab == 1 || tab == 2) {
			// The tab index goes as a string, "1" or "2", so the task knows which kind to mark.
			new MessageTask(this, gla).execute(Integer.toString(tab));
		}
	}
}
