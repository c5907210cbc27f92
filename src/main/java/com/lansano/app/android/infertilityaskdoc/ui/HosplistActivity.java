/*
 * Lists hospitals filtered by the disease and department in GlobalApp. The query is rebuilt and
 * reloaded in every onResume, so a choice made in the modal KeshiListActivity takes effect on
 * return. Results arrive through the Handler and replace hospList, and a tap only moves the
 * highlight stored in GlobalApp.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.entity.Hospital;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.HospListAdapter;

import org.json.JSONArray;

import java.util.ArrayList;

/** Hospitals for the chosen Gjibing, else Gkeshi ("不限疾病" or none: all), reloaded at every resume. */
public class HosplistActivity extends BaseActivity implements Handler.Callback, AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView txttitle;
	private final ArrayList<Hospital> hospList = new ArrayList<Hospital>();
	private HospListAdapter adapter;
	/**
	 * Main-looper Handler with this activity as callback, so results are applied on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosplist);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		listView = (ListView) findViewById(R.id.hosplistview);
		txttitle = (TextView) findViewById(R.id.toptxtid);
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		TextView txtright = (TextView) findViewById(R.id.txtright);
		txtright.setText(R.string.hosp_pick);
		txtright.setVisibility(View.VISIBLE);
		// The modal department list only sets the globals and closes; onResume then reloads.
		txtright.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(HosplistActivity.this, KeshiListActivity.class).putExtra("ismodal", "1"));
			}
		});
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
		// -1 clears any highlight left over from an earlier visit.
		GlobalApp gla = ScreenCommon.firstRun(this);
		gla.setGcommonposition(-1);
		adapter = new HospListAdapter(this, gla, hospList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GlobalApp gla = (GlobalApp) getApplicationContext();
		// null and "" are treated alike from here on, so neither value reaches Uri.encode.
		String jibing = gla.getGjibing() == null ? "" : gla.getGjibing();
		String keshi = gla.getGkeshi() == null ? "" : gla.getGkeshi();
		// Disease wins over department. For example, jibing "" and keshi "妇科" give the title "妇科",
		// and both empty give hosp_all.
		txttitle.setText(!jibing.equals("") ? jibing : !keshi.equals("") ? keshi : getString(R.string.hosp_all));
		// Both parameters are always sent, each URL-encoded; an empty value means no filter on
		// that field.
		ScreenCommon.load(this, R.string.ss11, getString(R.string.pp7) + Uri.encode(keshi) + "&" + getString(R.string.pp5) + Uri.encode(jibing), handler, 0);
	}

	@Override
	public boolean handleMessage(Message msg) {
		JSONArray rows = (JSONArray) msg.obj;
		// Cleared only when a result arrived, so a failed load keeps the hospitals already shown.
		if (rows != null) {
			hospList.clear();
		}
		if (ScreenCommon.check(this, rows)) {
			for (int i = 0; i < rows.length(); i++) {
				hospList.add(ScreenCommon.hospital(rows.optJSONObject(i)));
			}
		}
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((GlobalApp) getApplicationContext()).setGcommonposition(position);
		adapter.notifyDataSetChanged();
	}
}
