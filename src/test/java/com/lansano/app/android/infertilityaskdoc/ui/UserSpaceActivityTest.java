/*
 * Tests a user's space screen and the private letter form. The space screen is opened for user 2
 * with a display name and lists that user's topics. It opens a tapped topic and passes the same
 * user id on to the letter form. The letter test reuses one helper that builds the form, types and
 * submits, then checks which sends are refused and that the form stays open after each refusal.
 * Login state is set directly on the shared application.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.content.Intent;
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

import static com.lansano.app.android.infertilityaskdoc.ui.MemberLoginedActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSpaceActivityTest {
	private final GlobalApp gla = (GlobalApp) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void listsThatUsersTopicsAndSendsALetter() throws Exception {
		Intent intent = new Intent(gla, UserSpaceActivity.class).putExtra("userid", "2").putExtra("username", "lisi");
		UserSpaceActivity a = Robolectric.buildActivity(UserSpaceActivity.class, intent).setup().get();
		// The title shows the username extra as it was passed.
		assertEquals("lisi", ((TextView) a.findViewById(R.id.toptxtid)).getText().toString());
		ListView list = a.findViewById(R.id.listid);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("试管婴儿第一次成功的经验", text(list, 0, R.id.tv_group_del_item_name));
		assertEquals("2", text(list, 0, R.id.tv_group_del_item_comment));
		// Tapping position 0 stores 0 as the common position and opens that topic with topicid
		// "1".
		list.performItemClick(null, 0, 0);
		assertEquals(0, gla.getGcommonposition());
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("topicid"));

		a.findViewById(R.id.btnright).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SendLetterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("userid"));
	}

	/**
	 * Returns the form after the click so callers can check whether it finished.
	 */
	private SendLetterActivity send(String to, String content) {
		SendLetterActivity s = Robolectric.buildActivity(SendLetterActivity.class,
				new Intent(gla, SendLetterActivity.class).putExtra("userid", to)).setup().get();
		((EditText) s.findViewById(R.id.etcontent)).setText(content);
		s.findViewById(R.id.btnok).performClick();
		return s;
	}

	@Test
	public void lettersAreRefusedWhenEmptyLoggedOutOrToOneself() throws Exception {
		SendLetterActivity s = send("1", "   ");
		// Whitespace-only content is refused at once, so no wait is needed.
		assertEquals("请输入私信内容", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());

		s = send("1", "hello");
		// Non-empty content while logged out is refused only after a wait, unlike the empty case.
		TestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(s.isFinishing());

		gla.setIsLogin("1");
		gla.setMemberId("3");
		gla.setPwd("111111");
		// Sending to one's own id fails even with valid credentials set.
		s = send("3", "hello");
		TestSupport.waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(s.isFinishing());
		// Both failures show the same text, so the toast record is cleared; otherwise the next
		// wait could pass on the old toast.
		ShadowToast.reset();
		s = send("99", "hello");
		TestSupport.waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(s.isFinishing());
	}
}
