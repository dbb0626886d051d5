/*
 * Robolectric tests that drive the login popup of the LoginManager singleton through its widgets,
 * against the in-process GameServer, and check what reaches the native side. Each test launches
 * the game, and showPopup asks for a platform login and waits until the popup shows. The helpers
 * find widgets by resource name, type into them, click them and run the main looper, and
 * waitForLogin blocks until the native saveLoginInfo call is recorded. GameServer's static
 * accounts, replies and requests, the latest toast and the username cookie are the state the tests
 * set up and read back.
 */
package com.zy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.dtfl.a.a.yijie.GameLauncher;

import gameserver.GameServer;
import nativegame.ShadowJniHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Read after each launch; tests use its popupWindow, activity, progressDialog and
	 * noticeContent fields directly.
	 */
	LoginManager manager;

	@Before
	public void launch() throws Exception {
		GameLauncher.launch();
		manager = LoginManager.getInstance();
	}

	private void showPopup() throws Exception {
		JniHelper.PlatformLogin(true);
		// The popup opens asynchronously after PlatformLogin, so this polls until the window
		// exists and is showing.
		GameLauncher.waitFor(() -> manager.popupWindow != null && manager.popupWindow.isShowing());
	}

	private View view(String id) {
		// Ids are resolved by name against the manager's activity, so a renamed layout id gives a
		// null view and fails in the caller.
		return manager.popupWindow.getContentView().findViewById(
				ResourceLookup.getResourceId(manager.activity, "id", id));
	}

	private void type(String id, String text) {
		((EditText) view(id)).setText(text);
	}

	private void click(String id) {
		// performClick returns true only if a click listener ran, so a button without a handler
		// fails here; idle then runs the main-looper work the handler posted before the test reads
		// the UI.
		assertTrue(view(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void logIn(String user, String pwd) throws Exception {
		type("shzy_login_account_number", user);
		type("shzy_login_account_password", pwd);
		click("shzy_sdk_loginbtn");
	}

	private String waitForLogin() throws Exception {
		// Returns the recorded text of the native call, in the form checked by the assert on saved
		// below.
		return GameLauncher.waitForNativeCall("saveLoginInfo");
	}

	@Test
	public void logInSavesTheAccountAndHandsTheLoginToTheGame() throws Exception {
		// accounts maps user to password on the server; seeding it makes these credentials valid.
		GameServer.accounts.put("player1", "secret1");
		showPopup();
		((android.widget.CheckBox) view("shzy_sdk_remenber_password")).setChecked(true);
		logIn("player1", "secret1");
		String saved = waitForLogin();
		assertFalse(manager.popupWindow.isShowing());
		String openId = JniHelper.getOpenID();
		// The native call gets the open id, the token, the fixed huanliu value and true, and it
		// must run on the GL thread.
		assertEquals("saveLoginInfo(" + openId + ", " + JniHelper.getToken() + ", huanliu, true) on GLThread", saved);
		assertEquals("huanliu", JniHelper.getTimeStamp());
		assertEquals(openId, LoginManager.payInfo.getPlatUid());
		assertEquals(2, GameLauncher.loginState());

		// Reopening the popup checks that the remembered account and password come back.
		showPopup();
		assertEquals("player1", ((TextView) view("shzy_login_account_number")).getText().toString());
		assertEquals("secret1", ((TextView) view("shzy_login_account_password")).getText().toString());
	}

	@Test
	public void registerMakesTheAccountAndLogsIn() throws Exception {
		showPopup();
		click("shzy_sdk_registerbtn");
		type("shzy_sdk_account_number", "newcomer");
		type("shzy_sdk_account_password", "pass1234");
		click("shzy_sdk_toregisterbtn");
		waitForLogin();
		// Registration stores the pair on the server and keeps the user name in the username
		// cookie.
		assertEquals("pass1234", GameServer.accounts.get("newcomer"));
		assertEquals("newcomer", CookieUtil.getCookie(manager.activity, "username"));
	}

	@Test
	public void quickRegisterFillsTheLoginViewWithTheNewAccount() throws Exception {
		showPopup();
		click("shzy_sdk_registerbtn");
		click("shzy_sdk_autobtn");
		// Quick register answers asynchronously and then switches back to the login layout, which
		// is what this waits for.
		GameLauncher.waitFor(() -> view("shzy_login_layout").getVisibility() == View.VISIBLE);
		String user = ((TextView) view("shzy_login_account_number")).getText().toString();
		String pwd = ((TextView) view("shzy_login_account_password")).getText().toString();
		// The generated pair shown in the fields must match what the server stored, so logging in
		// with it works.
		assertEquals(GameServer.accounts.get(user), pwd);
		click("shzy_sdk_loginbtn");
		waitForLogin();
	}

	@Test
	public void resetPasswordChangesWhichPasswordLogsIn() throws Exception {
		GameServer.accounts.put("resetter", "oldpass");
		// The cookie fills the account field of the reset view, as the assert after the click
		// checks.
		CookieUtil.saveCookie(manager.activity, "username", "resetter");
		showPopup();
		click("shzy_resetpwd");
		assertEquals("resetter", ((TextView) view("shzy_repwd_account_number")).getText().toString());
		type("shzy_repwd_account_password", "oldpass");
		type("shzy_repwd_account_password1", "newpass");
		click("shzy_repwdbtn");
		GameLauncher.waitFor(() -> view("shzy_login_layout").getVisibility() == View.VISIBLE);

		logIn("resetter", "oldpass");
		// The old password must now be refused with the server's wrong-credentials toast before
		// the new one is tried.
		GameLauncher.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		logIn("resetter", "newpass");
		waitForLogin();
	}

	/** Waits for the toast that ends an account call, and for its progress dialog to close. */
	private void waitForEnd(String toast) throws Exception {
		GameLauncher.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(manager.progressDialog == null || !manager.progressDialog.isShowing());
		// Every failing call here ends with the same toast text, so without this reset the next
		// wait would match the old toast at once.
		ShadowToast.reset();
	}

	@Test
	public void anUnreadableOrFailingReplyEndsEachAccountCallWithItsMessage() throws Exception {
		GameServer.accounts.put("resetter", "oldpass");
		CookieUtil.saveCookie(manager.activity, "username", "resetter");
		for (String call : new String[] { "hlLogin.do", "hlRegister.do", "hlQuickReg.do", "hlUpdatePwd.do" }) {
			// A reply without the expected fields, given to each of the four account calls.
			GameServer.replies.put(call, "{}");
		}
		showPopup();
		logIn("resetter", "oldpass");
		waitForEnd("连接服务器错误");

		click("shzy_sdk_registerbtn");
		type("shzy_sdk_account_number", "newcomer");
		type("shzy_sdk_account_password", "pass1234");
		click("shzy_sdk_toregisterbtn");
		waitForEnd("连接服务器错误");
		click("shzy_sdk_autobtn");
		waitForEnd("连接服务器错误");

		manager.showLoginView(manager.activity);
		click("shzy_resetpwd");
		type("shzy_repwd_account_password", "oldpass");
		type("shzy_repwd_account_password1", "newpass");
		click("shzy_repwdbtn");
		waitForEnd("连接服务器错误");
		// A reply with a negative code shows its msg as the toast instead of the connection error
		// text.
		GameServer.replies.put("hlUpdatePwd.do", "{\"code\":-1,\"msg\":\"系统繁忙\"}");
		click("shzy_repwdbtn");
		waitForEnd("系统繁忙");
		assertEquals("resetter", CookieUtil.getCookie(manager.activity, "username"));
		assertTrue(view("shzy_login_layout").getVisibility() != View.VISIBLE);
		// None of the failures may change the cookie, switch back to the login layout or call the
		// native side.
		assertTrue(ShadowJniHelper.calls.isEmpty());
	}

	@Test
	public void theNoticeShowsInThePopup() throws Exception {
		// The launch's own notice fetches (splash and game) end first, so that no older answer lands
		// after this one.
		GameLauncher.waitFor(() -> GameServer.requests.stream().filter(r -> r.startsWith("/payment/sdk/gameNotice.do")).count() >= 2
				&& Thread.getAllStackTraces().values().stream().noneMatch(
						stack -> Arrays.stream(stack).anyMatch(e -> e.getClassName().equals(NoticeFetcher.class.getName()))));
		// The notice is shown with the pipe replaced by a line break; customQQ appears in the
		// shzy_login_qq field.
		GameServer.notice = "停服维护|周三上午";
		GameServer.customQQ = "123456";
		manager.init(manager.activity);
		GameLauncher.waitFor(() -> manager.noticeContent.equals("停服维护\n周三上午"));
		showPopup();
		assertEquals("123456", ((TextView) view("shzy_login_qq")).getText().toString());
		assertEquals("停服维护\n周三上午", ((TextView) view("shzy_game_notice0")).getText().toString());
	}

	@Test
	public void refusedLoginsShowWhyAndChangeNothing() throws Exception {
		GameServer.accounts.put("player2", "right12");
		showPopup();
		// Taken before the client-side checks: the empty and too-short inputs must be refused
		// without any request.
		int requests = GameServer.requests.size();
		logIn("", "whatever");
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		logIn("abc", "whatever");
		assertEquals("用户名或密码长度必须大于4位", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, GameServer.requests.size());

		logIn("player2", "wrong12");
		GameLauncher.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// Stopping the server makes the request fail; the finally restarts it even if the wait
		// fails.
		GameServer.stop();
		try {
			logIn("player2", "right12");
			GameLauncher.waitFor(() -> "连接服务器错误".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			GameServer.start();
		}
		assertTrue(ShadowJniHelper.calls.isEmpty());
		assertTrue(manager.popupWindow.isShowing());
		// A back key on the popup's content closes it.
		manager.popupWindow.getContentView().dispatchKeyEvent(
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertFalse(manager.popupWindow.isShowing());
	}
}
