/*
 * Tests the department picker, an expandable list built from the bundled database. The tests check
 * the group and child counts and how the "ismodal" extra decides what a pick does. With ismodal
 * "0" a pick starts the hospital list; with "1" it only stores the choice and closes. setUp only
 * resets the databases, since nothing here starts the server.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.widget.ExpandableListView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeshiListActivityTest {
	@Before
	public void setUp() {
		TestSupport.freshDatabases();
	}

	/**
	 * A null ismodal leaves the key out of the intent altogether, which gives the full, non-modal
	 * screen.
	 */
	private KeshiListActivity open(String ismodal) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeshiListActivity.class);
		if (ismodal != null) {
			intent.putExtra("ismodal", ismodal);
		}
		return Robolectric.buildActivity(KeshiListActivity.class, intent).setup().get();
	}

	@Test
	public void groupsComeFromTheBundledDatabase() {
		KeshiListActivity activity = open(null);
		ExpandableListView list = activity.findViewById(R.id.expandlistview);
		// 不限疾病, 常见疾病 and the three keshi rows
		assertEquals(5, list.getExpandableListAdapter().getGroupCount());
		// hot items by ishot: 女性不孕(1), 男性不育(2), 月经不调(3)
		assertEquals(3, list.getExpandableListAdapter().getChildrenCount(1));
		assertEquals("男性不育", ((java.util.Map<?, ?>) list.getExpandableListAdapter().getChild(1, 1)).get("child"));
		// Group 3, one of the department rows, has 2 children.
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(3));
	}

	@Test
	public void extrasWithoutTheModalKeyOpenTheFullScreen() {
		// An intent that has extras but no "ismodal" key still shows the bottom bar. The screen
		// goes by that key, not by whether any extras exist.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeshiListActivity.class).putExtra("from", "home");
		KeshiListActivity activity = Robolectric.buildActivity(KeshiListActivity.class, intent).setup().get();
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.main_bottom).getVisibility());
	}

	@Test
	public void pickingAChildSetsTheKeshiAndOpensTheHospitalList() {
		KeshiListActivity activity = open("0");
		ExpandableListView list = activity.findViewById(R.id.expandlistview);
		// Expands group 2, then idles the main looper so the expansion takes effect. With groups 0
		// and 1 still collapsed, flat positions 0–2 are the three groups and position 3 is the
		// first child of group 2.
		list.expandGroup(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list.performItemClick(null, 3, list.getExpandableListAdapter().getChildId(2, 0));
		GlobalApp gla = (GlobalApp) activity.getApplication();
		assertEquals("女性不孕", gla.getGkeshi());
		assertEquals("", gla.getGjibing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HosplistActivity.class.getName(), next.getComponent().getClassName());
		// A non-modal pick stores the department, clears the disease, starts HosplistActivity and
		// closes the picker.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void modalPickOnlyCloses() {
		KeshiListActivity activity = open("1");
		ExpandableListView list = activity.findViewById(R.id.expandlistview);
		// Flat position 0 is group 0. In modal mode, tapping it stores the group's name as the
		// department, starts nothing and finishes, so the screen that opened the picker reloads on
		// resume.
		list.performItemClick(null, 0, 0);
		assertEquals("不限疾病", ((GlobalApp) activity.getApplication()).getGkeshi());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
