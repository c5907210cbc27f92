/*
 * Tests the disease picker, the drug list and the drug detail screen. The picker sends a disease
 * and a flag to the list: "0" for typed text and "1" for a tapped row. The list loads pages into
 * dataArray, and its footer appends the next page. The detail screen fills a WebView with HTML and
 * opens the buy link or the nearby store list. Databases are reset and TestSupport.startServer is
 * called before each test, and the application keeps the tapped positions that the tests read
 * back.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.TestSupport;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListYaopin;
import com.lansano.app.android.infertilityaskdoc.view.PullDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 symptom to drug finder, J3 drug list, J4 drug detail. */
@RunWith(RobolectricTestRunner.class)
public class YaopinTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabases();
		TestSupport.startServer();
	}

	@Test
	public void typedAndTappedDiseasesOpenTheDrugList() {
		YaopinJibingActivity activity = Robolectric.buildActivity(YaopinJibingActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.jbListView);
		// The count of 13 is checked with no wait, so the picker's list is filled during setup.
		assertEquals(13, list.getAdapter().getCount());

		EditText edit = activity.findViewById(R.id.texthosp);
		// The surrounding spaces are trimmed before the text is sent.
		edit.setText(" 月经 ");
		activity.findViewById(R.id.imgquery).performClick();
		Intent typed = shadowOf(activity).getNextStartedActivity();
		assertEquals(YaopinActivity.class.getName(), typed.getComponent().getClassName());
		assertEquals("月经", typed.getStringExtra("jibing"));
		assertEquals("0", typed.getStringExtra("flag"));

		edit.requestFocus();
		// setCurrentFocus tells the shadow activity which view holds focus, matching requestFocus
		// before the Enter key is sent.
		shadowOf(activity).setCurrentFocus(edit);
		// Pressing Enter in the field starts the same list as the search button, again with flag
		// "0".
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("0", shadowOf(activity).getNextStartedActivity().getStringExtra("flag"));

		// Tapping position 1 sends that row's disease with flag "1" and stores "2" on the
		// application, one more than the position.
		list.performItemClick(null, 1, 1);
		Intent tapped = shadowOf(activity).getNextStartedActivity();
		assertEquals("1", tapped.getStringExtra("flag"));
		assertEquals("多囊卵巢综合征", tapped.getStringExtra("jibing"));
		assertEquals("2", ((GlobalApp) activity.getApplication()).getGypposition());
	}

	private YaopinActivity drugList(String jibing, String flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YaopinActivity.class)
				.putExtra("jibing", jibing).putExtra("flag", flag);
		return Robolectric.buildActivity(YaopinActivity.class, intent).setup().get();
	}

	@Test
	public void pagesLoadAndMoreAppends() throws Exception {
		// An empty disease with flag "0" lists drugs unfiltered, so the first page holds at least
		// 10.
		YaopinActivity activity = drugList("", "0");
		final ListView list = ((PullDownView) activity.findViewById(R.id.pull_down_view)).getListView();
		TestSupport.waitFor(() -> activity.dataArray.size() >= 10);
		assertEquals("克罗米芬片", activity.dataArray.get(0).getYaopin());
		// The footer is the adapter's last item, bound fresh rather than taken from the screen.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		// One click appends the next page, taking dataArray to 14 entries, the last at index 13.
		TestSupport.waitFor(() -> activity.dataArray.size() == 14);
		assertEquals("保妇康栓", activity.dataArray.get(13).getYaopin());

		// Tapping position 2 opens the drug with did "3" and stores "3" as the list position.
		list.performItemClick(null, 2, 2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(YaopinDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("did"));
		assertEquals("3", ((GlobalApp) activity.getApplication()).getGyplistpos());
	}

	@Test
	public void exactDiseaseFiltersAndUnknownDiseaseToasts() throws Exception {
		YaopinActivity exact = drugList("月经不调", "1");
		// Flag "1" asks for an exact disease; every one of the four drugs returned names it in its
		// treated-disease field.
		TestSupport.waitFor(() -> exact.dataArray.size() == 4);
		for (MapListYaopin drug : exact.dataArray) {
			assertTrue(drug.getZhuzhijibing().contains("月经不调"));
		}
		YaopinActivity unknown = drugList("没有这种病", "0");
		// A disease with no drugs brings a toast and leaves dataArray empty.
		TestSupport.waitFor(() -> "暂无更多相关药品信息！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, unknown.dataArray.size());
	}

	@Test
	public void detailFillsThePageAndItsButtonsOpenTheirScreens() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YaopinDetailActivity.class)
				.putExtra("did", "1").putExtra("yaopin", "克罗米芬片");
		YaopinDetailActivity activity = Robolectric.buildActivity(YaopinDetailActivity.class, intent).setup().get();
		WebView web = activity.findViewById(R.id.webid);
		// The WebView shadow records the last loadDataWithBaseURL call, so the wait ends once the
		// page has been filled.
		TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("克罗米芬片"));
		// The image path appears in the page, and images are set to show inline.
		assertTrue(html.contains("/askdoc/ss49/d1.png"));
		assertTrue(html.contains("display:inline"));
		// No "[DTAG" marker is left in the output, and "<" in the text is escaped as &lt;.
		assertTrue(!html.contains("[DTAG"));
		assertTrue(html.contains("血压&lt;90/60mmHg"));

		// gotoweb starts NaviActivity with the drug's shop URL.
		activity.gotoweb();
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(NaviActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("https://shop.example/keluomifen", buy.getStringExtra("url"));

		activity.findViewById(R.id.txtnearby).performClick();
		assertEquals(NearbyDruglistActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailOfAnUnknownDrugEndsTheWaitWithAMessage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YaopinDetailActivity.class)
				.putExtra("did", "999").putExtra("yaopin", "无此药");
		Robolectric.buildActivity(YaopinDetailActivity.class, intent).setup();
		// The loading dialog closes even when the drug is not found, and a failure toast follows.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
