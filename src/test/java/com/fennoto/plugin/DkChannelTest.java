/*
 * Launches the game against a test server and fake SDK statics, with the asset configuration
 * rewritten to channel 114 and a test PARAM. It then checks init, login, pay routing, pay results,
 * lifecycle and exit, driving them through JniHelper. The shadow AssetManager supplies that
 * configuration, and every other asset goes through to the real open. Each test relies on launch()
 * resetting the fake SDK's statics, and on idle() to run the main-looper work that the code under
 * test posts.
 */
package com.fennoto.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;

import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.pelratix.common.SdkData;
import com.pelratix.proxy.SdkProxy;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.dtfl.a.a.yijie.GameLauncher;
import com.zalrilin.qile.dtfl.a.a.yijie.KingOfTower;
import com.zy.android.SunyooActivity;

import gameserver.GameServer;
import nativegame.ShadowJniHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The app as built for the Baidu channel: its configuration names channel 114. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DkChannelTest.ShadowChannel114Assets.class)
public class DkChannelTest {
	/**
	 * param is static and not final, so a test can swap in another PARAM before relaunching; the
	 * shadow reads it again on each open.
	 */
	static String param = "{\"appId\":5301977,\"appKey\":\"kot-dk-key\",\"dkAppId\":\"8001\",\"dkAppKey\":\"old-key\"}";

	@Implements(AssetManager.class)
	public static class ShadowChannel114Assets extends ShadowArscAssetManager14 {
		@RealObject
		AssetManager assets;

		@Implementation
		protected InputStream open(String fileName, int accessMode) throws Exception {
			// Only the configuration file is rewritten. CHANNEL=100 becomes 114, and the whole
			// PARAM line is replaced, because the .* in replaceAll stops at the end of the line.
			if (fileName.equals("shzy_config.properties")) {
				// The file is read from the source assets folder, resolved against the test's
				// working directory.
				String config = new String(Files.readAllBytes(Paths.get("src/main/assets", fileName)), "UTF-8");
				config = config.replace("CHANNEL=100", "CHANNEL=114").replaceAll("PARAM=.*", "PARAM=" + param);
				return new ByteArrayInputStream(config.getBytes("UTF-8"));
			}
			// @Direct calls the real AssetManager.open and bypasses this shadow, so other assets
			// load normally without recursing.
			return reflector(AssetsReflector.class, assets).open(fileName, accessMode);
		}
	}

	@ForType(AssetManager.class)
	interface AssetsReflector {
		@Direct
		InputStream open(String fileName, int accessMode);
	}

	KingOfTower game;

	@Before
	public void launch() throws Exception {
		// The fake SDK's statics are reset before each launch, so one test's pay result or float
		// view state does not carry into the next.
		BDGameSDK.payResultCode = -31;
		BDGameSDK.floatViewShown = false;
		game = GameLauncher.launch();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only fields declared on the object's own class are found; a field inherited from a
	 * superclass would throw NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void initSetsTheProxyUrlsAndStartsTheBaiduSdk() throws Exception {
		assertTrue(SdkProxy.getInstance().getSdk() instanceof DkSdk);
		SdkData data = SdkProxy.getInstance().getSdkData();
		// Each expected URL is the test server's base, taken from the game.server property,
		// followed by a fixed path.
		String server = System.getProperty("game.server");
		assertEquals(server + "/payment/sdk/DKLogin3_0.do", data.getLoginUrl());
		assertEquals(server + "/payment/sdk/DKRequest.do", data.getPayRequestUrl());
		assertEquals(server + "/payment/sdk/DKPayCallback.do", data.getPayCallbackUrl());
		assertTrue(BDGameSDK.initialized);

		String withKey = param;
		// Relaunching with an empty appKey must leave the SDK uninitialised. The keyed param is
		// restored in finally, so later tests get it back even if the launch throws.
		param = "{\"appId\":5301977,\"appKey\":\"\"}";
		try {
			GameLauncher.launch();
		} finally {
			param = withKey;
		}
		assertFalse(BDGameSDK.initialized);
	}

	private void logIn() throws Exception {
		// The recorded native calls are cleared first, so a test sees only what this login
		// produced.
		ShadowJniHelper.calls.clear();
		JniHelper.PlatformLogin(false);
		idle();
	}

	@Test
	public void aBaiduLoginIsCheckedByTheProxyAndReachesTheGame() throws Exception {
		logIn();
		// The login reaches the game asynchronously, so the test waits for the saveLoginInfo
		// native call and then checks its recorded text.
		String saved = GameLauncher.waitForNativeCall("saveLoginInfo");
		// The game's open ID is the SDK uid with a dk prefix, and its token is the SDK access
		// token as it is.
		assertEquals("dk" + BDGameSDK.getLoginUid(), JniHelper.getOpenID());
		assertEquals(BDGameSDK.getLoginAccessToken(), JniHelper.getToken());
		assertTrue(saved.startsWith("saveLoginInfo(dk" + BDGameSDK.getLoginUid()));
		assertTrue(GameServer.requests.stream().anyMatch(r -> r.startsWith("/payment/sdk/DKLogin3_0.do")
				&& r.contains("platUid=" + BDGameSDK.getLoginUid()) && r.contains("channel=114")));
		assertTrue(BDGameSDK.floatViewShown);
	}

	@Test
	public void aRefusedOrUnansweredProxyLoginGivesTheGameNoLogin() throws Exception {
		// Two failures are covered, first the server refusing the login and then no server at all.
		// Each one should log one failure line, giving the two lines counted at the end.
		GameServer.dkLoginAccepted = false;
		logIn();
		GameLauncher.waitFor(() -> GameServer.requests.stream().anyMatch(r -> r.startsWith("/payment/sdk/DKLogin3_0.do")));
		// The sleep gives the login thread time to post its reply, so that idle() then runs it.
		Thread.sleep(300);
		idle();
		GameServer.stop();
		try {
			logIn();
			Thread.sleep(500);
			idle();
		} finally {
			// The server is restarted in finally, so later tests have it even if this login
			// throws.
			GameServer.start();
		}
		assertTrue(ShadowJniHelper.calls.isEmpty());
		assertFalse(BDGameSDK.floatViewShown);
		assertEquals(2, ShadowLog.getLogsForTag("kot_coco_java_platform").stream()
				.filter(l -> l.msg.startsWith("登录失败,请重新登录")).count());
	}

	private void recharge() {
		// The price of 6 in this order shows up in the SDK order as 600 cents.
		JniHelper.rechargeFixedGem("{\"allParams\":{\"STORE_PRICE\":6,\"STORE_NAME\":\"元宝\",\"CHANNEL\":\"dk\",\"SERVER_ID\":\"7\"}}");
		idle();
	}

	@Test
	public void thePaySwitchOpensThePayScreenOrTheBaiduPay() throws Exception {
		logIn();
		GameLauncher.waitForNativeCall("saveLoginInfo");
		// With the server's pay switch on, the recharge opens SunyooActivity with the uid. With it
		// off, the recharge goes to the SDK pay and no activity starts.
		GameServer.switchPayWay = "true";
		recharge();
		GameLauncher.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(SunyooActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(BDGameSDK.getLoginUid(), intent.getStringExtra("uid"));

		GameServer.switchPayWay = "false";
		BDGameSDK.lastOrder = null;
		recharge();
		GameLauncher.waitFor(() -> BDGameSDK.lastOrder != null);
		// Only the DK prefix of the order serial is checked, because the rest of it varies.
		assertTrue(BDGameSDK.lastOrder.cooperatorOrderSerial.startsWith("DK"));
		assertEquals(600, BDGameSDK.lastOrder.totalPriceCent);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void aBaiduPayReportsUnpaidPaidCancelledAndSubmitted() throws Exception {
		logIn();
		GameLauncher.waitForNativeCall("saveLoginInfo");
		recharge();
		GameLauncher.waitFor(() -> "支付失败,游客请先安全升级再支付".equals(ShadowToast.getTextOfLatestToast()));
		GameLauncher.waitFor(() -> ShadowLog.getLogsForTag("kot_coco_java_platform").stream().anyMatch(l -> l.msg.equals("支付失败")));

		// Each payResultCode makes the fake SDK report a different outcome, and the test waits for
		// that outcome's toast or log line.
		BDGameSDK.payResultCode = 0;
		recharge();
		GameLauncher.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

		ShadowLog.clear();
		BDGameSDK.payResultCode = -30;
		recharge();
		GameLauncher.waitFor(() -> ShadowLog.getLogsForTag("kot_coco_java_platform").stream().anyMatch(l -> l.msg.equals("支付失败")));

		// The last case must produce no success or failure log line and no toast, so both the logs
		// and the toasts are cleared first to see only its output.
		ShadowLog.clear();
		ShadowToast.reset();
		BDGameSDK.payResultCode = -32;
		BDGameSDK.lastOrder = null;
		recharge();
		GameLauncher.waitFor(() -> BDGameSDK.lastOrder != null);
		idle();
		assertFalse(ShadowLog.getLogsForTag("kot_coco_java_platform").stream().anyMatch(l -> l.msg.startsWith("支付失败") || l.msg.startsWith("支付成功")));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lifecycleExitAndLogoutReachTheBaiduSdkAndAnAccountSwitchKeepsItAlive() throws Exception {
		// One pass through pause and resume should give the analytics object exactly one pause and
		// one resume.
		GameLauncher.game.pause().stop().restart().start().resume();
		ActivityAnalytics analytics = (ActivityAnalytics) field(SdkProxy.getInstance().getSdk(), "mActivityAnalytics");
		assertEquals(1, analytics.pauses);
		assertEquals(1, analytics.resumes);

		logIn();
		GameLauncher.waitForNativeCall("saveLoginInfo");
		// An account switch from the SDK side sends the game back to its login. The SDK stays
		// initialised and logged in, and the exit alert then asks for no exit.
		BDGameSDK.changeAccount();
		idle();
		GameLauncher.waitForNativeCall("returnLogin");
		JniHelper.changeAccount();
		JniHelper.showExitGameAlert();
		idle();
		assertTrue(BDGameSDK.initialized);
		assertTrue(BDGameSDK.getLoginUid() != null);
		assertNull(GameLauncher.exitStatus);

		logIn();
		GameLauncher.waitForNativeCall("saveLoginInfo");
		// A change of account from the game side shuts the SDK down and clears its uid. After
		// that, the exit alert ends the process with status 0.
		JniHelper.changeAccount();
		idle();
		assertFalse(BDGameSDK.initialized);
		assertNull(BDGameSDK.getLoginUid());
		JniHelper.showExitGameAlert();
		assertEquals(Integer.valueOf(0), GameLauncher.idleToExit());
	}
}
