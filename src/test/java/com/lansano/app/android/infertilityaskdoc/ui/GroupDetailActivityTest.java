/*
 * Checks GroupDetailActivity against the test server's topics: the row order, and the fields of a
 * pinned row and of a plain row. It also checks that tapping a row stores its position in
 * GlobalApp, changes its background to the highlight color and starts TopicDetailActivity with
 * that topic's id.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The row background must be a plain ColorDrawable, or the cast fails.
	 */
	static int background(View row) {
		return ((ColorDrawable) row.findViewById(R.id.rl_group_del_item).getBackground()).getColor();
	}

	@Test
	public void listsTheTopicsAndATapHighlightsAndOpensIt() throws Exception {
		GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.communitylistid);
		// Rows appear only after the load finishes on another thread, so the main looper is idled
		// until three children exist.
		TestSupport.waitFor(() -> list.getChildCount() >= 3);
		// every group: the pinned topic first, then the latest updated
		View pinned = list.getChildAt(0), plain = list.getChildAt(2);
		assertEquals("试管婴儿第一次成功的经验", text(pinned, R.id.tv_group_del_item_name));
		assertEquals("精子活力低吃什么药", text(list.getChildAt(1), R.id.tv_group_del_item_name));
		assertEquals("多囊怎么调理？", text(plain, R.id.tv_group_del_item_name));
		assertEquals("lisi", text(pinned, R.id.tv_group_del_item_user_name));
		// A lower bound, not an exact count of comments.
		assertTrue(Integer.parseInt(text(pinned, R.id.tv_group_del_item_comment)) >= 2);
		assertEquals(View.VISIBLE, pinned.findViewById(R.id.tv_group_del_item_picture).getVisibility());
		assertEquals("顶", text(pinned, R.id.tv_group_del_item_istop));
		assertEquals(View.GONE, plain.findViewById(R.id.tv_group_del_item_picture).getVisibility());
		// INVISIBLE rather than GONE, so the badge keeps its space in the row.
		assertEquals(View.INVISIBLE, plain.findViewById(R.id.tv_group_del_item_istop).getVisibility());
		// nothing highlighted before a tap
		assertEquals(activity.getResources().getColor(R.color.groupbg), background(pinned));
		// Position 1 is the second row; the id is passed as 1 too.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(1, ((GlobalApp) activity.getApplication()).getGtopicosition());
		// The highlight shows only after the adapter redraws, so this waits instead of reading at
		// once.
		TestSupport.waitFor(() -> background(list.getChildAt(1)) == activity.getResources().getColor(R.color.topbarbg));
		assertEquals(activity.getResources().getColor(R.color.groupbg), background(list.getChildAt(0)));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
		// Row 1 carries topic id 3 in the server's data.
		assertEquals("3", next.getStringExtra("topicid"));
	}

}
