/* Stand-in for the xUtils class BitmapUtils (stubs/): loads images from http(s) URLs on a small thread pool into views, with an in-memory cache keyed by URL. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.SimpleBitmapLoadCallBack;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 20000;

    /** Shared by all instances; daemon threads, so a pool never keeps the process alive. */
    private static final ExecutorService DOWNLOADS = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "BitmapUtils-download");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memoryCache;
    /** The URL last asked for each view, so a recycled list row does not get an older row's image. */
    private final Map<View, String> wanted = new WeakHashMap<>();

    public BitmapUtils(Context context) {
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        display(container, uri, null, callBack);
    }

    public <T extends View> void display(T container, String uri, BitmapDisplayConfig displayConfig) {
        display(container, uri, displayConfig, null);
    }

    /**
     * Completes at once from the memory cache when the URL is there. Otherwise shows the loading
     * drawable, downloads and decodes the image on a pool thread, and tells the callback on the
     * main thread: onLoadCompleted (from URI) or onLoadFailed with the load-failed drawable.
     */
    public <T extends View> void display(T container, String uri, BitmapDisplayConfig displayConfig,
            BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        BitmapDisplayConfig config = displayConfig != null ? displayConfig : new BitmapDisplayConfig();
        BitmapLoadCallBack<T> callback = callBack != null ? callBack : new SimpleBitmapLoadCallBack<T>();
        synchronized (wanted) {
            wanted.put(container, uri);
        }
        Bitmap cached = uri == null ? null : memoryCache.get(uri);
        if (cached != null) {
            onMain(() -> callback.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE));
            return;
        }
        onMain(() -> showLoading(container, config.getLoadingDrawable()));
        if (!isHttp(uri)) {
            onMain(() -> callback.onLoadFailed(container, uri, config.getLoadFailedDrawable()));
            return;
        }
        DOWNLOADS.execute(() -> {
            Bitmap bitmap = download(uri);
            if (bitmap != null) {
                memoryCache.put(uri, bitmap);
            }
            mainHandler.post(() -> {
                synchronized (wanted) {
                    if (!uri.equals(wanted.get(container))) {
                        return;
                    }
                }
                if (bitmap != null) {
                    callback.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
                } else {
                    callback.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                }
            });
        });
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private static void showLoading(View container, Drawable loading) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(loading);
        } else if (loading != null) {
            container.setBackground(loading);
        }
    }

    private static boolean isHttp(String uri) {
        if (uri == null) {
            return false;
        }
        String lower = uri.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** The decoded image, or null when the URL gives no 200 response or no decodable image. */
    private static Bitmap download(String uri) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = new BufferedInputStream(conn.getInputStream())) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
