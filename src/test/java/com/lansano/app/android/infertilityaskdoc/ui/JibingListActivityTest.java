/*
 * Tests the disease list screen. setUp resets the databases, puts the department "女性不孕" on gla and
 * builds JibingListActivity. Picking a listed disease or typing one must store the disease, clear
 * the department and start HosplistActivity. A typed value that is only spaces must change
 * nothing. The side-bar index must still work when a disease has an empty pinyin.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.TestSupport;
import com.lansano.app.android.infertilityaskdoc.db.JibingDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JibingListActivityTest {
	private final GlobalApp gla = (GlobalApp) RuntimeEnvironment.getApplication();
	private JibingListActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.freshDatabases();
		gla.setGkeshi("女性不孕");
		activity = Robolectric.buildActivity(JibingListActivity.class).setup().get();
	}

	@Test
	public void pickingADiseaseListsItsHospitals() throws Exception {
		ListView list = activity.findViewById(R.id.jbListView);
		// The bundled jibing table gives 13 rows, with "不孕症" at position 0.
		assertEquals(13, list.getAdapter().getCount());
		assertEquals("不孕症", HosplistActivityTest.text(list, 0, R.id.textView));
		// Tapping list position 6 stores "7" in gjbposition, one more than the position. The
		// disease replaces the department, which becomes "".
		list.performItemClick(null, 6, 0);
		assertEquals("7", gla.getGjbposition());
		assertEquals("少精症", gla.getGjibing());
		assertEquals("", gla.getGkeshi());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HosplistActivity.class.getName(), next.getComponent().getClassName());
		HosplistActivity hosp = Robolectric.buildActivity(HosplistActivity.class, next).setup().get();
		ListView hosps = hosp.findViewById(R.id.hosplistview);
		// The hospital screen started by the pick loads for that disease alone: one hospital.
		TestSupport.waitFor(() -> hosps.getAdapter().getCount() > 0);
		assertEquals(1, hosps.getAdapter().getCount());
		assertEquals("示例男科医院", HosplistActivityTest.text(hosps, 0, R.id.tv_hosp_name));
	}

	@Test
	public void typedDiseaseOnlyWhenNotBlank() {
		EditText edit = activity.findViewById(R.id.texthosp);
		// Text of spaces only counts as blank: nothing starts and the department stays.
		edit.setText("   ");
		activity.findViewById(R.id.imgquery).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("女性不孕", gla.getGkeshi());
		// The padded text is trimmed before it is stored. gjbposition becomes "0" because no row
		// was picked, and the title switches to the find-by-disease heading.
		edit.setText(" 月经不调 ");
		activity.findViewById(R.id.imgquery).performClick();
		assertEquals(HosplistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("月经不调", gla.getGjibing());
		assertEquals("", gla.getGkeshi());
		assertEquals("0", gla.getGjbposition());
		assertEquals("按疾病找医院", ((TextView) activity.findViewById(R.id.toptxtid)).getText().toString());
	}

	@Test
	public void sideBarLettersPassOverADiseaseWithoutPinyin() {
		// The row with an empty pinyin goes in before the activity is built, so its list includes
		// it. Letter 'D' must still resolve to position 2, so the empty pinyin must not break the
		// section lookup.
		SQLiteDatabase db = new JibingDBHelper(gla, JibingDBHelper.DB_NAME).getWritableDatabase();
		db.execSQL("INSERT INTO jibing(jibingname, pinyin) VALUES (?, ?)", new Object[] { "其他", "" });
		db.close();
		ListView list = Robolectric.buildActivity(JibingListActivity.class).setup().get().findViewById(R.id.jbListView);
		assertEquals(2, ((SectionIndexer) list.getAdapter()).getPositionForSection('D'));
	}
}
