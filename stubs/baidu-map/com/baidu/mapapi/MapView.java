/* Stand-in for the Baidu map SDK class MapView (stubs/): a plain ViewGroup that renders no map; it keeps overlays, places child views at map points and passes taps to the overlays. */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<>();
    private float downX;
    private float downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** Screen pixels per degree at the current zoom level (a flat projection, 256 px world at zoom 0). */
    private double pixelsPerDegree() {
        return 256.0 * Math.pow(2, controller.zoom()) / 360.0;
    }

    Point toPixels(GeoPoint p) {
        GeoPoint c = controller.center();
        double scale = pixelsPerDegree() / 1E6;
        int x = getWidth() / 2 + (int) Math.round((p.getLongitudeE6() - (double) c.getLongitudeE6()) * scale);
        int y = getHeight() / 2 - (int) Math.round((p.getLatitudeE6() - (double) c.getLatitudeE6()) * scale);
        return new Point(x, y);
    }

    GeoPoint fromPixels(int x, int y) {
        GeoPoint c = controller.center();
        double scale = 1E6 / pixelsPerDegree();
        int lat = (int) Math.round(c.getLatitudeE6() - (y - getHeight() / 2) * scale);
        int lng = (int) Math.round(c.getLongitudeE6() + (x - getWidth() / 2) * scale);
        return new GeoPoint(lat, lng);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** A child with a point is placed so that its alignment edge sits on that point; otherwise it is aligned within the map. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            GeoPoint point = null;
            int alignment = Gravity.TOP | Gravity.LEFT;
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                point = lp.point;
                alignment = lp.alignment;
            }
            if (point == null) {
                Rect out = new Rect();
                Gravity.apply(alignment, w, h, new Rect(0, 0, r - l, b - t), out);
                child.layout(out.left, out.top, out.right, out.bottom);
            } else {
                Point p = toPixels(point);
                int hg = alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
                int vg = alignment & Gravity.VERTICAL_GRAVITY_MASK;
                int x = p.x - (hg == Gravity.CENTER_HORIZONTAL ? w / 2 : hg == Gravity.RIGHT ? w : 0);
                int y = p.y - (vg == Gravity.CENTER_VERTICAL ? h / 2 : vg == Gravity.BOTTOM ? h : 0);
                child.layout(x, y, x + w, y + h);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.draw(canvas, this, false);
        }
        super.dispatchDraw(canvas);
    }

    /** A tap (down and up without moving) goes to the overlays, topmost first, until one handles it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    GeoPoint p = fromPixels((int) event.getX(), (int) event.getY());
                    List<Overlay> layers = new ArrayList<>(overlays);
                    for (int i = layers.size() - 1; i >= 0; i--) {
                        if (layers.get(i).onTap(p, this)) {
                            break;
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Layout of a child view of a MapView: its size, the map point it is pinned to (or null) and a Gravity alignment. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public GeoPoint point;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }
}
