/*
 * Sends one form-encoded POST per call through a new DefaultHttpClient, which is shut down in
 * finally, so no connection outlives the call. The call blocks, and LoginActivity makes it from an
 * AsyncTask's background thread.
 */
package com.lansano.app.android.infertilityaskdoc.http;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpUtils {

	/**
	 * Posts the parameters as a UTF-8 form and returns the body of the answer, trimmed. An answer
	 * other than 200 throws.
	 */
	public static String doPost(String url, Map<String, Object> params) throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			// A null value is sent as an empty string rather than "null"; the map's iteration
			// order decides the order of the parameters.
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue() == null ? "" : e.getValue().toString()));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		DefaultHttpClient client = new DefaultHttpClient();
		// 20000 ms each for opening the connection and for waiting on data.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
		try {
			HttpResponse response = client.execute(post);
			// The body is read before the status check, so an error answer is consumed before the
			// exception is thrown.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode() + " " + url);
			}
			return body.trim();
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
