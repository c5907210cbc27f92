/*
 * An item overlay that parses parallel latitude and longitude string arrays into one pin each. It
 * keeps the title and address arrays for the popup that NearbyMaplistActivity hosts in static
 * fields. After populate(), the ItemizedOverlay base reads the pins through size() and
 * createItem(). Tapping a pin shows its title and address in the popup above it, and any map tap
 * first hides the popup.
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
import java.util.List;

class OverItemMapList extends ItemizedOverlay<OverlayItem> {
    private String[] titlearr;
    private String[] addrarr;
    private String[] latarr;
    private String[] lngarr;
    public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
    private Drawable marker;

    public OverItemMapList(Drawable marker, Context context,
            String[] titles, String[] addrs, String[] lats, String[] lngs) {
        super(boundCenterBottom(marker));
        this.marker = marker;
        // The arrays are kept by reference, not copied.
        titlearr = titles;
        addrarr = addrs;
        latarr = lats;
        lngarr = lngs;
        if(latarr.length>0){
        // Index i pairs latarr[i] with lngarr[i]. Each value is converted to microdegrees by
        // multiplying by 1E6 and truncating, so "31.5" becomes 31500000, and a string that fails
        // to parse throws from the constructor.
        for (int i = 0; i <= latarr.length - 1; i++) {
            GeoPoint pt1 = new GeoPoint(
                    (int) (Double.parseDouble(latarr[i]) * 1E6),
                    (int) (Double.parseDouble(lngarr[i]) * 1E6));
            mGeoList.add(new OverlayItem(pt1, "", ""));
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

    @Override
    protected boolean onTap(int i) {
        setFocus(mGeoList.get(i)); // 点选中的物标，使该物标处于聚焦状态
        // 获取该物标和位置信息
        GeoPoint pt = mGeoList.get(i).getPoint();

        TextView txttitle = (TextView) NearbyMaplistActivity.mPopView
                .findViewById(R.id.poptitle);
        TextView txtaddr = (TextView) NearbyMaplistActivity.mPopView
                .findViewById(R.id.popsubtitle);
        txtaddr.setText(addrarr[i]);
        txttitle.setText(titlearr[i]);

        NearbyMaplistActivity.mMapView.updateViewLayout(
                        NearbyMaplistActivity.mPopView,
                        new MapView.LayoutParams(
                                MapView.LayoutParams.WRAP_CONTENT,
                                MapView.LayoutParams.WRAP_CONTENT, pt,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        NearbyMaplistActivity.mPopView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public boolean onTap(GeoPoint geoPoint, MapView mapView) {
        // Hides the popup on every map tap. A hit on a pin is then passed to onTap(int) through
        // the base call, which shows the popup again.
        NearbyMaplistActivity.mPopView.setVisibility(View.GONE);
        return super.onTap(geoPoint, mapView);
    }
}
