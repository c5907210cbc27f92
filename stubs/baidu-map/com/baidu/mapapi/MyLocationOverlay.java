/* Stand-in for the Baidu map SDK class MyLocationOverlay (stubs/): the "you are here" layer; it only records whether location and compass are on. */
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
    private boolean myLocationEnabled;
    private boolean compassEnabled;

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public void enableMyLocation() {
        myLocationEnabled = true;
    }

    public void disableMyLocation() {
        myLocationEnabled = false;
    }

    public void enableCompass() {
        compassEnabled = true;
    }

    public void disableCompass() {
        compassEnabled = false;
    }
}
