/*
 * Sends one POST off the main thread carrying the stored member's credentials plus extra
 * name/value pairs. It turns the reply's "rows" array into string maps through RowsTask.maps. Back
 * on the main thread it refills the caller's list in place and notifies the adapter. The static
 * url and parms helpers are also used by SendLetterActivity, so each request starts from its own
 * fresh map.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.http.HttpUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Posts ak/pp43/pp45 and the key/value pairs after params[0] to endpoint params[0], then puts the
 * answer's rows into the list and redraws its adapter. A failed request or an error code leaves
 * the list empty.
 */
public class MemberListTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
	private Context mContext;
	/**
	 * Owned by the caller and shared with the adapter; it is refilled in place and never
	 * reassigned.
	 */
	private ArrayList<HashMap<String, String>> list;
	private BaseAdapter adapter;

	public MemberListTask(Context mContext, ArrayList<HashMap<String, String>> list, BaseAdapter adapter) {
		this.mContext = mContext;
		this.list = list;
		this.adapter = adapter;
	}

	/**
	 * Joins two base strings, the endpoint name ss and two suffix strings. For example,
	 * SendLetterActivity passes getString(R.string.ss89) as ss.
	 */
	static String url(Context c, String ss) {
		return c.getString(R.string.myburl) + c.getString(R.string.murl) + ss + c.getString(R.string.sevtag1) + c.getString(R.string.sevtag2);
	}

	/**
	 * Builds a new map on each call, so a caller can add its own fields without touching other
	 * requests.
	 */
	static HashMap<String, Object> parms(Context c) {
		GlobalApp gla = (GlobalApp) c.getApplicationContext();
		HashMap<String, Object> parms = new HashMap<>();
		parms.put(c.getString(R.string.ak), gla.getDeviceid());
		parms.put(c.getString(R.string.pp43), gla.getMemberId());
		parms.put(c.getString(R.string.pp45), gla.getPwd());
		return parms;
	}

	@Override
	protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<>();
		HashMap<String, Object> parms = parms(mContext);
		// Pairs start at index 1. With params {ss, k1, v1, k2}, the loop adds k1=v1 and then stops
		// at i=3 because 4 < 4 fails, so an unpaired trailing key is dropped. A lone endpoint adds
		// nothing.
		for (int i = 1; i + 1 < params.length; i += 2) {
			parms.put(params[i], params[i + 1]);
		}
		try {
			// Any exception (network, a reply that is not JSON, a missing "rows") keeps the empty
			// list made above, so onPostExecute gets a list rather than null.
			rows = RowsTask.maps(new JSONObject(HttpUtils.doPost(url(mContext, params[0]), parms)).getJSONArray("rows"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	@Override
	protected void onPostExecute(ArrayList<HashMap<String, String>> rows) {
		// Clears and adds rather than swapping the reference, because the adapter holds this same
		// list object.
		list.clear();
		list.addAll(rows);
		adapter.notifyDataSetChanged();
	}
}
