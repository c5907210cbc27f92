/*
 * Lists every disease in the bundled database, ordered by pinyin, with a SideBar for jumping by
 * letter. A tapped row or a typed name both go through pick, which stores the disease in
 * GlobalApp, clears the department and opens HosplistActivity, which filters on those globals. The
 * highlight is stored as the row's id, not its position.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.db.JibingDBHelper;
import com.lansano.app.android.infertilityaskdoc.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;

/** Diseases of the bundled jibing.db with the letter index; a tapped or typed disease lists its hospitals. */
public class JibingListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView mListView;
	private EditText editjb;
	private MyAdapter mAdapter;
	private final ArrayList<HashMap<String, Object>> mData = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jibinglist);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		mListView = (ListView) findViewById(R.id.jbListView);
		editjb = (EditText) findViewById(R.id.texthosp);
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		findViewById(R.id.imgquery).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				query();
			}
		});
		editjb.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts on ACTION_DOWN only, so one Enter press runs one query; returning false
				// still lets the EditText handle the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					query();
				}
				return false;
			}
		});
		mListView.setOnItemClickListener(this);
		((SideBar) findViewById(R.id.sideBar)).setListView(mListView);
	}

	@Override
	protected void init() {
		// firstRun returns the GlobalApp; "0" is the no-highlight value for the id-based
		// highlight.
		ScreenCommon.firstRun(this).setGjbposition("0");
		((TextView) findViewById(R.id.toptxtid)).setText(R.string.hosp_jibing);
		editjb.setHint(R.string.ISTR41);
		mAdapter = new MyAdapter(this, mData);
		mListView.setAdapter(mAdapter);
		// Read at once from the local database, with no network call, so the list is filled before
		// the first draw.
		ScreenCommon.read(new JibingDBHelper(this, JibingDBHelper.DB_NAME), mData,
				"SELECT id,jibingname,pinyin FROM jibing ORDER BY pinyin asc", "id", "jibingname", "pinyin");
		mAdapter.notifyDataSetChanged();
	}

	private void query() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editjb.getWindowToken(), 0);
		String jibing = editjb.getText().toString().trim();
		// Blank or whitespace-only input is ignored; any other text is used as the disease name
		// even if it is not in the list.
		if (!jibing.equals("")) {
			pick(jibing);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> map = mData.get(position);
		((GlobalApp) getApplicationContext()).setGjbposition(map.get("id").toString());
		mAdapter.notifyDataSetChanged();
		pick(map.get("jibingname").toString());
	}

	/** Like a department pick in KeshiListActivity, with the disease set and the department cleared. */
	private void pick(String jibing) {
		GlobalApp gla = (GlobalApp) getApplicationContext();
		gla.setGjibing(jibing);
		// Clearing the department makes HosplistActivity filter by the disease alone and use it as
		// the title.
		gla.setGkeshi("");
		gla.setHomerefreshtag(1);
		// ismodal "0" tells the next screen it was opened as a normal screen, not as the modal
		// picker.
		startActivity(new Intent(this, HosplistActivity.class).putExtra("ismodal", "0"));
	}
}
