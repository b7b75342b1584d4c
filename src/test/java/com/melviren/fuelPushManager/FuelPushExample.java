/*
 * Runs the game's exit path once under Robolectric and prints what happens instead of asserting
 * it. It opens MainActivity from the launch intent, calls appExit, then builds the service that
 * call started. It advances the main looper one simulated second at a time, printing TimeInMilis
 * from the TimeToNotify preferences, until the service stops itself, and finally reads
 * notification id 1.
 */
package com.melviren.fuelPushManager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the game's Unity script, which calls MainActivity.appExit on the game's Android side:
 * mvn -q test -Dtest=FuelPushExample -DtimeToPush=3000
 */
@RunWith(RobolectricTestRunner.class)
public class FuelPushExample {
	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(MainActivity.class, launch).setup();
		// Integer.getInteger reads the property passed with -D and falls back to 3000 when it is
		// absent or not a number.
		MainActivity.appExit(Integer.getInteger("timeToPush", 3000));
		SharedPreferences settings = app.getSharedPreferences("TimeToNotify", 0);
		Intent started = shadowOf(app).getNextStartedService();
		// As FuelPushTest shows, a negative time is stored but starts no service, so only the
		// stored value is printed.
		if (started == null) {
			System.out.println("No service started; TimeInMilis = " + settings.getInt("TimeInMilis", 0));
			return;
		}
		MyService service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1).get();
		// Each idleFor runs the looper tasks due within that simulated second; the loop ends only
		// once the service calls stopSelf.
		while (!shadowOf(service).isStoppedBySelf()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			System.out.println("TimeInMilis = " + settings.getInt("TimeInMilis", 0));
		}
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		// The contentIntent's saved intent names the activity a tap would open.
		System.out.println(n == null ? "No notification" : "Notification: ticker \"" + n.tickerText
				+ "\", title \"" + shadowOf(n).getContentTitle() + "\", text \"" + shadowOf(n).getContentText()
				+ "\", a tap opens " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
