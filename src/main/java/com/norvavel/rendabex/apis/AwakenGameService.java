/*
 * Holds the awaken settings (a round length in milliseconds, begin and end hours, a message string
 * and a title) and runs an AwakenTimerTask. onCreate loads the settings from the asset file and
 * copies them into the preferences, or reads them back from the preferences once they are saved
 * there. onStart schedules the task on a daemon timer every 30 minutes and records a start time on
 * every start except the first after creation. The static accessors take the service instance and
 * expose its fields, with setters only for status and the pending intent.
 */
package com.norvavel.rendabex.apis;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.rendabex.sdk.AwakenTimerTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Loads the awaken game settings (from the preferences or the assets) and runs the awaken timer task every half hour.
 */
public class AwakenGameService extends Service {

	/**
	 * Name of the preferences file that holds every awaken setting. The other constants are keys
	 * inside it, and AwakenGameReceiver reads AWAKEN_GAME_KEY from the same file.
	 */
	public static final String AWAKEN_GAME = "pkpay_awaken_game";
	
	public static final String AWAKEN_GAME_ROUND = "pkpay_awaken_game_round";
	
	public static final String AWAKEN_GAME_TIME_BEGIN = "pkpay_awaken_game_time_begin";
	
	public static final String AWAKEN_GAME_TIME_END = "pkpay_awaken_game_time_end";
	
	public static final String AWAKEN_GAME_STRING = "pkpay_awaken_game_string";
	
	public static final String AWAKEN_GAME_TITEL = "pkpay_awaken_game_titel";
	
	public static final String AWAKEN_GAME_KEY = "pkpay_awaken_game_key";
	
	/**
	 * Set at the end of onCreate so that the first onStart after creation skips saveStartTime.
	 */
	private boolean justCreated = false;
	
	/**
	 * This default stays only when neither the asset nor the preferences supply a round.
	 */
	private int round = 60*60*1000;// one hour in milliseconds
	
	private int timeBegin;// begin of the awaken time window, read from the settings
	
	private int timeEnd;// end of the awaken time window, read from the settings
	
	/** Awaken status, changed through setStatus; starts at -1. */
	private int status = -1;
	
	public long startTime = 0;
	
	private String awakenString;
	
	private String title;
	
	
	private Timer timer;
	
	private PendingIntent pendingIntent = null;
	
	/**
	 * Built by the field initialisers, before onCreate runs. A java.util.TimerTask can be
	 * scheduled only once, so onStart schedules it only while timer is null.
	 */
	TimerTask timerTask = new AwakenTimerTask(this);
	
	public static PendingIntent getPendingIntent(AwakenGameService mService) {
		return mService.pendingIntent;
	}
	
	public static void setPendingIntent(AwakenGameService mService, PendingIntent pendingIntent) {
		mService.pendingIntent = pendingIntent;
	}
	
	public static int getRound(AwakenGameService mService) {
		return mService.round;
	}

	public static String getAwakenString(AwakenGameService mService) {
		return mService.awakenString;
	}

	public static String getTitle(AwakenGameService mService) {
		return mService.title;
	}

	public static int getStatus(AwakenGameService mService) {
		return mService.status;
	}
	
	public static void setStatus(AwakenGameService mService, int status) {
		mService.status = status;
	}
	
	public static int getTimeEnd(AwakenGameService mService) {
		return mService.timeEnd;
	}
	
	public static int getTimeBegin(AwakenGameService mService) {
		return mService.timeBegin;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		
		Properties props =  new Properties();
		try (InputStream in = getAssets().open("tompkgame.properties")) {
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		// A stored string equal to the default "000000" means the settings were never saved, so
		// they are read from the asset. Any other stored value sends the else branch to the
		// preferences.
		awakenString = getSharedPreferences(AWAKEN_GAME, 0).getString(AWAKEN_GAME_STRING, "000000");
		if (awakenString.equals("000000")) {
			// If the asset has no awakengameround, round keeps its one-hour default.
			String str = props.getProperty("awakengameround", ">-<");
			if (!str.equals(">-<")) {
				round = Integer.parseInt(str);
			}
			
			// The asset value is "begin-end", split at the first "-". For example, "8-22" gives
			// timeBegin 8 and timeEnd 22. A value without "-" leaves both unset.
			str = props.getProperty("awakengametime", "");
			String beginHour = str.indexOf("-") < 0 ? ">-<" : str.substring(0, str.indexOf("-"));
			if (!beginHour.equals(">-<")) {
				timeBegin = Integer.parseInt(beginHour);
			}
			
			String endHour = str.indexOf("-") < 0 ? ">-<" : str.substring(str.indexOf("-") + 1, str.length());
			if (!endHour.equals(">-<")) {
				timeEnd = Integer.parseInt(endHour);
			}
			
			awakenString = props.getProperty("awakengamestring", "");
			title = props.getProperty("awakengametitel", "");

			// Every value, defaults included, is written back as a string, so timeBegin and
			// timeEnd are saved as "0" when the asset gave none. Later runs then take the else
			// branch unless the stored string is still "000000".
			getSharedPreferences(AWAKEN_GAME, 0).edit().putString(AWAKEN_GAME_ROUND, round + "").commit();
			getSharedPreferences(AWAKEN_GAME, 0).edit().putString(AWAKEN_GAME_TIME_BEGIN, timeBegin + "").commit();
			getSharedPreferences(AWAKEN_GAME, 0).edit().putString(AWAKEN_GAME_TIME_END, timeEnd + "").commit();
			getSharedPreferences(AWAKEN_GAME, 0).edit().putString(AWAKEN_GAME_STRING, awakenString).commit();
			getSharedPreferences(AWAKEN_GAME, 0).edit().putString(AWAKEN_GAME_TITEL, title).commit();
			
		} else {
			
			// ">-<" means the key is missing, and the field then keeps its default of 0.
			String timeBeginStr = getSharedPreferences(AWAKEN_GAME, 0).getString(AWAKEN_GAME_TIME_BEGIN, ">-<");
			if (!timeBeginStr.equals(">-<")) {
				timeBegin = Integer.parseInt(timeBeginStr);
			}
			
			String timeEndStr = getSharedPreferences(AWAKEN_GAME, 0).getString(AWAKEN_GAME_TIME_END, ">-<");
			if (!timeEndStr.equals(">-<")) {
				timeEnd = Integer.parseInt(timeEndStr);
			}
			
			// Unlike the hours, a missing string or title is kept as the literal ">-<".
			awakenString = getSharedPreferences(AWAKEN_GAME, 0).getString(AWAKEN_GAME_STRING, ">-<");
			
			title = getSharedPreferences(AWAKEN_GAME, 0).getString(AWAKEN_GAME_TITEL, ">-<");

			// The default is the current round as text, so a missing key parses back to 3600000.
			String roundStr = getSharedPreferences(AWAKEN_GAME, 0).getString(AWAKEN_GAME_ROUND, round + "");
			if (!roundStr.equals(">-<")) {
				round = Integer.parseInt(roundStr);
			}
		}

		justCreated = true;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Only the first start after onCreate is skipped. Every later start of the same instance
		// saves the start time.
		if (justCreated) {
			justCreated = false;
		} else {
			saveStartTime();
		}

		if (timer == null) {
			// A daemon timer doesn't keep the process's JVM alive. The task runs at once and then
			// every 1,800,000 ms (30 minutes), whatever round holds.
			timer = new java.util.Timer(true);
			timer.schedule(timerTask , 0 ,  30*60*1000);
		}

	}

	/**
	 * Lets other code record a start time on demand, exactly as later onStart calls do.
	 */
	public static void recordStart(AwakenGameService mService) {
		mService.saveStartTime();
	}
	
	private void saveStartTime() {
		long time = System.currentTimeMillis();
		// Stored as epoch milliseconds under the key "start" in the awaken preferences file.
		getSharedPreferences(AWAKEN_GAME, 0).edit().putLong("start", time).commit();
	}
	
	@Override
	public void onDestroy() {
		// Cancelling and then clearing the timer stops further runs of the task. A later onStart
		// on a live instance would build a new timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
