/*
 * Walks HospkeshilistActivity through its two levels on one ListView. First come the hospital's
 * departments; after a tap come the chosen department's experts, with the title switched to the
 * department's name. The back button first restores the department list and title, and only a
 * second press finishes the activity.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.TestSupport;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListHospexpert;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListHospexpertAdapter;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListHospkeshiAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HospkeshilistActivityTest {
	@Test
	public void departmentsThenTheirExpertsThenBack() throws Exception {
		TestSupport.startServer();
		GlobalApp gla = (GlobalApp) RuntimeEnvironment.getApplication();
		HospkeshilistActivity activity = Robolectric.buildActivity(HospkeshilistActivity.class,
				new Intent(gla, HospkeshilistActivity.class).putExtra("hospid", "1").putExtra("hospname", "示例第一医院生殖中心")).setup().get();
		ListView list = activity.findViewById(R.id.hosplistview);
		TextView title = activity.findViewById(R.id.toptxtid);
		// Waits for both departments, which load off the main thread.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("生殖医学科", HosplistActivityTest.text(list, 0, R.id.hospname));
		assertEquals("示例第一医院生殖中心", title.getText().toString());

		// Clicking with a null view is enough here; the department's id "1" is stored in gla and
		// the adapter is swapped at once, while the experts arrive later.
		list.performItemClick(null, 0, 0);
		assertEquals("1", gla.getGhospkeshipos());
		assertTrue(list.getAdapter() instanceof MapListHospexpertAdapter);
		assertEquals("生殖医学科", title.getText().toString());
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		MapListHospexpert second = ((MapListHospexpertAdapter) list.getAdapter()).getItem(1);
		assertEquals("王芳", second.getExpertname());
		// Reuses the row text helper of HosplistActivityTest.
		assertEquals("副主任医师", HosplistActivityTest.text(list, 1, R.id.hosplevel));
		list.performItemClick(null, 1, 0);
		// The tapped expert's id is stored as the selected expert.
		assertEquals(second.getId(), gla.getGhospexpertpos());

		activity.findViewById(R.id.imgfanhuiid).performClick();
		assertTrue(list.getAdapter() instanceof MapListHospkeshiAdapter);
		assertEquals("示例第一医院生殖中心", title.getText().toString());
		// The first back press only returns to the departments.
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.imgfanhuiid).performClick();
		assertTrue(activity.isFinishing());
	}
}
