/*
 * Shows several nearby places on a Baidu map. The intent supplies a "maptype" of "0" or "1", which
 * sets the title and zoom, plus four parallel string arrays of titles, addresses, latitudes and
 * longitudes that OverItemMapList turns into pins. The map centres on the device position stored
 * in GlobalApp rather than on the places. It shares the application-wide BMapManager with the
 * detail map and follows the same lifecycle: the location listener and overlay updates run only
 * between onResume and onPause, and onResume fills null GlobalApp fields with defaults. The static
 * map and popup views let the overlay show a popup for whichever pin is tapped.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.lansano.app.android.infertilityaskdoc.AppManager;
import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.Installation;
import com.lansano.app.android.infertilityaskdoc.R;
import com.umeng.analytics.MobclickAgent;

public class NearbyMaplistActivity extends MapActivity {
    /**
     * Static so that OverItemMapList.onTap can reach these views. Each onCreate overwrites them,
     * and onDestroy clears them.
     */
    static MapView mMapView = null;
    static View mPopView = null;

    LocationListener mLocationListener = null;

    MyLocationOverlay mLocationOverlay = null;

    OverItemMapList overitem = null;

    /**
     * Holds "0" for hospitals or "1" for drugstores; other values leave the title and zoom unset.
     */
    String maptypestr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.nearbyhospmaplist);
        AppManager.getAppManager().addActivity(this);
        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, and maptype is compared with equals below. The
        // intent must therefore carry "maptype" and the four arrays.
        maptypestr = extras.getString("maptype");

        TextView txtback = (TextView) findViewById(R.id.imgfanhuiid);
        txtback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GlobalApp app = (GlobalApp) this.getApplication();
        if (app.mBMapMan == null) {
            app.mBMapMan = new BMapManager(getApplication());
            app.mBMapMan.init(app.mStrKey, new GlobalApp.MyGeneralListener());
        }
        app.mBMapMan.start();

        // 如果使用地图SDK，请初始化地图Activity
        super.initMapActivity(app.mBMapMan);
        mMapView = (MapView) findViewById(R.id.bmapView);
        if (!GlobalApp.isSupportMultiTouch(NearbyMaplistActivity.this)) {
            mMapView.setBuiltInZoomControls(true);
        }
        TextView txttitle = (TextView) findViewById(R.id.toptxtid);
        // Hospitals ("0") get zoom 15 and drugstores ("1") get zoom 16. Any other value keeps the
        // layout's title text and the map's default zoom.
        if (maptypestr.equals("0")) {
            mMapView.getController().setZoom(15);
            txttitle.setText("附近医院");
        } else if (maptypestr.equals("1")) {
            mMapView.getController().setZoom(16);
            txttitle.setText("附近药店");
        }
        mLocationOverlay = new MyLocationOverlay(this, mMapView);
        mMapView.getOverlays().add(mLocationOverlay);

        Drawable marker = getResources().getDrawable(R.drawable.pin_purple);
        marker.setBounds(0, 0, marker.getIntrinsicWidth(),
                marker.getIntrinsicHeight());
        // The overlay walks the lat array by index and reads the same index from lng. The lng
        // array must therefore be at least as long as lat, and the title and addr arrays must
        // cover every pin that can be tapped.
        String[] titlearr = extras.getStringArray("title");
        String[] addrarr = extras.getStringArray("addr");
        String[] latarr = extras.getStringArray("lat");
        String[] lngarr = extras.getStringArray("lng");

        overitem = new OverItemMapList(marker, this, titlearr, addrarr, latarr,
                lngarr);
        mMapView.getOverlays().add(overitem);
        try {
            // Centres on the last device position stored in GlobalApp. For example, a latitude of
            // 31.5 becomes 31500000 microdegrees.
            GeoPoint pt1 = new GeoPoint((int) (app.getLatitude() * 1E6),
                    (int) (app.getLongitude() * 1E6));
            mMapView.getController().setCenter(pt1);
        } catch (Exception e) {

        }
        mPopView = super.getLayoutInflater().inflate(R.layout.popview, null);
        mMapView.addView(mPopView, new MapView.LayoutParams(
                MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT, null,
                Gravity.TOP | Gravity.LEFT));
        mPopView.setVisibility(View.GONE);

        // Fixes are only recorded in GlobalApp. The map re-centres on them only when onResume runs
        // again.
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    GlobalApp gla = (GlobalApp) getApplicationContext();
                    gla.setLatitude(location.getLatitude());
                    gla.setLongitude(location.getLongitude());
                }
            }
        };

    }

    @Override
    protected void onPause() {
         MobclickAgent.onPause(this);
        GlobalApp app = (GlobalApp) this.getApplication();
        // Unregisters the listener that onResume registered, then pauses the overlay and the
        // shared manager. onResume reverses each of these steps.
        app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
        // 暂停Overlay位置更新
        mLocationOverlay.disableMyLocation();
        // 暂停指南针
        mLocationOverlay.disableCompass();
        app.mBMapMan.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        GlobalApp app = (GlobalApp) this.getApplication();
        app.mBMapMan.getLocationManager()
                .requestLocationUpdates(mLocationListener);
        // 如果需要MyLocationOverlay可视化更新位置，可以调用此接口
        mLocationOverlay.enableMyLocation();
        // 注册指南针事件
        mLocationOverlay.enableCompass();

        app.mBMapMan.start();
        try {
            // Re-centring on every resume means a fix received while the screen was open is
            // applied once the screen is shown again.
            GeoPoint pt1 = new GeoPoint((int) (app.getLatitude() * 1E6),
                    (int) (app.getLongitude() * 1E6));
            mMapView.getController().setCenter(pt1);
        } catch (Exception e) {

        }
        GlobalApp gla = (GlobalApp) getApplicationContext();
        // Uses the same null-field defaults as the detail map, so either screen can be the first
        // to set them. Any exception is swallowed.
        try {
            if (gla.getGcity() == null) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                gla.setGscreenwidth(dm.widthPixels);
                gla.setGscreenheight(dm.heightPixels);
                gla.setGcity("");
            }
            if (gla.getGprovince() == null) {
                gla.setGprovince("");
            }
            if (gla.getGhospname() == null) {
                gla.setGhospname("");
            }
            // A null keshi also resets the device id, the refresh tag and each stored position to
            // their defaults.
            if (gla.getGkeshi() == null) {
                gla.setGkeshi("");
                String deviceId = Installation.id(this).replaceAll("-", "")
                        .replaceAll(" ", "");
                gla.setDeviceid(deviceId);
                gla.setHomerefreshtag(0);
                gla.setGposition("0");
                gla.setGfavposition("0");
                gla.setGzixunposition("0");
                gla.setGneardrugposition("0");
                gla.setGnearhospposition("0");
            }
        } catch (Exception e) {

        }
        super.onResume();
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }
    @Override
	protected void onDestroy(){
    	super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        // Clearing the statics releases this activity's views until the next onCreate of this
        // class assigns them again.
        mMapView = null;
        mPopView = null;
		}
}
