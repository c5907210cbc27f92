/*
 * Fetches one page of comment rows for this device with an anonymous RowsTask and turns each row
 * into a MapListNewscomment in the adapter's list. Each successful load replaces the whole list,
 * so calling loadData again does not duplicate rows.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListNewscomment;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListNewscommentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The comments on every news item, each with its 顶 count; loadData() reloads them after a ding.
 */
public class NewsCommentActivity extends BaseActivity {
	private GlobalApp gla;
	private ListView mListView;
	/**
	 * Shared with mAdapter and refilled in place, so the adapter keeps its reference.
	 */
	private List<MapListNewscomment> dataArray = new ArrayList<MapListNewscomment>();
	private MapListNewscommentAdapter mAdapter;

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
	}

	@Override
	protected void init() {
		// Runs before loadData, which puts the device id that firstRun fills into the URL.
		ScreenCommon.firstRun(this);
		((TextView) findViewById(R.id.toptxtid)).setText(R.string.CSTR2);
		mAdapter = new MapListNewscommentAdapter(this, dataArray, mListView);
		mListView.setAdapter(mAdapter);
		loadData();
	}

	/**
	 * Public, and each call starts a new task.
	 */
	public void loadData() {
		new RowsTask() {
			@Override
			protected void onPostExecute(ArrayList<HashMap<String, String>> rows) {
				// A null result means the GET or the JSON failed; the comments already shown are
				// left as they are, with no toast.
				if (rows == null) {
					return;
				}
				dataArray.clear();
				for (HashMap<String, String> r : rows) {
					// Fields are looked up by key; a missing key gives null in that position.
					dataArray.add(new MapListNewscomment(r.get("cid"), r.get("typeid"), r.get("city"), r.get("comments"), r.get("dingnums")));
				}
				mAdapter.notifyDataSetChanged();
				// An empty page still clears the list before the toast shows.
				if (rows.isEmpty()) {
					Toast.makeText(NewsCommentActivity.this, R.string.CSTR8, Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(RowsTask.url(this, R.string.ss39, getString(R.string.pp1) + gla.getDeviceid()));
	}
}
