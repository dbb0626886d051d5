/*
 * Covers the JniHelper account calls as they reach PlatformSDK, SdkProxy and the adapter. The
 * tests cover entering a server, a level-up, bad server data, a login after entering a server, an
 * account change, clearing the login flags, exit and lifecycle forwarding. ShadowExtend replaces
 * Extend.setData and keeps the last key and value as one string. Each test starts from a launched
 * game with the main looper idled. Results are read from static state: ShadowJniHelper.calls,
 * ShadowToast and the extend data of SdkProxy.
 */
package com.zalrilin.qile.dtfl.a.a.yijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.belsanex.cn.ganga.huanliu.resource.HuanLiuData;
import com.belsanex.cn.ganga.huanliu.stub.Extend;
import com.pelratix.proxy.SdkProxy;
import com.zalrilin.qile.JniHelper;

import nativegame.ShadowJniHelper;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountCallsTest.ShadowExtend.class)
public class AccountCallsTest {
	/** Records what reaches the adapter's Extend.setData, whose own body is empty. */
	@Implements(Extend.class)
	public static class ShadowExtend {
		static String data;

		@Implementation
		protected void setData(Context context, String key, Object value) {
			// Only the last call is kept, so a test must read this value right after the call it
			// checks.
			data = key + "=" + value;
		}
	}

	/**
	 * The role name, player id and server name here are the values that the server-entry test
	 * expects to find in HuanLiuData and in the extend data.
	 */
	static final String SERVER = "{\"allParams\":{\"SERVER_ID\":\"7\",\"SERVER_NAME\":\"七区\","
			+ "\"ROLE_NAME\":\"勇者\",\"PLAYER_ID\":\"70001\",\"PLAYER_LV\":\"12\"}}";
	KingOfTower game;

	@Before
	public void launch() throws Exception {
		game = GameLauncher.launch();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void enteringAServerKeepsTheRoleForLaterPays() {
		JniHelper.PlatformLoginServer(SERVER);
		idle();
		assertEquals("勇者", HuanLiuData.instance().getRoleName());
		assertEquals("70001", SdkProxy.getInstance().getExtendData().getRoleId());
		assertEquals("七区", SdkProxy.getInstance().getExtendData().getZoneName());
	}

	@Test
	public void levelUpReachesTheAdapterWithTheRoleName() {
		JniHelper.PlatformLoginServer(SERVER);
		// Both calls are made before a single idle. The adapter receives the role name just
		// entered as the key and 13 as the value, giving the string checked below.
		JniHelper.PlatformLevelUp(13);
		idle();
		assertEquals("勇者=13", ShadowExtend.data);
	}

	@Test
	public void badServerDataIsRefusedAndNothingIsSent() {
		String before = SdkProxy.getInstance().getExtendData().getRoleId();
		// Malformed JSON and a server entry without the role fields are both refused with the same
		// toast, and the role id stays as it was.
		for (String bad : Arrays.asList("{not json", "{\"allParams\":{\"SERVER_ID\":\"8\"}}")) {
			JniHelper.PlatformLoginServer(bad);
			idle();
			assertEquals("充值接口解析数据异常", ShadowToast.getTextOfLatestToast());
			assertEquals(before, SdkProxy.getInstance().getExtendData().getRoleId());
		}
	}

	@Test
	public void aLoginAfterEnteringAServerSendsTheGameBackToItsLogin() throws Exception {
		GameLauncher.logIn("switcher", "pass11");
		View popup = GameLauncher.loginPopup();
		JniHelper.PlatformLoginServer(SERVER);
		idle();
		// Logging in again through the popup taken before entering the server first sends the game
		// back to its login on the GL thread, and then saves the new login.
		GameLauncher.logIn(popup, "switcher", "pass11");
		assertEquals("returnLogin() on GLThread", ShadowJniHelper.calls.get(0));
		assertTrue(ShadowJniHelper.calls.get(1).startsWith("saveLoginInfo(" + JniHelper.getOpenID()));
		// A further login, with no server entered since, gives only one native call.
		GameLauncher.logIn("switcher", "pass11");
		assertEquals(1, ShadowJniHelper.calls.size());
	}

	@Test
	public void changeAccountLogsOutAndClearsTheLogin() throws Exception {
		GameLauncher.logIn("leaver", "pass22");
		ShadowJniHelper.calls.clear();
		JniHelper.changeAccount();
		idle();
		// Changing account empties the open ID, token and timestamp, sends the game back to its
		// login, and then saves the empty login with false.
		assertEquals("", JniHelper.getOpenID());
		assertEquals("", JniHelper.getToken());
		assertEquals("", JniHelper.getTimeStamp());
		GameLauncher.waitForNativeCall("saveLoginInfo(, , , false)");
		assertEquals("returnLogin() on GLThread", ShadowJniHelper.calls.get(0));
		assertEquals("账号已等出,请重新登录", ShadowToast.getTextOfLatestToast());

		GameLauncher.logIn("leaver", "pass22");
		ShadowJniHelper.calls.clear();
		// Switching account through SdkProxy clears the open ID at once, and the empty login is
		// saved after that.
		SdkProxy.getInstance().switchAccount(game);
		assertEquals("", JniHelper.getOpenID());
		GameLauncher.waitForNativeCall("saveLoginInfo(, , , false)");
	}

	@Test
	public void clearLoginInfoOnlyResetsTheAccountFlags() throws Exception {
		GameLauncher.logIn("keeper", "pass33");
		String openId = JniHelper.getOpenID();
		PlatformSDK sdk = PlatformSDK.getInstance();
		// The login set wandoujiaAccoutSign. Clearing resets both flags but keeps the open ID and
		// makes no native call.
		assertTrue(sdk.wandoujiaAccoutSign);
		ShadowJniHelper.calls.clear();
		JniHelper.clearPlatformLoginInfo();
		idle();
		assertFalse(sdk.wandoujiaAccoutSign);
		assertFalse(sdk.haimaAccoutSign);
		assertEquals(openId, JniHelper.getOpenID());
		assertTrue(ShadowJniHelper.calls.isEmpty());
	}

	@Test
	public void exitDestroysTheSdkFinishesTheActivitiesAndEndsTheProcess() {
		// With the SDK handler present, the exit alert is shown, and idling then finishes the game
		// and the splash and ends the process with status 0.
		assertTrue(JniHelper.showExitGameAlert());
		assertEquals(Integer.valueOf(0), GameLauncher.idleToExit());
		assertTrue(game.isFinishing());
		assertTrue(PlatformSDK.getInstance().splash.isFinishing());

		// Without Static_SDKHandler, no alert is shown and false comes back; the handler is
		// restored afterwards for other tests.
		JniHelper.Static_SDKHandler = null;
		assertFalse(JniHelper.showExitGameAlert());
		JniHelper.Static_SDKHandler = game;
	}

	@Test
	public void lifecycleReachesThePlugin() throws Exception {
		// debugMode is turned on by reflection, so the plugin shows a toast for each lifecycle
		// call the test checks.
		Field debug = SdkProxy.getInstance().getSdk().getClass().getDeclaredField("debugMode");
		debug.setAccessible(true);
		debug.set(SdkProxy.getInstance().getSdk(), true);
		ActivityController<KingOfTower> controller = GameLauncher.game;
		controller.pause();
		assertEquals("onPause", ShadowToast.getTextOfLatestToast());
		controller.stop();
		assertEquals("onStop", ShadowToast.getTextOfLatestToast());
		controller.restart().start().resume();
		assertEquals("显示暂停页", ShadowToast.getTextOfLatestToast());
		assertNotNull(SdkProxy.getInstance().getSdk());
	}
}
