/* Stand-in for the Baidu map SDK class MapActivity (stubs/): an Activity that hosts a MapView. */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    private BMapManager mapManager;

    /** Binds this activity's maps to the manager; true when a manager was given. */
    protected boolean initMapActivity(BMapManager manager) {
        mapManager = manager;
        return manager != null;
    }

    protected abstract boolean isRouteDisplayed();
}
