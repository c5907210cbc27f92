/* Stand-in for the xUtils bitmap class BitmapLoadCallBack (stubs/): told on the main thread when BitmapUtils has an image for a view, or has none. */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {
    /** bitmap is never null. */
    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    /** drawable is the config's load-failed drawable, possibly null. */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
