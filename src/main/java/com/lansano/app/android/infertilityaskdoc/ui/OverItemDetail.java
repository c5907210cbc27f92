/*
 * An item overlay that holds one pin per GeoPoint, with title and address lists that share the
 * same index and are copied at construction. After populate(), the Baidu ItemizedOverlay base
 * obtains the items through size() and createItem(). Tapping a pin fills NearbyMapdetialActivity's
 * static popup with that index's title and address and anchors it on the point. A tap anywhere on
 * the map first hides the popup.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.lansano.app.android.infertilityaskdoc.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class OverItemDetail extends ItemizedOverlay<OverlayItem> {
    private List<String> titlearr;
    private List<String> addrarr;
    private List<GeoPoint> geoarr;
    public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
    private Drawable marker;

    public OverItemDetail(Drawable marker, Context context,
            List<String> titles, List<String> addrs, List<GeoPoint> points) {
        // boundCenterBottom sets the marker's bounds so its bottom centre sits on each point, and
        // the result becomes the base's default marker.
        super(boundCenterBottom(marker));
        this.marker = marker;
        // Each list is copied, so later changes to the caller's lists do not affect the overlay.
        titlearr = new ArrayList<String>(titles);
        addrarr = new ArrayList<String>(addrs);
        geoarr = new ArrayList<GeoPoint>(points);

        Iterator<GeoPoint> it = geoarr.iterator();
        // populate() must follow the filling of mGeoList, because it reads size() and
        // createItem(). With no points the call is skipped, and updateOverlay can run it later.
        if(geoarr.size()>0){
        while (it.hasNext()) {
            GeoPoint pt = it.next();
            mGeoList.add(new OverlayItem(pt, "", ""));
        }
        populate();
        }
    }

    public void updateOverlay() {
        populate();
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);
        // Re-applies the bottom-centre bounds to the marker after each draw.
        boundCenterBottom(marker);
    }

    @Override
    protected OverlayItem createItem(int i) {
        return mGeoList.get(i);
    }

    @Override
    public int size() {
        return mGeoList.size(); // 必须是OverlayItem的子类集合数量
    }

    /**
     * The index selects the title and address, so those lists need at least as many entries as the
     * points. The popup's bottom centre sits on the pin.
     */
    @Override
    protected boolean onTap(int i) {
        setFocus(mGeoList.get(i)); // 点选中的物标，使该物标处于聚焦状态
        // 获取该物标和位置信息
        GeoPoint pt = mGeoList.get(i).getPoint();

        TextView txttitle = (TextView) NearbyMapdetialActivity.mPopView
                .findViewById(R.id.poptitle);
        TextView txtaddr = (TextView) NearbyMapdetialActivity.mPopView
                .findViewById(R.id.popsubtitle);
        txtaddr.setText(addrarr.get(i));
        txttitle.setText(titlearr.get(i));

        NearbyMapdetialActivity.mMapView.updateViewLayout(
                        NearbyMapdetialActivity.mPopView,
                        new MapView.LayoutParams(
                                MapView.LayoutParams.WRAP_CONTENT,
                                MapView.LayoutParams.WRAP_CONTENT, pt,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        NearbyMapdetialActivity.mPopView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public boolean onTap(GeoPoint geoPoint, MapView mapView) {
        // Hides the popup on any map tap. The base call may then dispatch to onTap(int) when a pin
        // was hit, which shows the popup again.
        NearbyMapdetialActivity.mPopView.setVisibility(View.GONE);
        return super.onTap(geoPoint, mapView);
    }
}
