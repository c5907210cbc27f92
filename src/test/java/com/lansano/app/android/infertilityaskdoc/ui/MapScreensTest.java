/*
 * Tests the two map screens, both built on the map library's overlays. The single-place screen has
 * a pin, a popup, a collapsible info panel and two route buttons; the multi-place screen has one
 * pin per place. Both take their places from intent extras as decimal-degree strings. The tests
 * tap the overlays directly through activity.overitem and the static mMapView and mPopView fields.
 * A location fix is injected through the shadow LocationManager so the route URLs can be checked
 * against known coordinates.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5 one place on the map, J6 places on the map. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

	@Test
	public void placePinPopupPanelRoutesAndFixes() {
		// The destination comes in as strings in degrees. GeoPoint takes micro-degrees, so 39.915
		// is 39915000 in the taps below.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyMapdetialActivity.class)
				.putExtra("topname", "示例医院").putExtra("topaddr", "北京路1号")
				.putExtra("toplat", "39.915").putExtra("toplng", "116.404");
		NearbyMapdetialActivity activity = Robolectric.buildActivity(NearbyMapdetialActivity.class, intent).setup().get();
		assertEquals("示例医院", ((TextView) activity.findViewById(R.id.toptxtid)).getText().toString());

		// A tap far from the pin returns false and leaves the popup hidden. A tap on the pin's own
		// point returns true and fills the popup with the name and address.
		assertFalse(activity.overitem.onTap(new GeoPoint(30000000, 120000000), NearbyMapdetialActivity.mMapView));
		assertEquals(View.GONE, NearbyMapdetialActivity.mPopView.getVisibility());
		assertTrue(activity.overitem.onTap(new GeoPoint(39915000, 116404000), NearbyMapdetialActivity.mMapView));
		assertEquals(View.VISIBLE, NearbyMapdetialActivity.mPopView.getVisibility());
		assertEquals("示例医院", ((TextView) NearbyMapdetialActivity.mPopView.findViewById(R.id.poptitle)).getText().toString());
		assertEquals("北京路1号", ((TextView) NearbyMapdetialActivity.mPopView.findViewById(R.id.popsubtitle)).getText().toString());

		View panel = activity.findViewById(R.id.lintopinfo);
		// linselline toggles the info panel: the first click hides it, the second shows it again.
		activity.findViewById(R.id.linselline).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		activity.findViewById(R.id.linselline).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.3);
		fix.setTime(System.currentTimeMillis());
		// The main looper is idled so the screen's location listener runs. It copies the fix into
		// gla, and the route URLs read it from there.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GlobalApp gla = (GlobalApp) activity.getApplication();
		assertEquals(39.9, gla.getLatitude(), 1e-9);

		activity.findViewById(R.id.imggongjiao).performClick();
		String bus = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
		// Traced from the values: pp23 and pp24 are the fix, 39.9 and 116.3; pp25 and pp26 are the
		// destination extras; pp27 is 1 for the bus button. The driving button gives the same URL
		// with pp27=2 and opens NaviActivity.
		assertEquals("http://127.0.0.1:18089/askdoc/api/ss25.aspx?pp23=39.9&pp24=116.3&pp25=39.915&pp26=116.404&pp27=1", bus);
		activity.findViewById(R.id.imgjiache).performClick();
		Intent car = shadowOf(activity).getNextStartedActivity();
		assertEquals(NaviActivity.class.getName(), car.getComponent().getClassName());
		assertTrue(car.getStringExtra("url").endsWith("pp27=2"));
	}

	@Test
	public void onePinPerPlace() {
		// maptype "1" gives the nearby-pharmacy title. The four arrays run in parallel: index i of
		// each describes place i.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyMaplistActivity.class)
				.putExtra("maptype", "1")
				.putExtra("title", new String[] { "甲药店", "乙药店" })
				.putExtra("addr", new String[] { "一路", "二路" })
				.putExtra("lat", new String[] { "39.91", "39.95" })
				.putExtra("lng", new String[] { "116.40", "116.45" });
		NearbyMaplistActivity activity = Robolectric.buildActivity(NearbyMaplistActivity.class, intent).setup().get();
		assertEquals("附近药店", ((TextView) activity.findViewById(R.id.toptxtid)).getText().toString());
		// One overlay item per place: two places, two items.
		assertEquals(2, activity.overitem.size());
		// Tapping the second place's point fills the popup with the second title and address, so
		// the popup follows the tapped index.
		assertTrue(activity.overitem.onTap(new GeoPoint(39950000, 116450000), NearbyMaplistActivity.mMapView));
		assertEquals("乙药店", ((TextView) NearbyMaplistActivity.mPopView.findViewById(R.id.poptitle)).getText().toString());
		assertEquals("二路", ((TextView) NearbyMaplistActivity.mPopView.findViewById(R.id.popsubtitle)).getText().toString());
	}
}
