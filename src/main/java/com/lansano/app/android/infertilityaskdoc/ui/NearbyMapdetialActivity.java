/*
 * Shows a single place on a Baidu map. onCreate reads the place's name, address, latitude and
 * longitude strings from the launching intent, puts a pin on that point and centres the map there.
 * It also adds a hidden popup view, which OverItemDetail fills and shows when the pin is tapped.
 * The BMapManager kept on GlobalApp is created on first use and is started and stopped in onResume
 * and onPause, which also add and remove a listener that copies each device fix into GlobalApp.
 * Two buttons build a URL from string resources, that stored device position and the place's
 * coordinates, then open NaviActivity with it. The URLs differ only in a final value of "1" or
 * "2".
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

public class NearbyMapdetialActivity extends MapActivity {
    /**
     * Static so that OverItemDetail.onTap can reach these views. Each onCreate overwrites them, so
     * a tap always acts on the most recently created instance; onDestroy clears them.
     */
    static MapView mMapView = null;
    static View mPopView = null;

    /**
     * Created in onCreate and registered only between onResume and onPause. Its only effect is
     * writing each non-null location into GlobalApp, where the two navigation buttons read it.
     */
    LocationListener mLocationListener = null;

    MyLocationOverlay mLocationOverlay = null;

    OverItemDetail overitem = null;

    /**
     * Raw strings from the intent extras. toplat and toplng must parse as decimal degrees, or
     * onCreate throws a NumberFormatException while building the GeoPoint.
     */
    String topaddr, topname, toplat, toplng;
    /**
     * Separators joined into the navigation URL: "?" starts the query, "/" separates path segments
     * and "&" separates parameters.
     */
    private String wenhao = "?", xiegang = "/", andhao = "&";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.nearbymapdetail);
        AppManager.getAppManager().addActivity(this);
        // getExtras() is dereferenced without a check, so the activity must be started with these
        // four string extras.
        Bundle extras = getIntent().getExtras();
        topaddr = extras.getString("topaddr");
        topname = extras.getString("topname");
        toplat = extras.getString("toplat");
        toplng = extras.getString("toplng");

        GlobalApp app = (GlobalApp) this.getApplication();
        // The map manager lives on the application object so both map activities share one
        // instance. Whichever activity runs first creates and initialises it with the key kept on
        // GlobalApp.
        if (app.mBMapMan == null) {
            app.mBMapMan = new BMapManager(getApplication());
            app.mBMapMan.init(app.mStrKey, new GlobalApp.MyGeneralListener());
        }
        app.mBMapMan.start();

        TextView txtback = (TextView) findViewById(R.id.imgfanhuiid);
        txtback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView txttop = (TextView) findViewById(R.id.toptxtid);
        txttop.setText(topname);

        TextView txttopname = (TextView) findViewById(R.id.toptitle);
        txttopname.setText(topname);
        TextView txttopaddr = (TextView) findViewById(R.id.topaddr);
        txttopaddr.setText(topaddr);

        // 如果使用地图SDK，请初始化地图Activity
        super.initMapActivity(app.mBMapMan);
        mMapView = (MapView) findViewById(R.id.bmapView);
        // The built-in zoom buttons are shown only when the device lacks multi-touch, because
        // pinch zoom is not available there.
        if (!GlobalApp.isSupportMultiTouch(NearbyMapdetialActivity.this)) {
            mMapView.setBuiltInZoomControls(true);
        }
        // Zoom 17 is closer than the 15 or 16 the list screen uses, since only one place is shown.
        mMapView.getController().setZoom(17);

        mLocationOverlay = new MyLocationOverlay(this, mMapView);
        mMapView.getOverlays().add(mLocationOverlay);

        // setBounds gives the drawable its intrinsic size. The overlay's boundCenterBottom then
        // shifts it so the bottom centre of the pin marks the point.
        Drawable marker = getResources().getDrawable(R.drawable.pin_purple);
        marker.setBounds(0, 0, marker.getIntrinsicWidth(),
                marker.getIntrinsicHeight());

        // The overlay takes parallel lists that share the same index. Each list here holds exactly
        // one entry, so tapping the pin always yields index 0.
        List<String> titles = new ArrayList<String>();
        titles.add(topname);
        List<String> addrs = new ArrayList<String>();
        addrs.add(topaddr);
        List<GeoPoint> points = new ArrayList<GeoPoint>();
        // GeoPoint takes integer microdegrees, so for example "39.5" becomes 39500000. The int
        // cast truncates toward zero and drops any digits past the sixth decimal.
        GeoPoint pt = new GeoPoint((int) (Double.parseDouble(toplat) * 1E6),
                (int) (Double.parseDouble(toplng) * 1E6));
        points.add(pt);
        overitem = new OverItemDetail(marker, this, titles, addrs, points);
        mMapView.getOverlays().add(overitem);
        mMapView.getController().setCenter(pt);

        // The popup is inflated without a parent and added with a null geo point. It stays GONE
        // until OverItemDetail.onTap gives it the pin's point and makes it visible.
        mPopView = super.getLayoutInflater().inflate(R.layout.popview, null);
        mMapView.addView(mPopView, new MapView.LayoutParams(
                MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT, null,
                Gravity.TOP | Gravity.LEFT));
        mPopView.setVisibility(View.GONE);

        // Fixes are only stored in GlobalApp and never move the map, which stays centred on the
        // place.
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
        LinearLayout lintopline = (LinearLayout) findViewById(R.id.linselline);
        // Tapping the header bar toggles the info panel. It also swaps the bar's background
        // between two drawables, so the bar shows whether the panel is open.
        lintopline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout lintopinfo = (LinearLayout) findViewById(R.id.lintopinfo);
                 if(lintopinfo.getVisibility()==View.VISIBLE){
                 lintopinfo.setVisibility(View.GONE);
                LinearLayout lintopline=(LinearLayout)findViewById(R.id.linselline);
                lintopline.setBackgroundDrawable(
                getResources().getDrawable(R.drawable.nearbydetail_top_sel2));
                 }else{
                 lintopinfo.setVisibility(View.VISIBLE);
                LinearLayout lintopline=(LinearLayout)findViewById(R.id.linselline);
                lintopline.setBackgroundDrawable(
                getResources().getDrawable(R.drawable.nearbydetail_top_sel1));
                 }
            }
        });


        // ///////////////跳入导航界面////////////////////
        TextView imggongjiao = (TextView) findViewById(R.id.imggongjiao);
        imggongjiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobalApp gla = (GlobalApp) getApplicationContext();
                // The path and query keys all come from string resources; only the separators are
                // written in code.
                String getstr = xiegang + getString(R.string.u1) + xiegang
                        + getString(R.string.ss25) + getString(R.string.sevtag1)
                        + getString(R.string.sevtag2);
                // The start point is whatever latitude and longitude GlobalApp holds, as last
                // written by the listener. The end point is the place's coordinates exactly as
                // received, and this button sends "1" as the final parameter.
                String url = getString(R.string.appu) + xiegang
                        + getString(R.string.appename)
                        + getstr + wenhao
                        + getString(R.string.pp23) + gla.getLatitude()
                        + andhao
                        + getString(R.string.pp24) + gla.getLongitude()
                        + andhao
                        + getString(R.string.pp25) + toplat
                        + andhao
                        + getString(R.string.pp26) + toplng
                        + andhao
                        + getString(R.string.pp27) + "1";
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                // NaviActivity receives the finished URL under the "url" extra.
                Intent intent = new Intent(NearbyMapdetialActivity.this,
                        NaviActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // ///////////////跳入导航界面////////////////////
        TextView imgjiache = (TextView) findViewById(R.id.imgjiache);
        imgjiache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobalApp gla = (GlobalApp) getApplicationContext();
                String getstr = xiegang + getString(R.string.u1) + xiegang
                        + getString(R.string.ss25) + getString(R.string.sevtag1)
                        + getString(R.string.sevtag2);
                // Built exactly like the other button's URL, except the final parameter is "2".
                String url = getString(R.string.appu) + xiegang
                        + getString(R.string.appename)
                        + getstr + wenhao
                        + getString(R.string.pp23) + gla.getLatitude()
                        + andhao
                        + getString(R.string.pp24) + gla.getLongitude()
                        + andhao
                        + getString(R.string.pp25) + toplat
                        + andhao
                        + getString(R.string.pp26) + toplng
                        + andhao
                        + getString(R.string.pp27) + "2";
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                Intent intent = new Intent(NearbyMapdetialActivity.this,
                        NaviActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onPause() {
        // Stops location delivery and the overlay's location and compass updates, then stops the
        // shared manager. onResume turns all of these back on.
        MobclickAgent.onPause(this);

        GlobalApp app = (GlobalApp) this.getApplication();
        // The listener was registered in onResume, so it is removed each time the activity leaves
        // the foreground and is not held while paused.
        app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
        // 暂停Overlay位置更新
        mLocationOverlay.disableMyLocation();
        // 暂停指南针
        mLocationOverlay.disableCompass();
        // Because the manager is stopped here, whichever map activity resumes next must start it
        // again, as both onResume methods do.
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
            // Re-centres on the place every time the activity returns to the foreground. Any
            // exception from parsing or centring is ignored.
            GeoPoint pt = new GeoPoint((int) (Double.parseDouble(toplat) * 1E6),
                    (int) (Double.parseDouble(toplng) * 1E6));
            mMapView.getController().setCenter(pt);

        } catch (Exception e) {

        }
        GlobalApp gla = (GlobalApp) getApplicationContext();
        // Fills any of these GlobalApp fields that are still null with defaults, so later readers
        // get "" or "0" instead of null. Any exception in this block is swallowed.
        try {
            if (gla.getGcity() == null) {
                // The screen size is recorded only while the city is null, and setting the city to
                // "" right after means this block runs at most once until the city is null again.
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
            // A null keshi triggers a wider reset: the device id from Installation with dashes and
            // spaces removed, the refresh tag set to 0, and each stored position set to "0".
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
        // Clearing the statics releases this activity's views. The next onCreate of this class
        // assigns them again.
        mMapView = null;
        mPopView = null;
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

}
