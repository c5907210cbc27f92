/*
 * Reuses the whole drug-store screen flow and replaces only the map type, endpoint, title, adapter
 * and row parsing.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.widget.BaseAdapter;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.entity.Hospital;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.NearbyHospListAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

/** Hospitals nearest first, as NearbyDruglistActivity does for drug stores; the map is maptype "0". */
public class NearbyHosplistActivity extends NearbyDruglistActivity {
	private final ArrayList<Hospital> hosps = new ArrayList<Hospital>();

	{
		maptype = "0";
		ss = R.string.ss15;
		title = R.string.near_hosp;
	}

	@Override
	BaseAdapter adapter(GlobalApp gla) {
		return new NearbyHospListAdapter(this, gla, hosps);
	}

	@Override
	String[] add(JSONObject o) {
		if (o == null) {
			hosps.clear();
			return null;
		}
		Hospital h = ScreenCommon.hospital(o);
		hosps.add(h);
		return new String[] { h.hospname, h.addr, o.optString("lat"), o.optString("lng") };
	}
}
