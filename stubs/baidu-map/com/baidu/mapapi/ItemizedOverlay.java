/* Stand-in for the Baidu map SDK class ItemizedOverlay (stubs/): a layer of pins, all drawn with one marker, hit-tested on tap. */
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    /** A tap hits a pin when it is within this many microdegrees of it, on each axis. */
    private static final int TAP_TOLERANCE_E6 = 2000;

    private final Drawable defaultMarker;
    private final List<T> items = new ArrayList<>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Sets the bounds of the marker so that its bottom centre is at (0, 0), and returns it. */
    protected static Drawable boundCenterBottom(Drawable marker) {
        int w = Math.max(0, marker.getIntrinsicWidth());
        int h = Math.max(0, marker.getIntrinsicHeight());
        marker.setBounds(-w / 2, -h, w - w / 2, 0);
        return marker;
    }

    protected abstract T createItem(int i);

    public abstract int size();

    /** Reads size() items from createItem(i) into this overlay's item list. */
    protected final void populate() {
        items.clear();
        int n = size();
        for (int i = 0; i < n; i++) {
            items.add(createItem(i));
        }
    }

    public void setFocus(T item) {
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || defaultMarker == null) {
            return;
        }
        for (T item : items) {
            Point p = mapView.toPixels(item.getPoint());
            canvas.save();
            canvas.translate(p.x, p.y);
            defaultMarker.draw(canvas);
            canvas.restore();
        }
    }

    /** Called with the index of a tapped pin; true means the tap was handled. */
    protected boolean onTap(int index) {
        return false;
    }

    /** Finds the populated pin nearest to p, within the tolerance, and hands its index to onTap(int). */
    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {
        if (p == null) {
            return false;
        }
        int best = -1;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < items.size(); i++) {
            GeoPoint q = items.get(i).getPoint();
            if (q == null) {
                continue;
            }
            long dLat = Math.abs((long) q.getLatitudeE6() - p.getLatitudeE6());
            long dLng = Math.abs((long) q.getLongitudeE6() - p.getLongitudeE6());
            if (dLat > TAP_TOLERANCE_E6 || dLng > TAP_TOLERANCE_E6) {
                continue;
            }
            long distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best >= 0 && onTap(best);
    }
}
