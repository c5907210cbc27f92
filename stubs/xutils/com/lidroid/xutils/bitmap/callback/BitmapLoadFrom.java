/* Stand-in for the xUtils bitmap enum BitmapLoadFrom (stubs/): where a loaded bitmap came from. */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, URI
}
