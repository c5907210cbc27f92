package com.lansano.app.android.infertilityaskdoc.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片。Images are kept in a SoftReference cache keyed by URL, so the system may
 * drop them under memory pressure; they are then simply downloaded again.
 */
public class AsyncImageLoader {

	private Map<String, SoftReference<Drawable>> imageCache =
			Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the cached Drawable for imageUrl if there is one. Otherwise returns null and loads
	 * the image on a background thread; when it arrives, callback.imageLoaded runs on the main
	 * thread. A failed download does not call the callback, so the caller's placeholder stays.
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
		SoftReference<Drawable> softReference = imageCache.get(imageUrl);
		if (softReference != null) {
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				if (drawable == null) {
					return;
				}
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.imageLoaded(drawable, imageUrl);
						}
					}
				});
			}
		}).start();
		return null;
	}

	/**
	 * 从网络下载图片，失败返回 null。
	 */
	private static Drawable loadImageFromUrl(String imageUrl) {
		InputStream is = null;
		try {
			URLConnection urlConn = new URL(imageUrl).openConnection();
			urlConn.setConnectTimeout(20 * 1000);
			urlConn.setReadTimeout(20 * 1000);
			is = urlConn.getInputStream();
			return Drawable.createFromStream(is, "src");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
