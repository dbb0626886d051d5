/*
 * Drives the JniHelper entry points that the native game calls, against a game launched through
 * GameLauncher.launch before each test, and checks what the activity shows or sends back. The
 * native side's answers are read from ShadowJniHelper.calls, and process exits are read through
 * GameLauncher.idleToExit. Most entry points post their work to the main looper, so each call is
 * followed by idle() before the views or dialogs are inspected. ShadowRefusingWifiManager is
 * applied only to the last test, to force the alert shown when the game cannot read the MAC.
 */
package com.zalrilin.qile.dtfl.a.a.yijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrilin.qile.BaseKot;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.VideoView;

import gameserver.GameServer;
import nativegame.ShadowJniHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NativeCallsTest {
	/** Wi-Fi that refuses the game activity's own read of the MAC (the SDK's read before it passes). */
	@Implements(WifiManager.class)
	public static class ShadowRefusingWifiManager extends ShadowWifiManager {
		/**
		 * Throws whenever any frame on the stack is a method named getMAC; every other caller gets
		 * the normal connection info.
		 */
		@Implementation
		@Override
		protected WifiInfo getConnectionInfo() {
			for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
				if (e.getMethodName().equals("getMAC")) {
					throw new SecurityException("no ACCESS_WIFI_STATE");
				}
			}
			return super.getConnectionInfo();
		}
	}

	KingOfTower game;

	@Before
	public void launch() throws Exception {
		// Every media source reports a 3000 ms duration and no preparation delay, so a video
		// completes once the main looper has idled for three seconds.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		game = GameLauncher.launch();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Looks only at direct children of the decor view, where the video view is added; null once it
	 * has been removed.
	 */
	private VideoView videoView() {
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i) instanceof VideoView) {
				return (VideoView) decor.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void aVideoPlaysOverTheGameAndTellsTheGameWhenItEnds() throws Exception {
		// the media player stand-in decodes nothing, so any asset that opens as a file serves
		JniHelper.playVideo("sdk.txt");
		idle();
		assertNotNull(videoView());
		// The flag is set while a video plays and cleared when it ends.
		assertTrue(KingOfTower.videoSign);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(videoView());
		assertFalse(KingOfTower.videoSign);
		// The recorded call carries the thread it arrived on, so the end of the video is reported
		// to the game on its GL thread.
		assertEquals("playVideoCallback() on GLThread", GameLauncher.waitForNativeCall("playVideoCallback"));
	}

	@Test
	public void aMissingVideoLeavesTheEmptyViewUntilALogoutEndsIt() throws Exception {
		// A file that cannot be opened never completes: after five seconds the empty view stays
		// and the native side has heard nothing.
		JniHelper.playVideo("no_such_video.mp4");
		idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNotNull(videoView());
		assertTrue(ShadowJniHelper.calls.isEmpty());
		// Changing account removes the leftover view and still sends the game its video callback.
		JniHelper.changeAccount();
		idle();
		assertNull(videoView());
		GameLauncher.waitForNativeCall("playVideoCallback");
	}

	@Test
	public void aWebViewOpensAtItsPlaceAndCanBeRemovedAndOpenedAgain() {
		// Arguments are URL, left, top, width and height, and they become the margins and size of
		// the web view's LinearLayout parameters.
		JniHelper.openWebView("http://127.0.0.1/a.html", 10, 20, 300, 200);
		idle();
		LinearLayout layout = (LinearLayout) findWebView().getParent();
		WebView web = findWebView();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) web.getLayoutParams();
		assertEquals(10, lp.leftMargin);
		assertEquals(20, lp.topMargin);
		assertEquals(300, lp.width);
		assertEquals(200, lp.height);
		assertEquals("http://127.0.0.1/a.html", shadowOf(web).getLastLoadedUrl());

		// A second open while one is showing reuses the same WebView: it loads the new URL, and
		// the new position and size are ignored (the width stays 300).
		JniHelper.openWebView("http://127.0.0.1/b.html", 0, 0, 1, 1);
		idle();
		assertEquals(web, findWebView());
		assertEquals("http://127.0.0.1/b.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(300, web.getLayoutParams().width);

		// Removing empties the parent layout; the next open puts a new WebView into that same
		// layout.
		JniHelper.removeWebView();
		idle();
		assertEquals(0, layout.getChildCount());
		JniHelper.openWebView("http://127.0.0.1/c.html", 1, 2, 3, 4);
		idle();
		assertEquals(layout, findWebView().getParent());
		assertFalse(web == findWebView());
	}

	private WebView findWebView() {
		return findWebView(game.getWindow().getDecorView());
	}

	/**
	 * Depth-first search that returns the first WebView in child order, or null if the tree has
	 * none.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theCrashDialogsShowAndTheirButtonEndsTheGame() {
		// The crash dialog shows the text passed in, and its button finishes the activity and asks
		// for exit status 0.
		JniHelper.KOTCrash("stack trace text");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("游戏出错了", shadowOf(dialog).getTitle().toString());
		assertEquals("stack trace text", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Integer.valueOf(0), GameLauncher.idleToExit());
		assertTrue(game.isFinishing());

		// Read without idling, so this dialog is already showing when the call returns.
		BaseKot.ExceptionAndExit();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("游戏出现异常，即将退出", shadowOf(dialog).getMessage().toString());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	/**
	 * Asks for an update from the URL and returns the confirm dialog after checking its title and
	 * message.
	 */
	private AlertDialog askToUpdate(String url) {
		JniHelper.updateVersion(url);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		assertEquals("发现新版本，是否立即更新？", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void anApkUpdateDownloadsAndOpensTheInstallerOrSaysItFailed() throws Exception {
		// Base URL of the game server, taken from the game.server system property.
		String server = System.getProperty("game.server");
		askToUpdate(server + "/apk/kot_2.apk").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在下载", shadowOf(progress).getTitle().toString());
		// The installer is started only after the download, and by then the progress dialog shows
		// 100% and the saved file is exactly APK_SIZE bytes.
		GameLauncher.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		assertEquals("100%", ((TextView) progress.findViewById(R.id.percent)).getText().toString());
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(GameServer.APK_SIZE, new java.io.File(install.getData().getPath()).length());

		// A URL that does not yield the package ends in the failure dialog rather than an
		// installer.
		askToUpdate(server + "/apk/none.txt").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameLauncher.waitFor(() -> "下载失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		assertEquals("更新包下载失败，请检查网络后重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The negative button only closes the dialog; no activity is started.
		AlertDialog later = askToUpdate(server + "/apk/kot_3.apk");
		later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(later.isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void theQueriesAnswerFromTheManifestAndTheDevice() throws Exception {
		// The version code comes from the manifest unless static_runningVersion is non-zero. It is
		// set back to 0 so that later reads use the manifest again.
		assertEquals(1, JniHelper.getCurrentVersionCode());
		JniHelper.static_runningVersion = 5;
		assertEquals(5, JniHelper.getCurrentVersionCode());
		JniHelper.static_runningVersion = 0;
		assertEquals("1.0", JniHelper.getPlatformVersionName());
		assertTrue(JniHelper.isNetworkAvailable());
		assertEquals(game.getSystemService(WifiManager.class).getConnectionInfo().getMacAddress(),
				JniHelper.GetDeviceMac());
		assertEquals("", JniHelper.getDiffResourcePath());
		assertTrue(JniHelper.userSDK());
		ConnectivityManager connectivity = game.getSystemService(ConnectivityManager.class);
		assertTrue(JniHelper.isWifiAvailable());
		// Removing the Wi-Fi network info makes only the Wi-Fi check fail; clearing the active
		// network makes the general check fail as well.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertFalse(JniHelper.isWifiAvailable());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(JniHelper.isNetworkAvailable());
		JniHelper.gameGC();
		// gameGC logs its end later, so the log is polled rather than read once.
		GameLauncher.waitFor(() -> ShadowLog.getLogsForTag(BaseKot.kot_Tag).stream()
				.anyMatch(l -> l.msg.equals(" -------------------- JniHelper : after gameGC")));
		assertTrue(ShadowLog.getLogsForTag(BaseKot.kot_Tag).stream()
				.anyMatch(l -> l.msg.equals(" pagename ==== " + game.getPackageName())));
		game.showWaitingDialog();
		ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		game.closeWaitingDialog();
		assertFalse(waiting.isShowing());
	}

	@Test
	public void theGameKeepsTheScreenOnAndKnowsTheMac() {
		// The keep-screen-on flag must be set on the game window at launch.
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(JniHelper.GetDeviceMac(), BaseKot.getMac());
	}

	@Test
	@Config(shadows = ShadowRefusingWifiManager.class)
	public void aFailureToReadTheMacOrKeepTheScreenOnShowsTheExitAlert() {
		// No call is needed: with the refusing shadow the launch itself raises this alert, and its
		// button asks for exit status 0.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("无法读取设备信息，游戏即将退出", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Integer.valueOf(0), GameLauncher.idleToExit());
	}
}
