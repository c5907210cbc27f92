package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.TestSupport;
import com.lansano.app.android.infertilityaskdoc.ui.adapter.MapListNewscomment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsCommentActivityTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	private ListView open(String newsid) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentActivity.class);
		if (newsid != null) {
			intent.putExtra("newsid", newsid);
		}
		ListView list = Robolectric.buildActivity(NewsCommentActivity.class, intent).setup().get().findViewById(R.id.communitylistid);
		TestSupport.waitFor(() -> list.getChildCount() > 0);
		return list;
	}

	/** The shown 顶 count of comment cid. */
	static int dings(ListView list, String cid) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (cid.equals(((MapListNewscomment) list.getItemAtPosition(i)).getCid())) {
				return Integer.parseInt(((TextView) list.getChildAt(i).findViewById(R.id.typename)).getText().toString());
			}
		}
		throw new AssertionError("no comment " + cid);
	}

	static void ding(ListView list, String cid) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (cid.equals(((MapListNewscomment) list.getItemAtPosition(i)).getCid())) {
				list.getChildAt(i).findViewById(R.id.typename).performClick();
			}
		}
	}

	/** Lets a ding's thread run; nothing arrives when it sent nothing. */
	static void settle() throws InterruptedException {
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aDingRaisesTheCountOnceAfterTheReload() throws Exception {
		ListView list = open(null);
		assertEquals("不孕不育问医生北京网友：", ((TextView) list.getChildAt(0).findViewById(R.id.newstitle)).getText().toString());
		int before = dings(list, "1");
		ding(list, "1");
		TestSupport.waitFor(() -> dings(list, "1") == before + 1);
		assertEquals("顶+1", ShadowToast.getTextOfLatestToast());
		ding(list, "1");
		settle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(before + 1, dings(list, "1"));
	}

	@Test
	public void anItemShowsItsCommentsAndEachIsDingedOnlyOnce() throws Exception {
		ListView list = open("2");
		assertEquals(2, list.getCount());
		assertEquals("3", ((MapListNewscomment) list.getItemAtPosition(0)).getCid());
		assertEquals("4", ((MapListNewscomment) list.getItemAtPosition(1)).getCid());
		int three = dings(list, "3"), four = dings(list, "4");
		ding(list, "3");
		TestSupport.waitFor(() -> dings(list, "3") == three + 1);
		ding(list, "4");
		TestSupport.waitFor(() -> dings(list, "4") == four + 1);
		// the first ding is still remembered after another one
		ding(list, "3");
		settle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(three + 1, dings(list, "3"));
	}
}
