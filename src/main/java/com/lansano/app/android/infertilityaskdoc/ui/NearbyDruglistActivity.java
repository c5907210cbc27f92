/*
 * Loads nearby places with one background GET built from the latitude and longitude held in
 * GlobalApp. The reply comes back as a message to handleMessage on the main thread. Each row
 * passes through add, which fills the adapter's own list and returns a four-string place kept in
 * places, so the two lists stay aligned by index. init also starts location updates that only
 * refresh the stored coordinates, and onDestroy removes that listener. Subclasses change the map
 * type, endpoint and title in an instance initializer and override adapter and add.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.entity.DrugStore;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.NearbyDrugStoreAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Drug stores nearest first from the last fix in GlobalApp; the map button shows them all
 * (maptype "1"), a row shows one. NearbyHosplistActivity does the same for hospitals.
 */
public class NearbyDruglistActivity extends BaseActivity implements Handler.Callback, AdapterView.OnItemClickListener {
	/**
	 * Package-private and not final, so a subclass's instance initializer can replace these values
	 * before onCreate runs.
	 */
	String maptype = "1";
	int ss = R.string.ss14, title = R.string.near_drug;
	private ListView listView;
	private BaseAdapter adapter;
	/** Name, address, lat, lng of each row, in list order. */
	private final ArrayList<String[]> places = new ArrayList<String[]>();
	private final ArrayList<DrugStore> stores = new ArrayList<DrugStore>();
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread even though the load runs
	 * on its own thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	private LocationListener mLocationListener;

	/**
	 * Called once, in init; the adapter it returns wraps stores, which add fills.
	 */
	BaseAdapter adapter(GlobalApp gla) {
		return new NearbyDrugStoreAdapter(this, stores);
	}

	/** Adds the row to the adapter's list (null: clears it) and gives its place. */
	String[] add(JSONObject o) {
		// handleMessage calls add with null to reset the list before adding a fresh set of rows.
		if (o == null) {
			stores.clear();
			return null;
		}
		DrugStore d = new DrugStore();
		d.name = o.optString("name");
		d.address = o.optString("address");
		d.distance = o.optString("distance");
		stores.add(d);
		return new String[] { d.name, d.address, o.optString("lat"), o.optString("lng") };
	}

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
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
		TextView txtmap = (TextView) findViewById(R.id.txtright);
		txtmap.setText(R.string.hosp_map);
		txtmap.setVisibility(View.VISIBLE);
		txtmap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int n = places.size();
				// Transposes the rows into columns. With two stores, arr[0] holds both names and
				// arr[2] both latitudes, so the map screen gets one array per field.
				String[][] arr = new String[4][n];
				for (int i = 0; i < n; i++) {
					for (int j = 0; j < 4; j++) {
						arr[j][i] = places.get(i)[j];
					}
				}
				startActivity(new Intent(NearbyDruglistActivity.this, NearbyMaplistActivity.class).putExtra("maptype", maptype)
						.putExtra("title", arr[0]).putExtra("addr", arr[1]).putExtra("lat", arr[2]).putExtra("lng", arr[3]));
			}
		});
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
		final GlobalApp gla = ScreenCommon.firstRun(this);
		// Set to -1 so no row counts as clicked when the list first shows.
		gla.setGcommonposition(-1);
		((TextView) findViewById(R.id.toptxtid)).setText(title);
		adapter = adapter(gla);
		listView.setAdapter(adapter);
		// As the map screens do: the location manager stores each fix, the last known one at once.
		if (gla.mBMapMan == null) {
			gla.mBMapMan = new BMapManager(getApplication());
			gla.mBMapMan.init(gla.mStrKey, new GlobalApp.MyGeneralListener());
		}
		gla.mBMapMan.start();
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					gla.setLatitude(location.getLatitude());
					gla.setLongitude(location.getLongitude());
				}
			}
		};
		gla.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		// Uses the coordinates stored at this moment; a fix that arrives later does not reload the
		// list. For example, latitude 31.2 and longitude 121.5 give the pp8 string, 31.2, &, the
		// pp9 string, then 121.5, after the device id.
		ScreenCommon.load(this, ss, getString(R.string.pp8) + gla.getLatitude() + "&" + getString(R.string.pp9) + gla.getLongitude(), handler, 0);
	}

	@Override
	protected void onDestroy() {
		((GlobalApp) getApplicationContext()).mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A null array means the request or the parse failed.
		JSONArray rows = (JSONArray) msg.obj;
		// Only a reply with an array clears both lists; after a failure the old rows stay.
		if (rows != null) {
			places.clear();
			add(null);
		}
		// A reply with an empty array leaves both lists cleared and shows the no-rows toast.
		if (ScreenCommon.check(this, rows)) {
			for (int i = 0; i < rows.length(); i++) {
				places.add(add(rows.optJSONObject(i)));
			}
		}
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((GlobalApp) getApplicationContext()).setGcommonposition(position);
		adapter.notifyDataSetChanged();
		// position indexes places, which add keeps aligned with the adapter's list.
		String[] p = places.get(position);
		startActivity(new Intent(this, NearbyMapdetialActivity.class).putExtra("topname", p[0]).putExtra("topaddr", p[1])
				.putExtra("toplat", p[2]).putExtra("toplng", p[3]));
	}
}
