package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.lansano.app.android.infertilityaskdoc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * GETs a page {"rows":[...]} of the server. onPostExecute gets the rows as string maps, or null when
 * the request or the JSON fails; the whole page stays in {@link #page}.
 */
public class RowsTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
	protected JSONObject page;

	/** The GET address of endpoint ss with the parameter string params. */
	public static String url(Context c, int ss, String params) {
		return c.getString(R.string.appu) + "/" + c.getString(R.string.appename) + "/" + c.getString(R.string.u1) + "/"
				+ c.getString(ss) + c.getString(R.string.sevtag1) + c.getString(R.string.sevtag2) + "?" + params;
	}

	/** The page at url, a byte order mark before it dropped. */
	static JSONObject page(String url) throws Exception {
		String codestring = ScreenCommon.getHttpContent(url);
		return new JSONObject(codestring.startsWith("\ufeff") ? codestring.substring(1) : codestring);
	}

	@Override
	protected ArrayList<HashMap<String, String>> doInBackground(String... urls) {
		try {
			page = page(urls[0]);
			return maps(page.getJSONArray("rows"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The rows as string maps. */
	static ArrayList<HashMap<String, String>> maps(JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject o = jsonArray.getJSONObject(i);
			HashMap<String, String> map = new HashMap<String, String>();
			for (Iterator<String> keys = o.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, o.getString(key));
			}
			rows.add(map);
		}
		return rows;
	}
}
