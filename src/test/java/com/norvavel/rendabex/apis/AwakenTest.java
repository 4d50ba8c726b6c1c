/*
 * Tests the awaken-game parts that share the AWAKEN_GAME preferences file: the receiver,
 * AwakenGameService and AwakenTimerTask. Boot or user-present broadcasts start the services unless
 * the stored key is "0". On its first run the service copies its settings from the assets into the
 * preferences, and later runs read them from the preferences. The timer task compares the stored
 * start time with the round and the hour window to decide whether to notify. The preferences
 * persist between the services a test creates, so later steps see what earlier ones wrote.
 */
package com.norvavel.rendabex.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import com.norvavel.rendabex.PushService;
import com.rendabex.sdk.AwakenTimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AwakenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private SharedPreferences prefs() {
		return app.getSharedPreferences(AwakenGameService.AWAKEN_GAME, 0);
	}

	@Test
	public void receiverStartsTheServicesUnlessTheKeyIsZero() {
		ShadowApplication shadow = shadowOf(app);
		// After boot the key is "1", AwakenGameService is started, and PushService is stopped and
		// then started again.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", prefs().getString(AwakenGameService.AWAKEN_GAME_KEY, null));
		assertEquals(AwakenGameService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
		assertEquals(PushService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
		assertEquals(PushService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

		// With the key set to "0", a user-present broadcast starts nothing.
		prefs().edit().putString(AwakenGameService.AWAKEN_GAME_KEY, "0").commit();
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadow.getNextStartedService());
	}

	@Test
	public void serviceReadsTheAssetsOnItsFirstRunAndThePreferencesAfter() {
		// On a first run, begin hour 8, end "22" and round "3600000" come from the assets and are
		// saved, together with a non-empty awaken text.
		AwakenGameService first = Robolectric.buildService(AwakenGameService.class).create().get();
		assertEquals(8, AwakenGameService.getTimeBegin(first));
		assertEquals("22", prefs().getString(AwakenGameService.AWAKEN_GAME_TIME_END, null));
		assertEquals("3600000", prefs().getString(AwakenGameService.AWAKEN_GAME_ROUND, null));
		assertEquals(AwakenGameService.getAwakenString(first), prefs().getString(AwakenGameService.AWAKEN_GAME_STRING, null));
		assertTrue(AwakenGameService.getAwakenString(first).length() > 0);

		// Values written by the test win over the assets; the end hour stays 22 from the first
		// run's saved settings.
		prefs().edit().putString(AwakenGameService.AWAKEN_GAME_STRING, "later").putString(AwakenGameService.AWAKEN_GAME_TIME_BEGIN, "3")
				.putString(AwakenGameService.AWAKEN_GAME_ROUND, "5").commit();
		AwakenGameService later = Robolectric.buildService(AwakenGameService.class).create().get();
		assertEquals("later", AwakenGameService.getAwakenString(later));
		assertEquals(3, AwakenGameService.getTimeBegin(later));
		assertEquals(22, AwakenGameService.getTimeEnd(later));
		assertEquals(5, AwakenGameService.getRound(later));
	}

	/** A service whose assets lack the settings file. */
	public static class WithoutSettings extends AwakenGameService {
		@Override
		public AssetManager getAssets() {
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	public void serviceStartsWithoutItsSettings() {
		AwakenGameService service = Robolectric.buildService(WithoutSettings.class).create().get();
		// Without the file the end hour stays 0, while the round is still saved as 3600000.
		assertEquals(0, AwakenGameService.getTimeEnd(service));
		assertEquals("3600000", prefs().getString(AwakenGameService.AWAKEN_GAME_ROUND, null));
	}

	/**
	 * Saves a 1000 ms round, the hour window and the given start time, runs one timer pass on this
	 * thread, and returns the start time it leaves stored.
	 */
	private long runTimer(int begin, int end, long start) {
		prefs().edit().putString(AwakenGameService.AWAKEN_GAME_STRING, "come back").putString(AwakenGameService.AWAKEN_GAME_TITEL, "title")
				.putString(AwakenGameService.AWAKEN_GAME_TIME_BEGIN, "" + begin).putString(AwakenGameService.AWAKEN_GAME_TIME_END, "" + end)
				.putString(AwakenGameService.AWAKEN_GAME_ROUND, "1000").putLong("start", start).commit();
		new AwakenTimerTask(Robolectric.buildService(AwakenGameService.class).create().get()).run();
		return prefs().getLong("start", 0);
	}

	@Test
	public void timerNotifiesAfterTheRoundInsideTheHours() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		long now = System.currentTimeMillis();
		// Started just now, the 1000 ms round has not passed: the start time is unchanged and
		// nothing is shown.
		assertEquals(now, runTimer(0, 23, now));
		assertEquals(0, shadowOf(nm).size());

		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// A window from the next hour to 23 (0 to 22 at hour 23) leaves out the current hour: the
		// round 5000 ms ago has passed, so the start is reset, but no notice is shown.
		assertTrue(runTimer(hour == 23 ? 0 : hour + 1, hour == 23 ? 22 : 23, now - 5000) >= now);
		assertEquals(0, shadowOf(nm).size());

		// A window of just the current hour lets the overdue round notify, with id 0, the saved
		// text as ticker and the app's icon.
		assertTrue(runTimer(hour, hour, now - 5000) >= now);
		assertEquals("come back", shadowOf(nm).getNotification(0).tickerText);
		assertEquals(app.getApplicationInfo().icon, shadowOf(nm).getNotification(0).icon);
	}
}
