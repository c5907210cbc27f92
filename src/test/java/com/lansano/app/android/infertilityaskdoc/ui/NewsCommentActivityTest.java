/*
 * Tests the news comment screen. Tapping a row's count view sends a ding, and once the list
 * reloads, that comment's shown count rises by exactly one with one toast. A second ding on an
 * already-dinged comment changes neither the toasts nor the count. The helpers find rows by
 * comment id among the shown children only.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsCommentActivityTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/** The shown 顶 count of comment cid. */
	static int dings(ListView list, String cid) {
		// Child index i is matched with adapter position i, which lines up while the first shown
		// row is position 0; a cid with no shown row ends in AssertionError rather than a count.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (cid.equals(((MapListNewscomment) list.getItemAtPosition(i)).getCid())) {
				return Integer.parseInt(((TextView) list.getChildAt(i).findViewById(R.id.typename)).getText().toString());
			}
		}
		throw new AssertionError("no comment " + cid);
	}

	/**
	 * Clicks the count view of every shown row with that cid; unlike dings it does not stop at the
	 * first match and does not fail when none is found.
	 */
	static void ding(ListView list, String cid) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (cid.equals(((MapListNewscomment) list.getItemAtPosition(i)).getCid())) {
				list.getChildAt(i).findViewById(R.id.typename).performClick();
			}
		}
	}

	/** Lets a ding's thread run; nothing arrives when it sent nothing. */
	static void settle() throws InterruptedException {
		// The sleep gives the background work time to post its result; idle then runs everything
		// queued on the main looper.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aDingRaisesTheCountOnceAfterTheReload() throws Exception {
		ListView list = Robolectric.buildActivity(NewsCommentActivity.class).setup().get().findViewById(R.id.communitylistid);
		TestSupport.waitFor(() -> list.getChildCount() > 0);
		assertEquals("不孕不育问医生北京网友：", ((TextView) list.getChildAt(0).findViewById(R.id.newstitle)).getText().toString());
		int before = dings(list, "1");
		ding(list, "1");
		// Waiting on the count itself, not on a fixed delay, covers the reload that follows a
		// ding.
		TestSupport.waitFor(() -> dings(list, "1") == before + 1);
		assertEquals("顶+1", ShadowToast.getTextOfLatestToast());
		int three = dings(list, "3");
		ding(list, "3");
		TestSupport.waitFor(() -> dings(list, "3") == three + 1);
		// the first ding is still remembered after another one
		ding(list, "1");
		// A refused ding leaves no later state to wait for, so settle lets any result arrive
		// before the checks that the toast count stayed at two and the count stayed at before + 1.
		settle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(before + 1, dings(list, "1"));
	}

}
