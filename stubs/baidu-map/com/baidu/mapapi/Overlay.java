/* Stand-in for the Baidu map SDK class Overlay (stubs/): a layer of a MapView that may draw and may take taps. */
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {
    /** Draws this layer; the base layer draws nothing. */
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** Called by the MapView for a tap at point p; true means the tap was handled. */
    public boolean onTap(GeoPoint p, MapView mapView) {
        return false;
    }
}
