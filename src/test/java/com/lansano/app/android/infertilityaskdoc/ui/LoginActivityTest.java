/*
 * Tests the login flow against the server. The member screen asks for a login by result. A good
 * login stores the session on gla and returns RESULT_CODE_LOGIN, and the member screen then moves
 * on to the logged-in screen and closes. Blank fields are refused with a toast and no request. A
 * wrong password leaves the login open, the session unset and the result cancelled.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private final GlobalApp gla = (GlobalApp) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Builds a new LoginActivity on each call, fills name and password, and taps OK. Callers wait
	 * for the outcome, because checking the password with the server finishes later.
	 */
	private LoginActivity login(String name, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.etname)).setText(name);
		((EditText) login.findViewById(R.id.etcontent)).setText(pwd);
		login.findViewById(R.id.btnok).performClick();
		return login;
	}

	@Test
	public void memberOpensLoginAndALoginOpensTheMemberScreen() throws Exception {
		MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
		member.findViewById(R.id.btnok).performClick();
		ShadowActivity.IntentForResult next = shadowOf(member).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(ActivityForResultUtil.REQUEST_CODE_MEMBER_LOGIN, next.requestCode);

		LoginActivity login = login("zhangsan", "123456");
		// The screen finishes only after the server accepts; by then the login flag, member id and
		// password are set.
		TestSupport.waitFor(login::isFinishing);
		assertEquals("1", gla.getIsLogin());
		assertEquals("1", gla.getMemberId());
		assertEquals("123456", gla.getPwd());
		assertEquals(ActivityForResultUtil.RESULT_CODE_LOGIN, shadowOf(login).getResultCode());

		// Hands the result back to the member screen as the system would. The screen must then
		// start MemberLoginedActivity and close itself.
		shadowOf(member).receiveResult(next.intent, ActivityForResultUtil.RESULT_CODE_LOGIN, null);
		Intent logined = shadowOf(member).getNextStartedActivity();
		assertEquals(MemberLoginedActivity.class.getName(), logined.getComponent().getClassName());
		assertTrue(member.isFinishing());
	}

	@Test
	public void wrongOrMissingCredentialsAreRefused() throws Exception {
		LoginActivity login = login("zhangsan", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		// A name of spaces only counts as missing and gets the same toast.
		login = login("  ", "123456");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

		login = login("zhangsan", "654321");
		TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// The failed login writes nothing, so both values stay null.
		assertNull(gla.getIsLogin());
		assertNull(gla.getMemberId());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());

		// a cancelled login leaves the member screen as it is
		MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
		member.findViewById(R.id.btnok).performClick();
		// A cancelled result makes the member screen start nothing and stay open.
		shadowOf(member).receiveResult(shadowOf(member).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(member).getNextStartedActivity());
		assertFalse(member.isFinishing());
	}
}
