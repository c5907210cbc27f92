/* Stand-in for the Baidu map SDK class MapController (stubs/): records the zoom level and centre of its MapView. */
package com.baidu.mapapi;

public class MapController {
    private final MapView mapView;
    private int zoom = 12;
    private GeoPoint center = new GeoPoint(0, 0);

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        mapView.requestLayout();
        mapView.invalidate();
    }

    public void setCenter(GeoPoint center) {
        if (center != null) {
            this.center = center;
            mapView.requestLayout();
            mapView.invalidate();
        }
    }

    int zoom() {
        return zoom;
    }

    GeoPoint center() {
        return center;
    }
}
