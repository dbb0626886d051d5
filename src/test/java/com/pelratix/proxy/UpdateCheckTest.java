/*
 * Checks the update step at game start. Each test sets the update state the test server answers,
 * starts KingOfTower, and then checks the dialog, the download and installer intent, the plugin's
 * login state and any exit the app asks for. From the assertions: state 0 lets the plugin
 * initialise at once, a declined state 1 goes on to initialisation, and a declined state 2 exits.
 * startWithUpdateState waits until the update dialog shows, and press clicks a button and idles
 * until the app settles or asks to exit.
 */
package com.pelratix.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.pelratix.common.HttpPostThreadAlt;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.dtfl.a.a.yijie.GameLauncher;
import com.zalrilin.qile.dtfl.a.a.yijie.KingOfTower;

import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	KingOfTower game;

	@Before
	public void launch() throws Exception {
		GameLauncher.launch();
		// External storage is reported as mounted, so code that checks the storage state finds it
		// available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Starts the game again with the server answering the given update state. */
	private AlertDialog startWithUpdateState(String state) throws Exception {
		GameServer.updateState = state;
		// A new activity is built on top of the one from launch(), and game keeps the new one so
		// its started intents can be read.
		game = Robolectric.buildActivity(KingOfTower.class).setup().get();
		GameLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// While the update dialog is open, the plugin is not yet initialised, which is loginState
		// 0.
		assertEquals(0, GameLauncher.loginState());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a dialog button, which must show a word, and gives back the exit the app asked for. */
	private static Integer press(AlertDialog dialog, int which) {
		Button button = dialog.getButton(which);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertTrue(button.getText().length() > 0);
		// exitStatus is reset first, so the value returned reflects only this press; null means no
		// exit was asked for.
		GameLauncher.exitStatus = null;
		button.performClick();
		return GameLauncher.idleToExit();
	}

	@Test
	public void noUpdateInitialisesThePlugin() throws Exception {
		GameServer.updateState = "0";
		Robolectric.buildActivity(KingOfTower.class).setup();
		GameLauncher.waitFor(() -> GameLauncher.loginState() == 1);
		// The update-state request carries the version code, the game id and the sub-channel as
		// parameters.
		assertTrue(GameServer.requests.stream().anyMatch(r -> r.startsWith("/payment/sdk/updateState.do")
				&& r.contains("versionCode=1") && r.contains("gameId=1001") && r.contains("subChannel=100")));
	}

	@Test
	public void anOptionalUpdateCanBeDeclined() throws Exception {
		AlertDialog dialog = startWithUpdateState("1");
		// Declining an optional update asks for no exit, and the plugin then initialises
		// (loginState 1).
		assertEquals(null, press(dialog, DialogInterface.BUTTON_NEGATIVE));
		assertEquals(1, GameLauncher.loginState());
	}

	@Test
	public void aForcedUpdateDeclinedLeavesTheGame() throws Exception {
		AlertDialog dialog = startWithUpdateState("2");
		// Declining a forced update asks for exit status -1 and leaves the plugin uninitialised.
		assertEquals(Integer.valueOf(-1), press(dialog, DialogInterface.BUTTON_NEGATIVE));
		assertEquals(0, GameLauncher.loginState());
	}

	@Test
	public void anUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
		press(startWithUpdateState("1"), DialogInterface.BUTTON_POSITIVE);
		GameLauncher.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The APK is expected in the app's files folder, readable by other users so the installer
		// can open it, and at the full size the server sends.
		assertEquals(game.getFilesDir(), apk.getParentFile());
		assertTrue(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_READ));
		assertEquals(GameServer.APK_SIZE, apk.length());
		assertTrue(GameServer.requests.stream().anyMatch(r -> r.startsWith("/payment/sdk/gameUpdate.do")
				&& r.contains("gameId=1001") && r.contains("channel=100") && r.contains("versionCode=1")));
	}

	@Test
	public void stoppingTheDownloadExitsOnAForcedUpdateAndGoesOnOtherwise() throws Exception {
		GameServer.updateState = "2";
		// The positive press starts the download, so the latest dialog after it is the download's
		// progress dialog.
		press(startWithUpdateState("2"), DialogInterface.BUTTON_POSITIVE);
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		// Stopping a forced update's download exits with -1, while stopping an optional one goes
		// on to initialisation.
		assertEquals(Integer.valueOf(-1), press(download, DialogInterface.BUTTON_NEGATIVE));

		press(startWithUpdateState("1"), DialogInterface.BUTTON_POSITIVE);
		download = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(null, press(download, DialogInterface.BUTTON_NEGATIVE));
		assertEquals(1, GameLauncher.loginState());
	}

	@Test
	public void noReplyLeavesThePluginUninitialisedAndLoginIsRefused() throws Exception {
		GameServer.stop();
		try {
			Robolectric.buildActivity(KingOfTower.class).setup();
			// The test waits until no HttpPostThreadAlt thread is alive, so the failed request has
			// ended before the server starts again.
			GameLauncher.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
					.noneMatch(t -> t instanceof HttpPostThreadAlt));
		} finally {
			GameServer.start();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, GameLauncher.loginState());
		// A login without a finished initialisation is refused with a toast instead of starting
		// the SDK login.
		JniHelper.PlatformLogin(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录失败,未成功初始化", ShadowToast.getTextOfLatestToast());
	}
}
