/*
 * Tests the topic detail screen: opening a topic by id, praising a reply, collecting the topic,
 * and refusing actions while logged out. It also covers replying through TopicReplyActivity, with
 * the list reloading when that screen or the login screen returns a result. Login state lives on
 * the shared application object, so a test can switch users between steps by calling login again.
 * The row helpers search shown children and skip child 0, which holds the topic head. last binds
 * the final reply straight from the wrapped adapter, because a new reply may land below the
 * visible rows.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.TestSupport;
import com.lansano.app.android.infertilityaskdoc.utils.ActivityForResultUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
	/**
	 * The first reply's text; rows are found by content rather than by position.
	 */
	private static final String FIRST = "恭喜！请问在哪家医院做的？";
	private GlobalApp gla;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		gla = (GlobalApp) RuntimeEnvironment.getApplication();
	}

	private void login(String id, String pwd) {
		// A null id stands for logged out: the login flag becomes "0" and both id and password are
		// set to null.
		gla.setIsLogin(id == null ? "0" : "1");
		gla.setMemberId(id);
		gla.setPwd(pwd);
	}

	private TopicDetailActivity open(String topicid) throws Exception {
		TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class,
				new Intent(gla, TopicDetailActivity.class).putExtra("topicid", topicid)).setup().get();
		// A non-empty title marks that the topic has loaded, so callers get a filled screen.
		TestSupport.waitFor(() -> text(a.findViewById(R.id.toptxtid)).length() > 0);
		return a;
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** The shown row of the reply with that text (child 0 is the topic's head). */
	static View row(ListView list, String content) {
		// Starts at 1 to skip the head row; only children currently laid out are searched.
		for (int i = 1; i < list.getChildCount(); i++) {
			if (content.equals(text(list.getChildAt(i).findViewById(R.id.tv_topic_detail_reply_content)))) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + content);
	}

	/** The last reply bound apart from the list, as it may lie below the shown part. */
	static String last(ListView list, int id) {
		// The head row makes the list's adapter a HeaderViewListAdapter; the wrapped adapter
		// counts replies only, so getCount() - 1 is the last reply.
		android.widget.Adapter ad = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// A null convert view makes the adapter build a fresh row, which works even when that
		// reply has no child view on screen.
		return text(ad.getView(ad.getCount() - 1, null, list).findViewById(id));
	}

	/** Steps the main looper one task at a time until the condition holds. */
	static void stepUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		org.robolectric.shadows.ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
		// Runs at most 5000 rounds. When nothing is queued it sleeps 5 ms so a background thread
		// can post; otherwise it runs exactly one task, so a short-lived state is not stepped
		// over. The final assert fails the test if the condition never held.
		for (int i = 0; i < 5000 && !condition.getAsBoolean(); i++) {
			// A zero next-task time is read as an empty queue.
			if (main.getNextScheduledTaskTime().isZero()) {
				Thread.sleep(5);
			} else {
				main.runOneTask();
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void praiseRaisesTheCountOnceAndAReplyShowsAfterTheResult() throws Exception {
		login("1", "123456");
		TopicDetailActivity a = open("1");
		ListView list = a.findViewById(R.id.communitylistid);
		TestSupport.waitFor(() -> list.getChildCount() > 2);
		int love = Integer.parseInt(text(row(list, FIRST).findViewById(R.id.tv_topic_detail_reply_praise)));
		row(list, FIRST).findViewById(R.id.tv_topic_detail_reply_praise).performClick();
		// the "+1" hint shows only while its one-second animation runs, so the looper goes one task at a time
		stepUntil(() -> row(list, FIRST).findViewById(R.id.tv_topic_detail_reply_praise_hint).getVisibility() == View.VISIBLE);
		// The count is checked while the hint is showing, which is already after the praise result
		// has been applied.
		assertEquals(Integer.toString(love + 1), text(row(list, FIRST).findViewById(R.id.tv_topic_detail_reply_praise)));
		TestSupport.waitFor(() -> row(list, FIRST).findViewById(R.id.tv_topic_detail_reply_praise_hint).getVisibility() == View.GONE);

		// A second praise on the same reply brings the already-praised toast and leaves the count
		// at love + 1.
		row(list, FIRST).findViewById(R.id.tv_topic_detail_reply_praise).performClick();
		TestSupport.waitFor(() -> "您已经赞过该回复！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Integer.toString(love + 1), text(row(list, FIRST).findViewById(R.id.tv_topic_detail_reply_praise)));

		row(list, FIRST).findViewById(R.id.tv_topic_detail_reply).performClick();
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(TopicReplyActivity.class.getName(), started.intent.getComponent().getClassName());
		// The reply screen is started for a result with REQUEST_CODE_FINISH and, after a
		// successful submit, finishes with RESULT_CODE_FINISH.
		assertEquals(ActivityForResultUtil.REQUEST_CODE_FINISH, started.requestCode);
		TopicReplyActivity reply = Robolectric.buildActivity(TopicReplyActivity.class, started.intent).setup().get();
		// The nanosecond suffix makes the text unique, so the wait below can pass only on this
		// reply.
		String mine = "在北医三院 " + System.nanoTime();
		((EditText) reply.findViewById(R.id.replycontentid)).setText(mine);
		reply.findViewById(R.id.replysubmitid).performClick();
		TestSupport.waitFor(reply::isFinishing);
		assertEquals(ActivityForResultUtil.RESULT_CODE_FINISH, shadowOf(reply).getResultCode());
		// Robolectric does not deliver a finished activity's result by itself, so it is handed to
		// the detail screen here, and the wait that follows needs the reload that comes from it.
		shadowOf(a).receiveResult(started.intent, ActivityForResultUtil.RESULT_CODE_FINISH, null);
		TestSupport.waitFor(() -> last(list, R.id.tv_topic_detail_reply_content).equals(mine));
		// The quoted reply shows its author and text after a prefix, with two spaces before the
		// text.
		assertEquals("引用zhangsan:  " + FIRST, last(list, R.id.tv_topic_detail_reply_cite));
		assertEquals("zhangsan", last(list, R.id.tv_topic_detail_reply_user_name));

		// The logged-out praise is checked without any wait, so this refusal comes from the click
		// itself.
		login(null, null);
		row(list, FIRST).findViewById(R.id.tv_topic_detail_reply_praise).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectingTheTopicTwice() throws Exception {
		login("2", "654321");
		TopicDetailActivity a = open("3");
		// Topic 3 is collected as member 2; the second click brings a different toast because the
		// topic is already collected.
		a.findViewById(R.id.topcollectid).performClick();
		TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.topcollectid).performClick();
		TestSupport.waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loggedOutAsksForLoginAndTheReplyFormRefusesWhatTheServerWouldNot() throws Exception {
		login(null, null);
		TopicDetailActivity a = open("1");
		ListView list = a.findViewById(R.id.communitylistid);
		TestSupport.waitFor(() -> list.getChildCount() > 2);
		// the topic's own text and picture head the replies
		assertEquals("分享一下我的经验……", text(a.findViewById(R.id.topiccontentid)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.topicpicid).getVisibility());
		a.findViewById(R.id.topcollectid).performClick();
		// Checked at once after the click, so this refusal also comes from the click itself.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		row(list, FIRST).findViewById(R.id.tv_topic_detail_reply).performClick();
		// The intent is kept so the login result can be sent back with it later.
		ShadowActivity.IntentForResult toLogin = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
		assertEquals(ActivityForResultUtil.REQUEST_TOPIC_DETIAL, toLogin.requestCode);

		login("3", "111111");
		row(list, FIRST).findViewById(R.id.tv_topic_detail_reply).performClick();
		Intent form = shadowOf(a).getNextStartedActivityForResult().intent;
		TopicReplyActivity reply = Robolectric.buildActivity(TopicReplyActivity.class, form).setup().get();
		assertEquals("回复zhangsan", text(reply.findViewById(R.id.toptxtid)));
		EditText edit = reply.findViewById(R.id.replycontentid);
		// Content of only spaces and line breaks counts as empty and is refused at once.
		edit.setText("  \n ");
		reply.findViewById(R.id.replysubmitid).performClick();
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
		// With the wrong password the submit fails and the form stays open, so the same form can
		// be retried after the password is restored.
		gla.setPwd("wrong");
		String two = "第一行 " + System.nanoTime();
		edit.setText(two + "\n第二行");
		reply.findViewById(R.id.replysubmitid).performClick();
		TestSupport.waitFor(() -> "回复失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reply.isFinishing());
		gla.setPwd("111111");
		reply.findViewById(R.id.replysubmitid).performClick();
		TestSupport.waitFor(reply::isFinishing);
		// back from the login screen the list reloads too
		shadowOf(a).receiveResult(toLogin.intent, ActivityForResultUtil.RESULT_CODE_LOGIN, null);
		// The typed \n comes back as \r\n in the shown reply.
		TestSupport.waitFor(() -> last(list, R.id.tv_topic_detail_reply_content).equals(two + "\r\n第二行"));
		// its floor is its place among the topic's replies
		assertEquals(Integer.toString(list.getAdapter().getCount() - 1), last(list, R.id.tv_topic_detail_reply_user_seat));
		assertEquals("wangwu", last(list, R.id.tv_topic_detail_reply_user_name));
	}
}
