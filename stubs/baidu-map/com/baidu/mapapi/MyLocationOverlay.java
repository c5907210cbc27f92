/* Stand-in for the Baidu map SDK class MyLocationOverlay (stubs/): the "you are here" layer; it draws nothing and keeps no state. */
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public void enableMyLocation() {
    }

    public void disableMyLocation() {
    }

    public void enableCompass() {
    }

    public void disableCompass() {
    }
}
