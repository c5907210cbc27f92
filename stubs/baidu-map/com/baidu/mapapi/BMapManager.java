/* Stand-in for the Baidu map SDK class BMapManager (stubs/): the key check always refuses, but start/stop and the location manager keep working. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    /** The code handed to onGetPermissionState when the key is refused (this stand-in has no key server). */
    private static final int KEY_REFUSED = 300;

    private final Context context;
    private MKLocationManager locationManager;

    public BMapManager(Context context) {
        this.context = context;
    }

    /** Always refuses the key: reports it to the listener and returns false. */
    public boolean init(String key, MKGeneralListener listener) {
        if (listener != null) {
            listener.onGetPermissionState(KEY_REFUSED);
        }
        return false;
    }

    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }

    public MKLocationManager getLocationManager() {
        if (locationManager == null) {
            locationManager = new MKLocationManager(context);
        }
        return locationManager;
    }
}
