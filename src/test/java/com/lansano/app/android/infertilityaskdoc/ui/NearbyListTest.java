/*
 * Robolectric tests of the nearby drug-store and hospital screens. setUp grants fine location and
 * plants a GPS last-known fix at 39.9150, 116.4110. Each test opens a list screen, waits for its
 * adapter to fill, and checks the row order and distance text. It then checks the map intent built
 * from the same rows and the detail intent for one tapped row. The application object is shared
 * state, since both the current latitude and the tapped position are read back from it.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyListTest {
	/**
	 * The running application cast to GlobalApp; the tests read back the location and position
	 * that the screens store on it.
	 */
	private final GlobalApp gla = (GlobalApp) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// The permission and the fix are set up before any test builds its screen, so the screen
		// finds both already in place.
		shadowOf(gla).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9150);
		fix.setLongitude(116.4110);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) gla.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/**
	 * Returns the list only once its adapter has at least one row, so counts and texts are read
	 * after the load; TestSupport.waitFor is handed that non-empty condition.
	 */
	private ListView open(NearbyDruglistActivity a) throws Exception {
		ListView list = a.findViewById(R.id.hosplistview);
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void drugStoresNearestFirstAndOnTheMap() throws Exception {
		NearbyDruglistActivity activity = Robolectric.buildActivity(NearbyDruglistActivity.class).setup().get();
		ListView list = open(activity);
		// The latitude stored on the application equals the planted fix, so the screen passed that
		// fix on to the application.
		assertEquals(39.915, gla.getLatitude(), 1e-9);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("示例甲药店", HosplistActivityTest.text(list, 0, R.id.tv_drugstore_name));
		// Row 0 shows metres with one decimal and row 1 kilometres with two, so one list covers
		// both distance formats.
		assertEquals("140.0 米", HosplistActivityTest.text(list, 0, R.id.tv_drugstore_dis));
		assertEquals("3.25 公里", HosplistActivityTest.text(list, 1, R.id.tv_drugstore_dis));

		// The right title-bar button opens the map; the drug list sends maptype "1", and the
		// hospital list in the next test sends "0".
		activity.findViewById(R.id.txtright).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(NearbyMaplistActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("1", map.getStringExtra("maptype"));
		assertArrayEquals(new String[] { "示例甲药店", "示例乙药房", "示例丙药房", "示例丁药店" }, map.getStringArrayExtra("title"));
		assertEquals("示例市西区五路", map.getStringArrayExtra("addr")[1]);
		// Coordinates travel as strings with four decimals, in the same order as the titles, so
		// index 1 of each array belongs to the second row.
		assertArrayEquals(new String[] { "39.9140", "39.9080", "39.9350", "39.9830" }, map.getStringArrayExtra("lat"));
		assertEquals("116.3740", map.getStringArrayExtra("lng")[1]);
		// Building the map screen from the captured intent checks that it can start with these
		// extras.
		Robolectric.buildActivity(NearbyMaplistActivity.class, map).setup();

		// Tapping position 1 stores 1 as the common position and starts the detail screen with the
		// second row's name, address and coordinates, the same values found at index 1 of the map
		// arrays.
		list.performItemClick(null, 1, 0);
		assertEquals(1, gla.getGcommonposition());
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NearbyMapdetialActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("示例乙药房", detail.getStringExtra("topname"));
		assertEquals("示例市西区五路", detail.getStringExtra("topaddr"));
		assertEquals("39.9080", detail.getStringExtra("toplat"));
		assertEquals("116.3740", detail.getStringExtra("toplng"));
		Robolectric.buildActivity(NearbyMapdetialActivity.class, detail).setup();
	}

	@Test
	public void hospitalsNearestFirstAndOnTheMap() throws Exception {
		// Hospitals follow the same path: three rows, row 2 named in both the list and the title
		// array, and tapping position 2 opens detail with that row's latitude.
		NearbyHosplistActivity activity = Robolectric.buildActivity(NearbyHosplistActivity.class).setup().get();
		ListView list = open(activity);
		assertEquals("示例第一医院生殖中心", HosplistActivityTest.text(list, 0, R.id.tv_nearby_hosp_name));
		assertEquals("示例男科医院", HosplistActivityTest.text(list, 2, R.id.tv_nearby_hosp_name));
		activity.findViewById(R.id.txtright).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals("0", map.getStringExtra("maptype"));
		assertArrayEquals(new String[] { "示例第一医院生殖中心", "示例妇产医院", "示例男科医院" }, map.getStringArrayExtra("title"));
		list.performItemClick(null, 2, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NearbyMapdetialActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("39.9400", detail.getStringExtra("toplat"));
	}
}
