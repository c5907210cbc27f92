/*
 * Runs the hospital list screen under Robolectric. Each test sets a department and a disease on
 * the shared GlobalApp, builds the activity through open, and waits for rows or a toast. It then
 * checks the rows, the title, the row highlight and the activities a tap starts. setUp starts the
 * server and resets the databases before every test, so the row counts and the consult count start
 * from the same data. consults reads the zixuninfo table directly to see that a tap was recorded.
 * text is also used by other test classes to read one cell of a list row.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HosplistActivityTest {
	/**
	 * The application object whose getters and setters carry the filters and the highlighted
	 * position between the screens and the test.
	 */
	private final GlobalApp gla = (GlobalApp) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.freshDatabases();
	}

	/**
	 * The filters must be on gla before setup, because the activity reads them while it loads.
	 * "ismodal" "0" opens the full screen. The wait ends on either rows or a toast, so a filter
	 * with no hospitals, as in the last case of filtersTitleHighlightAndNoRows, still returns.
	 */
	private ActivityController<HosplistActivity> open(String keshi, String jibing) throws Exception {
		gla.setGkeshi(keshi);
		gla.setGjibing(jibing);
		ActivityController<HosplistActivity> c = Robolectric.buildActivity(HosplistActivity.class,
				new Intent(gla, HosplistActivity.class).putExtra("ismodal", "0")).setup();
		ListView list = c.get().findViewById(R.id.hosplistview);
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
		return c;
	}

	/**
	 * Asks the adapter for a fresh row view with no recycled view and reads the TextView with the
	 * given id, so the result is what the adapter binds now, whatever is on screen.
	 */
	static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Opens the app's database file by its absolute path with flags 0, which is read-write, counts
	 * the zixuninfo rows and closes it, so waitFor can call this again and again.
	 */
	private static long consults() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.lansano.app.android.infertilityaskdoc/data/iaskdocnew.db", null, 0);
		long n = DatabaseUtils.queryNumEntries(db, "zixuninfo");
		db.close();
		return n;
	}

	@Test
	public void consultOpensTheSwtPageOrTheDepartments() throws Exception {
		ActivityController<HosplistActivity> c = open("女性不孕", "");
		HosplistActivity activity = c.get();
		ListView list = activity.findViewById(R.id.hosplistview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("示例第一医院生殖中心", text(list, 0, R.id.tv_hosp_name));
		String hits = text(list, 0, R.id.tv_hosp_refer);
		// The cell holds a label, a full-width colon and a number. Everything after the colon is
		// parsed, so "咨询人次：12" gives before = 12.
		int before = Integer.parseInt(hits.substring(hits.indexOf('：') + 1));

		// Row 0 has a consult page, so its button starts SwtActivity with hospid "1" and records a
		// consult. Row 1, further down, opens the departments instead and must leave the count at
		// 1.
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_hosp_refer).performClick();
		Intent swt = shadowOf(activity).getNextStartedActivity();
		assertEquals(SwtActivity.class.getName(), swt.getComponent().getClassName());
		assertEquals("1", swt.getStringExtra("hospid"));
		// The consult is recorded off the test thread, so poll until exactly one row exists.
		TestSupport.waitFor(() -> consults() == 1);
		// the stand-in counted the consult: a reload shows it
		TestSupport.waitFor(() -> {
			// Each poll pauses and resumes the screen to trigger a new reload, until one reload
			// shows before + 1.
			c.pause().resume();
			return text(list, 0, R.id.tv_hosp_refer).equals("咨询人次：" + (before + 1));
		});

		// Builds the page from the captured intent. It must show the hospital name as its title,
		// load exactly the "url" extra, and that URL must answer 200 from the server.
		SwtActivity page = Robolectric.buildActivity(SwtActivity.class, swt).setup().get();
		assertEquals("示例第一医院生殖中心", ((TextView) page.findViewById(R.id.toptxtid)).getText().toString());
		String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webid)).getLastLoadedUrl();
		assertEquals(swt.getStringExtra("url"), url);
		assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());

		list.getAdapter().getView(1, null, list).findViewById(R.id.iv_hosp_refer).performClick();
		Intent keshi = shadowOf(activity).getNextStartedActivity();
		assertEquals(HospkeshilistActivity.class.getName(), keshi.getComponent().getClassName());
		assertEquals("2", keshi.getStringExtra("hospid"));
		assertEquals("示例妇产医院", keshi.getStringExtra("hospname"));
		// Going to the departments adds no consult.
		assertEquals(1, consults());
	}

	@Test
	public void modalDepartmentPickReloadsTheList() throws Exception {
		ActivityController<HosplistActivity> c = open("男性不育", "");
		ListView list = c.get().findViewById(R.id.hosplistview);
		assertEquals(1, list.getAdapter().getCount());
		// txtright opens KeshiListActivity with ismodal "1". In that mode a pick only stores the
		// department and closes (see KeshiListActivityTest), so this screen sees the new filter
		// when it resumes.
		c.get().findViewById(R.id.txtright).performClick();
		Intent pick = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(KeshiListActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("1", pick.getStringExtra("ismodal"));
		KeshiListActivity keshi = Robolectric.buildActivity(KeshiListActivity.class, pick).setup().get();
		((ExpandableListView) keshi.findViewById(R.id.expandlistview)).performItemClick(null, 0, 0);
		c.pause().resume();
		// Group 0, "不限疾病", lifts the department filter: 1 row becomes all 3, and that name becomes
		// the title.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("不限疾病", ((TextView) c.get().findViewById(R.id.toptxtid)).getText().toString());
	}

	@Test
	public void filtersTitleHighlightAndNoRows() throws Exception {
		// a disease wins over the department; the title follows
		ActivityController<HosplistActivity> c = open("女性不孕", "前列腺炎");
		ListView list = c.get().findViewById(R.id.hosplistview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("前列腺炎", ((TextView) c.get().findViewById(R.id.toptxtid)).getText().toString());
		// nothing is highlighted until a row is tapped
		assertEquals(-1, gla.getGcommonposition());
		// Tapping row 0 stores 0 as the highlighted position, and the adapter then draws that
		// row's name in white.
		list.performItemClick(null, 0, 0);
		assertEquals(0, gla.getGcommonposition());
		assertEquals(gla.getColor(R.color.white), ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_hosp_name)).getCurrentTextColor());
		// neither set: every hospital, titled as such
		c = open("", "");
		list = c.get().findViewById(R.id.hosplistview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(gla.getString(R.string.hosp_all), ((TextView) c.get().findViewById(R.id.toptxtid)).getText().toString());
		// no hospital for it: the toast and an empty list
		c = open("试管婴儿", "没有这种病");
		assertEquals(0, ((ListView) c.get().findViewById(R.id.hosplistview)).getAdapter().getCount());
		assertEquals(gla.getString(R.string.hosp_none), ShadowToast.getTextOfLatestToast());
	}
}
