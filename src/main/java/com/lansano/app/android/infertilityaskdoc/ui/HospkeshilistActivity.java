/*
 * Shows one hospital on a single ListView that swaps between two adapters: departments at start,
 * and a department's experts after it is tapped. Both loads go through ScreenCommon.load with this
 * Handler, using what 0 for departments and 1 for experts, and handleMessage fills the matching
 * list. Back while experts are shown restores the department list and title instead of finishing.
 * Highlights are kept in GlobalApp, the departments as 1-based positions and the experts as ids.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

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
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListHospexpert;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListHospexpertAdapter;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListHospkeshi;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListHospkeshiAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A hospital's departments (extras hospid, hospname); a department shows its experts in the same list, back returns. */
public class HospkeshilistActivity extends BaseActivity implements Handler.Callback, AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView txttitle;
	private String hospname;
	private final ArrayList<MapListHospkeshi> keshiList = new ArrayList<MapListHospkeshi>();
	private final ArrayList<MapListHospexpert> expertList = new ArrayList<MapListHospexpert>();
	private MapListHospkeshiAdapter keshiAdapter;
	private MapListHospexpertAdapter expertAdapter;
	/**
	 * Bound to the main looper with this activity as callback, so handleMessage always runs on the
	 * UI thread and may touch the lists and adapters.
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
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
		// firstRun returns the GlobalApp. "0" means no department is highlighted, since stored
		// positions start at 1.
		ScreenCommon.firstRun(this).setGhospkeshipos("0");
		hospname = getIntent().getStringExtra("hospname");
		txttitle.setText(hospname);
		keshiAdapter = new MapListHospkeshiAdapter(this, keshiList, listView);
		expertAdapter = new MapListHospexpertAdapter(this, expertList, listView);
		listView.setAdapter(keshiAdapter);
		ScreenCommon.load(this, R.string.ss12, getString(R.string.pp13) + Uri.encode(getIntent().getStringExtra("hospid")), handler, 0);
	}

	@Override
	public void onBackPressed() {
		// The attached adapter tells which level is showing; only the expert level is handled
		// here.
		if (listView.getAdapter() == expertAdapter) {
			listView.setAdapter(keshiAdapter);
			txttitle.setText(hospname);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		JSONArray rows = (JSONArray) msg.obj;
		// Rows are added only when check accepts them, but both adapters are notified either way.
		if (ScreenCommon.check(this, rows)) {
			for (int i = 0; i < rows.length(); i++) {
				JSONObject o = rows.optJSONObject(i);
				// For example, tapping the third department loads with what 1, so every row
				// becomes a MapListHospexpert appended to the expertList just cleared.
				if (msg.what == 0) {
					MapListHospkeshi k = new MapListHospkeshi(o.optString("keshiname"));
					k.setId(o.optString("id"));
					keshiList.add(k);
				} else {
					expertList.add(new MapListHospexpert(o.optString("id"), o.optString("expertname"), o.optString("hospname"),
							o.optString("zhicheng"), o.optString("zhichengtag"), o.optString("keshi"), o.optString("zhiliaojibing")));
				}
			}
		}
		// Both are notified because only one is attached; the other picks up its list the next
		// time it is set.
		keshiAdapter.notifyDataSetChanged();
		expertAdapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GlobalApp gla = (GlobalApp) getApplicationContext();
		if (parent.getAdapter() == expertAdapter) {
			// Expert highlight is stored by id, not position, and the expert list stays shown.
			gla.setGhospexpertpos(expertList.get(position).getId());
			expertAdapter.notifyDataSetChanged();
			return;
		}
		// The department highlight is 1-based.
		gla.setGhospkeshipos(String.valueOf(position + 1));
		// Taken before expertList is cleared; the department list is never cleared, so the
		// position stays valid.
		MapListHospkeshi k = keshiList.get(position);
		txttitle.setText(k.getKeshiname());
		// Cleared before the adapter switch, so the previous department's experts do not show
		// while the new ones load.
		expertList.clear();
		listView.setAdapter(expertAdapter);
		// The department id is URL-encoded before it is appended to the query.
		ScreenCommon.load(this, R.string.ss13, getString(R.string.pp6) + Uri.encode(k.getId()), handler, 1);
	}
}
