/*
 * Decides on each broadcast whether awakening is on. It reads a stored key from the
 * AwakenGameService preferences, seeding that key from the bundled properties asset when it is
 * missing. Unless the key is "0", it starts AwakenGameService and then stops and restarts
 * PushService.
 */
package com.norvavel.rendabex.apis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvavel.rendabex.PushService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Starts the awaken game service and restarts the push service, unless awakening is switched off ("0").
 */
public class AwakenGameReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The properties stay empty if the asset can't be opened or read, because the exception is
		// only printed, so the asset lookup below falls back to ">-<".
		Properties props =  new Properties();
		try (InputStream in = context.getAssets().open("tompkgame.properties")) {
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		// ">-<" marks a key that was never stored. The asset value is then copied into the
		// preferences. If the asset lacks it too, ">-<" itself is stored, and since that is not
		// "0" the services still start.
		String value = context.getSharedPreferences(AwakenGameService.AWAKEN_GAME, 0).getString(AwakenGameService.AWAKEN_GAME_KEY, ">-<");
		if (value.equals(">-<")) {
			
			value = props.getProperty("awakengamekey", ">-<");
			context.getSharedPreferences(AwakenGameService.AWAKEN_GAME, 0).edit().putString(AwakenGameService.AWAKEN_GAME_KEY, value).commit();
			
		}
		
		if (!value.equals("0")) {
			
			// start the awaken game service
			context.startService(new Intent(context, AwakenGameService.class));
			
			// restart the push service
			try {
				
				Intent pushService = new Intent(context, PushService.class);
				// Stopping before starting makes the push service go through a fresh start even
				// when it was already running.
				context.stopService(pushService);
				context.startService(pushService);
				System.out.println("MsgPushInfoReceiver------onReceive");
			    
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}
}
