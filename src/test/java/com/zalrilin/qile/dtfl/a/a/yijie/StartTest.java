package com.zalrilin.qile.dtfl.a.a.yijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelratix.proxy.SdkProxy;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashLeadsToTheGameWithTheSdkInitialised() throws Exception {
		GameServer.start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CrashApplication);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(VersionController.class.getName(), next.getComponent().getClassName());
		VersionController controller = Robolectric.buildActivity(VersionController.class, next).setup().get();
		Intent game = shadowOf(controller).getNextStartedActivity();
		assertEquals(KingOfTower.class.getName(), game.getComponent().getClassName());
		Robolectric.buildActivity(KingOfTower.class, game).setup();
		Field state = SdkProxy.getInstance().getSdk().getClass().getDeclaredField("loginState");
		state.setAccessible(true);
		for (int i = 0; i < 100 && (Integer) state.get(SdkProxy.getInstance().getSdk()) < 1; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("reached " + game.getComponent().getClassName() + ", SDK "
				+ SdkProxy.getInstance().getSdk().getClass().getName() + " initialised: "
				+ state.get(SdkProxy.getInstance().getSdk()));
		assertEquals(1, state.get(SdkProxy.getInstance().getSdk()));
	}
}
