/*
 * Exercises three background paths of the game app under Robolectric: the crash handler that posts
 * and clears saved crash reports, the polling push service that turns the server's message list
 * into a notification, and the alarm receiver that schedules a daily noon reminder and starts the
 * push service after boot. ShadowPollingClock intercepts SystemClock.sleep so that each started
 * PullService polls once, then parks, and the tests wait on its round counter. start() resets the
 * game server before each test, so request and report counts begin at zero.
 */
package com.zalrilin.qile.dtfl.a.a.yijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.format.Time;

import com.zalrilin.qile.BaseKot;
import com.zalrilin.qile.CrashHandler;

import gameserver.GameServer;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundTest.ShadowPollingClock.class)
public class BackgroundTest {
	/** Holds the push service's poll thread in its sleep, so each service start polls once. */
	@Implements(SystemClock.class)
	public static class ShadowPollingClock extends ShadowPausedSystemClock {
		/**
		 * Number of sleeps entered from PullService code. It is bumped on the poll thread and read
		 * on the test thread, hence atomic; tests read it before starting a service and then wait
		 * for it to rise.
		 */
		static final AtomicInteger rounds = new AtomicInteger();

		@Implementation
		protected static void sleep(long millis) {
			// Any frame whose class name starts with PullService's name counts, so nested and
			// anonymous classes of the service match too.
			for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
				if (e.getClassName().startsWith(PullService.class.getName())) {
					rounds.incrementAndGet();
					try {
						// Parks the poll thread after its first round; only an interrupt ends it,
						// and then the method returns without sleeping.
						Thread.sleep(Long.MAX_VALUE);
					} catch (InterruptedException stop) {
						return;
					}
				}
			}
			// Every other caller gets the paused clock's normal sleep.
			ShadowPausedSystemClock.sleep(millis);
		}
	}

	Context app;
	NotificationManager notifications;

	@Before
	public void start() throws Exception {
		// Resetting after starting empties requests, crash reports and push messages, so
		// assertions such as exactly one crash report hold in every test.
		GameServer.start();
		GameServer.reset();
		app = RuntimeEnvironment.getApplication();
		notifications = app.getSystemService(NotificationManager.class);
	}

	@Test
	public void aCrashIsSavedPostedAndClearedAndAnUnsentOneGoesAtTheNextStart() throws Exception {
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		// Loading GameLauncher runs its static block, which installs the security manager that
		// records exit codes and refuses them; without it the crash handler's exit would end the
		// test JVM.
		Class.forName(GameLauncher.class.getName());
		try {
			// The exit that this crash leads to comes back as the SecurityException thrown by
			// GameLauncher's security manager, which is swallowed so the test can go on.
			BaseKot.throwException("boss fight overflow");
		} catch (SecurityException kept) {
		}
		assertEquals(Integer.valueOf(1), GameLauncher.exitStatus);
		// Reports are sent asynchronously, so waitFor keeps idling the main looper until the
		// server has one.
		GameLauncher.waitFor(() -> GameServer.crashReports.size() == 1);
		Map<String, String> report = GameServer.crashReports.get(0);
		assertTrue(report.get("bugInfo").contains("CocosException: boss fight overflow"));
		assertEquals("1.0", report.get("versionName"));
		assertEquals("1", report.get("versionCode"));
		assertEquals(app.getPackageName(), report.get("channel"));
		SharedPreferences bug = app.getSharedPreferences("bug", Context.MODE_PRIVATE);
		// The default "x" means a missing key does not count; only a stored empty string shows
		// that the report was cleared after sending.
		GameLauncher.waitFor(() -> bug.getString("bugText", "x").isEmpty());

		// commit writes synchronously, so the unsent report is on disk before onCreate reads it
		// and sends it as the second report, with the "time" value as bugTime.
		bug.edit().putString("bugText", "left from last run").putString("time", "2026-12-01-10-00-00").commit();
		((CrashApplication) app).onCreate();
		GameLauncher.waitFor(() -> GameServer.crashReports.size() == 2);
		assertEquals("left from last run", GameServer.crashReports.get(1).get("bugInfo"));
		assertEquals("2026-12-01-10-00-00", GameServer.crashReports.get(1).get("bugTime"));
	}

	/**
	 * Returns the notification posted under the app_name id after one poll, or null if nothing was
	 * posted. The round is read before the service starts, so the wait is for this start's poll
	 * only.
	 */
	private Notification pushOnce(String messages) throws Exception {
		GameServer.pushMessages = messages;
		GameServer.requests.clear();
		int round = ShadowPollingClock.rounds.get();
		// Flags 0 and start id 1; the service is started directly because Robolectric only records
		// a startService call.
		PullService service = Robolectric.buildService(PullService.class).create().startCommand(0, 1).get();
		GameLauncher.waitFor(() -> ShadowPollingClock.rounds.get() > round);
		return shadowOf(service.getSystemService(NotificationManager.class)).getNotification(R.string.app_name);
	}

	@Test
	public void theSplashStartsThePushServiceWhichPostsTheFirstMessage() throws Exception {
		// Creating the splash only records the service start, which is why pushOnce starts the
		// service itself.
		Robolectric.buildActivity(Splash.class).create();
		assertEquals(PullService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService().getComponent().getClassName());

		// Two messages are served, but the notification shows only the first one's title and
		// content.
		Notification notice = pushOnce("[{\"title\":\"双倍经验\",\"content\":\"今晚八点开启\"},{\"title\":\"b\",\"content\":\"c\"}]");
		assertTrue(GameServer.requests.contains("/push {type=yijie}"));
		assertEquals("双倍经验", shadowOf(notice).getContentTitle());
		assertEquals("今晚八点开启", shadowOf(notice).getContentText());
		assertEquals(Splash.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aRunningPushServiceIsNotStartedAgainNorPollsTwice() throws Exception {
		// Lists PullService as already running, so checkAndStartPullService must not start it
		// again.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, PullService.class);
		shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
		PullService.checkAndStartPullService(app);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		GameServer.requests.clear();
		int round = ShadowPollingClock.rounds.get();
		ServiceController<PullService> service = Robolectric.buildService(PullService.class).create().startCommand(0, 1);
		GameLauncher.waitFor(() -> ShadowPollingClock.rounds.get() > round);
		// A second start command for the same service. The real one-second sleep gives any extra
		// poll thread time to run, and then exactly one round and one /push request must be seen.
		service.startCommand(0, 2);
		Thread.sleep(1000);
		assertEquals(round + 1, ShadowPollingClock.rounds.get());
		assertEquals(1, GameServer.requests.stream().filter(r -> r.startsWith("/push")).count());
	}

	@Test
	public void anEmptyListOrABlankTitlePostsNothing() throws Exception {
		// Both an empty array and a title of only spaces must leave no notification.
		assertEquals(null, pushOnce("[]"));
		assertEquals(null, pushOnce("[{\"title\":\"  \",\"content\":\"今晚八点开启\"}]"));
	}

	@Test
	public void theReminderIsSetForTheNextNoonAndRepeatsDaily() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// UTC as the default zone makes android.text.format.Time and the UTC ZonedDateTime agree
		// on the wall clock.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			AlarmManager alarms = app.getSystemService(AlarmManager.class);
			// Expected delays: at 9:00 the next noon is 12 - 9 = 3 hours away; at 15:00 noon has
			// passed, so the next one is tomorrow, 36 - 15 = 21 hours away.
			long[] expectedHours = { 12 - 9, 36 - 15 };
			int[] clockHours = { 9, 15 };
			for (int i = 0; i < 2; i++) {
				long now = ZonedDateTime.of(2026, 12, 12, clockHours[i], 0, 0, 0, ZoneOffset.UTC).toInstant().toEpochMilli();
				Time clock = new Time();
				clock.setToNow();
				// Moves the paused clock by the gap between the target wall time and the current
				// time, so the second pass moves it forward 6 hours, from 9:00 to 15:00.
				ShadowPausedSystemClock.advanceBy(Duration.ofMillis(now - clock.toMillis(false)));
				// Read before registering, because the trigger time is expected to be this elapsed
				// time plus the delay; at 9:00 that is elapsed + 10,800,000 ms.
				long elapsed = SystemClock.elapsedRealtime();
				AlarmReceiver.registAlarmService(app);
				ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
				assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
				assertEquals(elapsed + expectedHours[i] * 3600 * 1000, alarm.getTriggerAtMs());
				// The repeat interval is one day, 86,400,000 ms.
				assertEquals(24 * 3600 * 1000, alarm.getIntervalMs());
			}
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void theReminderPostsItsNoticeAndABootStartsThePushService() {
		// An intent without an action posts the reminder and starts no service.
		new AlarmReceiver().onReceive(app, new Intent());
		Notification notice = shadowOf(notifications).getNotification(R.string.app_name);
		assertEquals("王者之塔提醒您", shadowOf(notice).getContentTitle());
		assertEquals("中午好！体力已经恢复，快来领取奖励吧", shadowOf(notice).getContentText());
		assertEquals(Splash.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null);

		// Only the boot-completed action starts the push service.
		new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(PullService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService().getComponent().getClassName());
	}
}
