/*
 * Launches the app once through GameLauncher and prints the activity, application class, SDK
 * plugin and login state it reached (1 meaning initialised). It then asserts that the application
 * is a CrashApplication and the SDK is HLSdk, and that the launched activity is held as both
 * BaseKot.static_BaseKot and JniHelper.Static_SDKHandler.
 */
package com.zalrilin.qile.dtfl.a.a.yijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennoto.plugin.HLSdk;
import com.pelratix.proxy.SdkProxy;
import com.zalrilin.qile.BaseKot;
import com.zalrilin.qile.JniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: README's start command runs this and prints what it reached. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashLeadsToTheGameWithTheSdkInitialised() throws Exception {
		KingOfTower game = GameLauncher.launch();
		System.out.println("reached " + game.getClass().getName() + " under "
				+ RuntimeEnvironment.getApplication().getClass().getName() + "; SDK "
				+ SdkProxy.getInstance().getSdk().getClass().getName() + " initialised (login state "
				+ GameLauncher.loginState() + ")");
		assertTrue(RuntimeEnvironment.getApplication() instanceof CrashApplication);
		assertTrue(SdkProxy.getInstance().getSdk() instanceof HLSdk);
		assertEquals(game, BaseKot.static_BaseKot);
		assertEquals(game, JniHelper.Static_SDKHandler);
	}
}
