/*
 * Checks the fuel notification flow end to end under Robolectric. It covers the launch intent
 * opening MainActivity, appExit storing TimeInMilis and starting MyService, and the per-second
 * countdown to notification id 1. It also covers a recreated service resuming, and appExit(0)
 * cancelling. All helpers share one application instance, and openGame runs before appExit in each
 * test. startedService pops the next started intent, and tick advances the main looper one
 * simulated second and reads back the stored time left.
 */
package com.melviren.fuelPushManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.unity3d.player.UnityPlayer;

@RunWith(RobolectricTestRunner.class)
public class FuelPushTest {
	static final String GAME = "com.wargames.gunship.battle.helicopter";
	final Application app = RuntimeEnvironment.getApplication();

	MainActivity openGame() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(GAME);
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	MyService startedService() {
		Intent started = shadowOf(app).getNextStartedService();
		// startCommand(0, 1) delivers the popped intent with no flags and start id 1.
		return Robolectric.buildService(MyService.class, started).create().startCommand(0, 1).get();
	}

	int tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return app.getSharedPreferences("TimeToNotify", 0).getInt("TimeInMilis", 0);
	}

	Notification posted() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	@Test
	public void launchIntentOpensMainActivityAsUnitysCurrentActivity() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(GAME);
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertSame(openGame(), UnityPlayer.currentActivity);
	}

	@Test
	public void appExitCountsDownAndPostsNotification() {
		openGame();
		MainActivity.appExit(3000);
		assertEquals(3000, app.getSharedPreferences("TimeToNotify", 0).getInt("TimeInMilis", 0));
		MyService service = startedService();
		// Starting at 3000, each second subtracts 1000 (2000, 1000, 0) with nothing posted even at
		// 0. The next tick reaches -1000 and posts the notification.
		for (int left : new int[] {2000, 1000, 0}) {
			assertEquals(left, tick());
			assertNull(posted());
		}
		assertEquals(-1000, tick());
		Notification n = posted();
		assertEquals("Your Fuel is full", shadowOf(n).getContentTitle());
		assertEquals("Get back Captain! Your planet needs you.", shadowOf(n).getContentText());
		// getIdentifier returns 0 when app_icon is missing, so the next assertion keeps this check
		// from passing on two zeros.
		assertEquals(app.getResources().getIdentifier("app_icon", "drawable", GAME), n.icon);
		assertNotEquals(0, n.icon);
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// Masking isolates FLAG_AUTO_CANCEL so that other flags on the notification don't affect
		// the check.
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void negativeTimeIsStoredAndStartsNothing() {
		openGame();
		MainActivity.appExit(-5);
		assertEquals(-5, app.getSharedPreferences("TimeToNotify", 0).getInt("TimeInMilis", 0));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void recreatedServiceResumesFromStoredTimeLeft() {
		openGame();
		MainActivity.appExit(3000);
		MyService killed = startedService();
		assertEquals(2000, tick());
		killed.stopTimer(); // the system kills it; sticky, it is created again
		// Built without an intent, the new instance must take the 2000 left from preferences and
		// keep counting down from there.
		Robolectric.buildService(MyService.class).create().startCommand(0, 2);
		assertEquals(1000, tick());
		assertEquals(0, tick());
	}

	@Test
	public void cancelEndsCountdownAndLaterAppExitSchedulesAfresh() {
		openGame();
		MainActivity.appExit(5000);
		MyService first = startedService();
		assertEquals(4000, tick());
		// appExit(0) ends the countdown: the stored time reads 0, the first service stops itself,
		// and six more seconds post nothing.
		MainActivity.appExit(0);
		assertEquals(0, tick());
		assertTrue(shadowOf(first).isStoppedBySelf());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(posted());
		MainActivity.appExit(3000);
		startedService();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNotNull(posted());
		MainActivity.appExit(5000);
		MyService running = startedService();
		MainActivity.appExit(0);
		MainActivity.appExit(3000); // before the next tick, so it reaches the running service
		// The next started intent is handed straight to the still-running service with start id 2.
		// One tick later 2000 is left, so it counts from the newest 3000, not from the cancelled
		// 5000.
		running.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		assertEquals(2000, tick());
	}
}
