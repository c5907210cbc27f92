package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.lansano.app.android.infertilityaskdoc.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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

	@Override
	protected ArrayList<HashMap<String, String>> doInBackground(String... urls) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			HttpURLConnection urlConn = (HttpURLConnection) new URL(urls[0]).openConnection();
			urlConn.setConnectTimeout(20000);
			urlConn.setReadTimeout(20000);
			try (InputStream is = urlConn.getInputStream()) {
				byte[] buf = new byte[512];
				int ch;
				while ((ch = is.read(buf)) != -1) {
					baos.write(buf, 0, ch);
				}
			}
			String codestring = new String(baos.toByteArray(), "UTF-8");
			if (codestring.startsWith("\ufeff")) codestring = codestring.substring(1);
			page = new JSONObject(codestring);
			JSONArray jsonArray = page.getJSONArray("rows");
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
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
