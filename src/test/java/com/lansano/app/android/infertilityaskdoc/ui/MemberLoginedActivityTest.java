/*
 * Tests the logged-in member screen against the server. Four tabs (own topics, letters, notices,
 * follows) and the user search all fill one ListView. open writes a session into gla before
 * building the screen. tab taps a tab and waits for rows. The shared gla also holds the
 * highlighted position and the has-message flag, which the tests read to follow row taps and the
 * background message check. One test sends a letter from one account and reads it as the other.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberLoginedActivityTest {
	private final GlobalApp gla = (GlobalApp) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * The session must be on gla before setup, because the screen starts loading with it at once.
	 */
	private MemberLoginedActivity open(String userid, String pwd) {
		gla.setIsLogin("1");
		gla.setMemberId(userid);
		gla.setPwd(pwd);
		return Robolectric.buildActivity(MemberLoginedActivity.class).setup().get();
	}

	/**
	 * Same helper as HosplistActivityTest.text; MyCollectActivityTest imports it statically.
	 */
	static String text(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Shows the tab and waits until its list has rows. */
	private ListView tab(MemberLoginedActivity a, int tab) throws Exception {
		// Maps tab 0–3 to its button id. The wait for at least one row means this helper cannot be
		// used for a tab the server returns empty; searchAndLetterRules clicks tab1 directly for
		// that case.
		a.findViewById(new int[] { R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3 }[tab]).performClick();
		ListView list = a.findViewById(R.id.listid);
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void listsOwnTopicsLettersNoticesAndFollows() throws Exception {
		MemberLoginedActivity a = open("1", "123456");
		ListView list = tab(a, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("多囊怎么调理？", text(list, 0, R.id.tv_group_del_item_name));
		assertEquals("zhangsan", text(list, 0, R.id.tv_group_del_item_user_name));
		assertEquals("1", text(list, 0, R.id.tv_group_del_item_comment));

		list = tab(a, 1);
		// The last letter row is checked, so the assertion holds whatever number of letters come
		// before it.
		int last = list.getAdapter().getCount() - 1;
		assertEquals("lisi", text(list, last, R.id.tv_letter_item_name));
		assertEquals("你好，请问怎么挂号？", text(list, last, R.id.tv_letter_item_content));

		list = tab(a, 2);
		assertEquals("你的话题有了新回复", text(list, 0, R.id.tv_notice_item_content));

		list = tab(a, 3);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("lisi", text(list, 0, R.id.tv_follow_friend_item_name));
		assertEquals("男", text(list, 0, R.id.tv_follow_friend_item_sex));
		assertEquals("共同关注：备孕交流", text(list, 0, R.id.tv_follow_friend_item_both_follow));
	}

	@Test
	public void foundUsersLetterReachesThemAndReadingLettersClearsTheMark() throws Exception {
		// Account 3 searches "lis" and gets exactly one user, whose send button opens
		// SendLetterActivity for user "2".
		MemberLoginedActivity a = open("3", "111111");
		((EditText) a.findViewById(R.id.etsearch)).setText("lis");
		a.findViewById(R.id.btnsearch).performClick();
		ListView list = a.findViewById(R.id.listid);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_user_item_send).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SendLetterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("userid"));

		// nanoTime makes the letter text unique, so it can be told apart from letters sent on
		// earlier runs.
		String content = "letter " + System.nanoTime();
		SendLetterActivity send = Robolectric.buildActivity(SendLetterActivity.class, next).setup().get();
		((EditText) send.findViewById(R.id.etcontent)).setText(content);
		send.findViewById(R.id.btnok).performClick();
		TestSupport.waitFor(send::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		// Switching gla to account 2 and running CheckMsgTask must raise hasMsg to "1". Account
		// 2's letters tab then shows the new letter first, sender wangwu. Reading the letters sets
		// hasMsg back to "0".
		gla.setMemberId("2");
		gla.setPwd("654321");
		new CheckMsgTask(a, gla).execute();
		TestSupport.waitFor(() -> "1".equals(gla.getHasMsg()));
		MemberLoginedActivity b = open("2", "654321");
		ListView letters = tab(b, 1);
		assertEquals(content, text(letters, 0, R.id.tv_letter_item_content));
		assertEquals("wangwu", text(letters, 0, R.id.tv_letter_item_name));
		TestSupport.waitFor(() -> "0".equals(gla.getHasMsg()));
	}

	@Test
	public void rowClicksHighlightAndOpenTopics() throws Exception {
		MemberLoginedActivity a = open("1", "123456");
		ListView list = tab(a, 0);
		// Tapping a topic row stores 0 as the highlight and opens TopicDetailActivity for topic
		// "2".
		list.performItemClick(null, 0, 0);
		assertEquals(0, gla.getGcommonposition());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("topicid"));

		// switching tabs drops the highlight; a notice about a topic opens it
		list = tab(a, 2);
		assertEquals(-1, gla.getGcommonposition());
		list.performItemClick(null, 0, 0);
		assertEquals(0, gla.getGcommonposition());
		assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("topicid"));

		// a follow only highlights; letters neither highlight nor open anything
		list = tab(a, 3);
		list.performItemClick(null, 0, 0);
		assertEquals(0, gla.getGcommonposition());
		list = tab(a, 1);
		list.performItemClick(null, 0, 0);
		// Letters reset the highlight to -1 and start nothing.
		assertEquals(-1, gla.getGcommonposition());
		assertNull(shadowOf(a).getNextStartedActivity());

		// btnright opens the collection screen.
		a.findViewById(R.id.btnright).performClick();
		assertEquals(MyCollectActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchAndLetterRules() throws Exception {
		MemberLoginedActivity a = open("1", "123456");
		// An empty search box gets a toast and no request.
		a.findViewById(R.id.btnsearch).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.etsearch)).setText("an");
		a.findViewById(R.id.btnsearch).performClick();
		ListView list = a.findViewById(R.id.listid);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("zhangsan", text(list, 0, R.id.tv_user_item_name));
		assertEquals("wangwu", text(list, 1, R.id.tv_user_item_name));
		// Row 0 is zhangsan, account 1 itself, so sending to that row is refused. With isLogin
		// "0", sending to row 1 is refused with the login toast. Neither tap starts an activity.
		View own = list.getAdapter().getView(0, null, list);
		own.findViewById(R.id.tv_user_item_send).performClick();
		assertEquals("不能给自己发私信", ShadowToast.getTextOfLatestToast());
		gla.setIsLogin("0");
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_user_item_send).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// no such name: an empty list; a wrong password gets no letters
		((EditText) a.findViewById(R.id.etsearch)).setText("nobody");
		a.findViewById(R.id.btnsearch).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		// hasMsg is cleared so the wait below can tell when the check that follows the letters
		// load has finished.
		gla.setHasMsg(null);
		MemberLoginedActivity b = open("1", "wrong");
		b.findViewById(R.id.tab1).performClick();
		ListView letters = b.findViewById(R.id.listid);
		// the tasks run in turn: the message check after the letters ends after them
		TestSupport.waitFor(() -> gla.getHasMsg() != null);
		TestSupport.waitFor(() -> true);
		assertEquals(0, letters.getAdapter().getCount());
	}
}
