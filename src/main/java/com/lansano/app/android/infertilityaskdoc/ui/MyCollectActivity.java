/*
 * Reads two lists once from the local database in init and fetches the third once from the server,
 * all before any tab is shown. Switching tabs only swaps the ListView's adapter; nothing is
 * reloaded. onCreate resets the three public static delete flags, and the edit button toggles only
 * the flag of the current tab before redrawing that adapter. Item clicks store the chosen row's id
 * or position in GlobalApp; only a topic click opens another screen.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.db.DBHelper;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.CollectConsultAdapter;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.CollectHospitalAdapter;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.CollectTopicAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collections, one tab at a time: hospitals (table favorite), consults (table zixuninfo), topics
 * (server, ss87). The edit button shows or hides the current list's delete icons.
 */
public class MyCollectActivity extends BaseActivity {
	/**
	 * Static, so the values outlive this screen; onCreate sets all three back to false on each
	 * creation.
	 */
	public static boolean isShowHospitalDel = false;
	public static boolean isShowConsultDel = false;
	public static boolean isShowTopicDel = false;
	private static final int[] TABS = { R.id.tab0, R.id.tab1, R.id.tab2 };
	private GlobalApp gla;
	private ListView listView;
	private ArrayList<HashMap<String, Object>> hospitals = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> consults = new ArrayList<>();
	private ArrayList<HashMap<String, String>> topics = new ArrayList<>();
	/**
	 * Indexed by tab (0 hospitals, 1 consults, 2 topics) and built in init, so show and the
	 * listeners must run after it.
	 */
	private BaseAdapter[] adapters;
	private int current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_list);
		gla = (GlobalApp) getApplicationContext();
		isShowHospitalDel = isShowConsultDel = isShowTopicDel = false;
		// Fills the value only when it is missing, so an id stored on an earlier visit is kept.
		if (gla.getGfavposition() == null) {
			gla.setGfavposition("0");
		}
		if (gla.getGzixunposition() == null) {
			gla.setGzixunposition("0");
		}
		// -1 means no topic row is chosen yet.
		gla.setGtopicosition(-1);
		findViewById();
		init();
		setListener();
		show(0);
	}

	@Override
	protected void findViewById() {
		listView = (ListView) findViewById(R.id.listid);
	}

	@Override
	protected void init() {
		((TextView) findViewById(R.id.toptxtid)).setText("我的收藏");
		TextView edit = (TextView) findViewById(R.id.btnright);
		edit.setText("编辑");
		edit.setVisibility(View.VISIBLE);
		String[] names = { "医院", "咨询", "话题" };
		for (int i = 0; i < TABS.length; i++) {
			((TextView) findViewById(TABS[i])).setText(names[i]);
		}
		// The shared member_list layout has a fourth tab and a search row, which this screen
		// hides.
		findViewById(R.id.tab3).setVisibility(View.GONE);
		findViewById(R.id.linsearch).setVisibility(View.GONE);
		// The column order must match the key order: objectID is stored under "objid", objectname
		// under "objectname", and so on.
		ScreenCommon.read(new DBHelper(this, DBHelper.DB_NAME), hospitals, "select objectID, objectname, favoriteName, createTime from favorite order by objectID desc",
				"objid", "objectname", "favoriteName", "createTime");
		// Consults reuse the hospital key names, so zixunyiyuan lands under "objectname" and
		// itemid under "objid".
		ScreenCommon.read(new DBHelper(this, DBHelper.DB_NAME), consults, "select itemid, zixunyiyuan, zixuntime from zixuninfo order by itemid desc", "objid", "objectname", "createTime");
		adapters = new BaseAdapter[] { new CollectHospitalAdapter(this, hospitals), new CollectConsultAdapter(this, consults),
				new CollectTopicAdapter(this, gla, topics) };
		// Only the endpoint is passed, so the request carries just the three member fields; the
		// reply fills topics behind adapters[2].
		new MemberListTask(this, topics, adapters[2]).execute(getString(R.string.ss87));
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		findViewById(R.id.btnright).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles only the current tab's flag; for example, hospital delete icons stay
				// shown after switching to consults.
				if (current == 0) {
					isShowHospitalDel = !isShowHospitalDel;
				} else if (current == 1) {
					isShowConsultDel = !isShowConsultDel;
				} else {
					isShowTopicDel = !isShowTopicDel;
				}
				adapters[current].notifyDataSetChanged();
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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (current == 0) {
					// Stores the row's id as text rather than its position; objectID 12 is stored
					// as "12".
					gla.setGfavposition(hospitals.get(position).get("objid").toString());
				} else if (current == 1) {
					gla.setGzixunposition(consults.get(position).get("objid").toString());
				} else {
					gla.setGtopicosition(position);
					startActivity(new Intent(MyCollectActivity.this, TopicDetailActivity.class).putExtra("topicid", topics.get(position).get("topicid")));
				}
				adapters[current].notifyDataSetChanged();
			}
		});
	}

	private void show(int tab) {
		current = tab;
		ScreenCommon.markTab(this, TABS, tab);
		// Swaps the adapter only; the list data loaded in init is reused as is.
		listView.setAdapter(adapters[tab]);
	}
}
