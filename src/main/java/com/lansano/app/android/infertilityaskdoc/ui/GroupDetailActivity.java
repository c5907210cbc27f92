/*
 * Lists the topics fetched from the server. init resets the highlight to -1, binds
 * GroupDetailAdapter to topicList and starts a RowsTask whose URL carries the device id. Arriving
 * rows replace the contents of topicList, so the adapter keeps the same list object. A tap stores
 * its position in GlobalApp for the adapter's highlight and opens TopicDetailActivity with the
 * row's topicid.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.GroupDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The topics of every group; a tapped topic is highlighted and opens TopicDetailActivity.
 */
public class GroupDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private GlobalApp gla;
	private ListView mListView;
	private ArrayList<HashMap<String, String>> topicList = new ArrayList<HashMap<String, String>>();
	private GroupDetailAdapter mAdapter;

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
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
		ScreenCommon.firstRun(this);
		((TextView) findViewById(R.id.toptxtid)).setText(R.string.CSTR1);
		// No topic is highlighted until one is tapped.
		gla.setGtopicosition(-1);
		mAdapter = new GroupDetailAdapter(this, gla, topicList);
		mListView.setAdapter(mAdapter);
		// onPostExecute runs on the main thread. A null result leaves the list untouched, and an
		// empty one clears it and shows the CSTR8 toast.
		new RowsTask() {
			@Override
			protected void onPostExecute(ArrayList<HashMap<String, String>> rows) {
				if (rows == null) {
					return;
				}
				topicList.clear();
				topicList.addAll(rows);
				mAdapter.notifyDataSetChanged();
				if (rows.isEmpty()) {
					Toast.makeText(GroupDetailActivity.this, R.string.CSTR8, Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(RowsTask.url(this, R.string.ss70, getString(R.string.pp1) + gla.getDeviceid()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is stored before notifyDataSetChanged, so the redraw already highlights the
		// tapped row.
		gla.setGtopicosition(position);
		mAdapter.notifyDataSetChanged();
		Intent intent = new Intent(this, TopicDetailActivity.class);
		// Read from the same list the adapter shows, so the position always matches; a row without
		// the key sends a null extra.
		intent.putExtra("topicid", topicList.get(position).get("topicid"));
		startActivity(intent);
	}
}
