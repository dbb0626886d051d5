package com.zalrilin.qile.dtfl.a.a.yijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fennoto.plugin.DkSdk;
import com.pelratix.common.IThirdSdk;
import com.pelratix.proxy.SdkProxy;
import com.zalrilin.qile.JniHelper;

import gameserver.GameServer;
import nativegame.ShadowJniHelper;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android would (splash, version controller, game) against the stand-in server,
 * and keeps the JVM alive where the app ends its process: exits are recorded instead.
 */
public final class GameLauncher {
	/**
	 * volatile because exit can be asked for off the test thread, for example by the crash
	 * handler, while the test thread reads it.
	 */
	public static volatile Integer exitStatus;
	public static ActivityController<KingOfTower> game;

	static {
		// Every permission check passes; only exit is intercepted.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
					// Surefire's own exit at the end of the run must go through, or the forked JVM
					// would never end.
					if (e.getClassName().startsWith("org.apache.maven.surefire")) {
						return;
					}
				}
				exitStatus = status;
				// The exception unwinds the code that asked to exit; idleToExit and the tests
				// catch it.
				throw new SecurityException("exit " + status + " kept from ending the test JVM");
			}
		});
	}

	public static KingOfTower launch() throws Exception {
		GameServer.start();
		GameServer.reset();
		ShadowJniHelper.calls.clear();
		exitStatus = null;
		// The order is fixed: the splash must start VersionController, which must then start
		// KingOfTower. The asserts fail on any other next activity.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		waitFor(GameLauncher::sdkInitialised);
		// Two seconds of main-looper time let the splash's delayed start fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(VersionController.class.getName(), next.getComponent().getClassName());
		VersionController controller = Robolectric.buildActivity(VersionController.class, next).setup().get();
		Intent game = shadowOf(controller).getNextStartedActivity();
		assertEquals(KingOfTower.class.getName(), game.getComponent().getClassName());
		GameLauncher.game = Robolectric.buildActivity(KingOfTower.class, game).setup();
		// The plugin is initialised again for the game activity, so its init is awaited before the
		// game is handed back.
		waitFor(GameLauncher::sdkInitialised);
		return GameLauncher.game.get();
	}

	/** The plugin of this start has finished its init. */
	public static boolean sdkInitialised() throws Exception {
		IThirdSdk sdk = SdkProxy.getInstance().getSdk();
		// A DkSdk plugin counts as initialised once mActivityAnalytics is set. Any other plugin
		// must expose loginState.
		if (sdk instanceof DkSdk) {
			Field analytics = DkSdk.class.getDeclaredField("mActivityAnalytics");
			analytics.setAccessible(true);
			return analytics.get(sdk) != null;
		}
		// Only state 1 counts, so a plugin that is already logged in (2) reads as not initialised.
		return loginState() == 1;
	}

	/** HLSdk's login state: 0 not initialised, 1 initialised, 2 logged in. */
	public static int loginState() throws Exception {
		IThirdSdk sdk = SdkProxy.getInstance().getSdk();
		Field state = sdk.getClass().getDeclaredField("loginState");
		state.setAccessible(true);
		return (Integer) state.get(sdk);
	}

	/** Lets the main looper run where the app may end its process; gives the exit it asked for. */
	public static Integer idleToExit() {
		try {
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException kept) {
		}
		return exitStatus;
	}

	/** Lets the main looper run until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms of real sleep give about ten seconds, plus the time spent idling.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("condition not reached: " + condition);
	}

	/** Opens the login popup as the game does and gives its view. */
	public static View loginPopup() {
		JniHelper.PlatformLogin(false);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Logs the account in through the login popup, as a player would, and waits for the game to have it. */
	public static void logIn(String user, String pwd) throws Exception {
		logIn(loginPopup(), user, pwd);
	}

	public static void logIn(View popup, String user, String pwd) throws Exception {
		GameServer.accounts.put(user, pwd);
		// Cleared before the click so the wait below finds this login's saveLoginInfo, not an
		// older one.
		ShadowJniHelper.calls.clear();
		((EditText) popup.findViewById(R.id.shzy_login_account_number)).setText(user);
		((EditText) popup.findViewById(R.id.shzy_login_account_password)).setText(pwd);
		popup.findViewById(R.id.shzy_sdk_loginbtn).performClick();
		waitForNativeCall("saveLoginInfo");
	}

	/** Waits for the native stand-in to have recorded a call that starts with the text. */
	public static String waitForNativeCall(String start) throws Exception {
		// A one-slot array, because the lambda can only write through an effectively final
		// reference. If several calls match, the last one is kept.
		String[] found = new String[1];
		waitFor(() -> {
			// Calls are also recorded from the GL thread, so the list is read under its own lock.
			synchronized (ShadowJniHelper.calls) {
				for (String call : ShadowJniHelper.calls) {
					if (call.startsWith(start)) {
						found[0] = call;
					}
				}
			}
			return found[0] != null;
		});
		return found[0];
	}
}
