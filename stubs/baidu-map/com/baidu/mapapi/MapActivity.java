/* Stand-in for the Baidu map SDK class MapActivity (stubs/): an Activity that hosts a MapView. */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    /** True when a manager was given. */
    protected boolean initMapActivity(BMapManager manager) {
        return manager != null;
    }

    protected abstract boolean isRouteDisplayed();
}
