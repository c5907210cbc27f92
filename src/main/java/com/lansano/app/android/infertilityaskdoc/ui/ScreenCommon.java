package com.lansano.app.android.infertilityaskdoc.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.Installation;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.entity.Hospital;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/** What the screens share: the globals' first-run block, the title back, GETs of rows, local rows and tabs. */
final class ScreenCommon {
	private ScreenCommon() {
	}

	/** The globals' first-run block, as in KeshiListActivity: each is filled only while still null. */
	static GlobalApp firstRun(Activity a) {
		GlobalApp gla = (GlobalApp) a.getApplicationContext();
		try {
			if (gla.getGcity() == null) {
				DisplayMetrics dm = new DisplayMetrics();
				a.getWindowManager().getDefaultDisplay().getMetrics(dm);
				gla.setGscreenwidth(dm.widthPixels);
				gla.setGscreenheight(dm.heightPixels);
				gla.setGcity("");
			}
			if (gla.getGprovince() == null) {
				gla.setGprovince("");
			}
			if (gla.getGhospname() == null) {
				gla.setGhospname("");
			}
			if (gla.getGkeshi() == null) {
				gla.setGkeshi("");
				gla.setDeviceid(Installation.id(a).replaceAll("-", "").replaceAll(" ", ""));
				gla.setHomerefreshtag(0);
				gla.setGposition("0");
				gla.setGfavposition("0");
				gla.setGzixunposition("0");
				gla.setGneardrugposition("0");
				gla.setGnearhospposition("0");
			}
		} catch (Exception e) {
		}
		return gla;
	}

	/** The title bar's back control closes the screen the way the hardware back does. */
	static void back(final Activity a) {
		a.findViewById(R.id.imgfanhuiid).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				a.onBackPressed();
			}
		});
	}

	/** GETs appu/appename/u1/ssNN.aspx?pp1=deviceid&params on a thread and hands the "rows" (null on failure) to the handler as message what. */
	static void load(Activity a, int ss, String params, final Handler h, final int what) {
		final String url = RowsTask.url(a, ss, a.getString(R.string.pp1) + ((GlobalApp) a.getApplicationContext()).getDeviceid() + "&" + params);
		new Thread(new Runnable() {
			public void run() {
				JSONArray rows = null;
				try {
					rows = RowsTask.page(url).getJSONArray("rows");
				} catch (Exception e) {
					Log.e("hosp", url, e);
				}
				h.sendMessage(h.obtainMessage(what, rows));
			}
		}).start();
	}

	static String getHttpContent(String htmlUrl) throws IOException {
		HttpURLConnection urlConn = (HttpURLConnection) new URL(htmlUrl).openConnection();
		urlConn.setConnectTimeout(20000);
		urlConn.setReadTimeout(20000);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try (InputStream is = urlConn.getInputStream()) {
			byte[] buf = new byte[512];
			int n;
			while ((n = is.read(buf)) != -1) {
				baos.write(buf, 0, n);
			}
		}
		return new String(baos.toByteArray(), "UTF-8");
	}

	/** Rows of the query into the list, the columns under the keys; a null column becomes "". */
	static void read(SQLiteOpenHelper helper, ArrayList<HashMap<String, Object>> list, String sql, String... keys) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			HashMap<String, Object> map = new HashMap<>();
			for (int i = 0; i < keys.length; i++) {
				map.put(keys[i], c.isNull(i) ? "" : c.getString(i));
			}
			list.add(map);
		}
		c.close();
		db.close();
	}

	/** Colours tab (an index into tabs) as chosen and the other tabs as not. */
	static void markTab(Activity a, int[] tabs, int tab) {
		for (int i = 0; i < tabs.length; i++) {
			TextView tv = (TextView) a.findViewById(tabs[i]);
			tv.setBackgroundColor(a.getResources().getColor(i == tab ? R.color.topbarbg : R.color.white));
			tv.setTextColor(a.getResources().getColor(i == tab ? R.color.white : R.color.black));
		}
	}

	/** True when there are rows; else the failure or the no-rows toast. */
	static boolean check(Context c, JSONArray rows) {
		if (rows != null && rows.length() > 0) {
			return true;
		}
		Toast.makeText(c, rows == null ? R.string.hosp_fail : R.string.hosp_none, Toast.LENGTH_SHORT).show();
		return false;
	}

	static Hospital hospital(JSONObject o) {
		Hospital h = new Hospital();
		h.id = o.optString("id");
		h.hospname = o.optString("hospname");
		h.smallpic = o.optString("smallpic");
		h.shangwutongurl = o.optString("shangwutongurl");
		h.tesezhuanke = o.optString("tesezhuanke");
		h.keshiitem = o.optString("keshiitem");
		h.hits = o.optString("hits");
		h.pingjia = o.optInt("pingjia");
		h.addr = o.optString("addr");
		h.tel = o.optString("tel");
		h.distance = o.optString("distance");
		return h;
	}
}
