/*
 * Checks background jobs started from the keshi list screen, with a member id and password set on
 * the application. Clicking the member tab opens MemberActivity and later sets the has-message
 * flag to "1". The favourite tasks give a toast for adding, removing, removing again, and adding
 * with a bad password. Databases are reset before each test.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J7 the message check of the bottom bar, J8 removing server favourites (adding: TopicDetailActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
	/**
	 * Set by loggedIn, so it stays null until a test calls that helper.
	 */
	private GlobalApp gla;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabases();
		TestSupport.startServer();
	}

	/**
	 * Builds the screen first and only then sets the credentials, so whatever the screen does
	 * during setup runs without them.
	 */
	private KeshiListActivity loggedIn(String userId, String pwd) {
		KeshiListActivity activity = Robolectric.buildActivity(KeshiListActivity.class).setup().get();
		gla = (GlobalApp) activity.getApplication();
		gla.setMemberId(userId);
		gla.setPwd(pwd);
		return activity;
	}

	@Test
	public void memberTabChecksMessages() throws Exception {
		KeshiListActivity activity = loggedIn("3", "111111");
		activity.findViewById(R.id.main_botom_member).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MemberActivity.class.getName(), next.getComponent().getClassName());
		TestSupport.waitFor(() -> "1".equals(gla.getHasMsg()));
	}

	@Test
	public void favouriteRemoveRemoveAgainAndRefusedAdd() throws Exception {
		KeshiListActivity activity = loggedIn("2", "654321");
		// Each task's toast is awaited before the next task starts, so the first remove finds the
		// favourite just added and the second finds it already gone.
		new CollectTask(activity).execute("2", "0");
		TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		new DelTask(activity, gla).execute("0", "2");
		TestSupport.waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
		new DelTask(activity, gla).execute("0", "2");
		TestSupport.waitFor(() -> "移除失败".equals(ShadowToast.getTextOfLatestToast()));

		// Only the password changes, and the same add that succeeded earlier now fails.
		gla.setPwd("wrong");
		new CollectTask(activity).execute("2", "0");
		TestSupport.waitFor(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
