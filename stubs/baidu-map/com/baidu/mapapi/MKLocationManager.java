/* Stand-in for the Baidu map SDK class MKLocationManager (stubs/): hands the fixes of Android's LocationManager (GPS and network) on to map LocationListeners. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MKLocationManager {
    private static final long MIN_TIME_MS = 1000;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Map<LocationListener, android.location.LocationListener> bridges = new HashMap<>();

    MKLocationManager(Context context) {
        this.context = context;
    }

    private LocationManager system() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Registers for GPS and network fixes, then hands on the newest last known fix at once, if there is one. */
    public void requestLocationUpdates(LocationListener listener) {
        if (listener == null || bridges.containsKey(listener)) {
            return;
        }
        android.location.LocationListener bridge = listener::onLocationChanged;
        bridges.put(listener, bridge);
        LocationManager lm = system();
        if (lm == null) {
            return;
        }
        List<String> available = lm.getAllProviders();
        Location last = null;
        for (String provider : PROVIDERS) {
            if (available == null || !available.contains(provider)) {
                continue;
            }
            try {
                lm.requestLocationUpdates(provider, MIN_TIME_MS, 0f, bridge, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: this source is skipped
            }
            try {
                Location fix = lm.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no last fix from this source
            }
        }
        if (last != null) {
            listener.onLocationChanged(last);
        }
    }

    public void removeUpdates(LocationListener listener) {
        android.location.LocationListener bridge = bridges.remove(listener);
        LocationManager lm = system();
        if (bridge != null && lm != null) {
            try {
                lm.removeUpdates(bridge);
            } catch (SecurityException | IllegalArgumentException e) {
                // nothing was registered
            }
        }
    }
}
