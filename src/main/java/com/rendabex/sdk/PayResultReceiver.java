package com.rendabex.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.model.ClientCmd;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Counts the results of sent messages. When cursms reaches smscount it reports the batch outcome
 * once and resets the shared Apis state.
 */
public class PayResultReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// Counted for every result, whether it succeeded or not.
		Apis.cursms++;
		Log.d("Apis", "onReceive"+Apis.cursms);
		
		switch (getResultCode()) {
			case Activity.RESULT_OK:
				// issuccess stays true for the rest of the batch, so one OK result makes the whole
				// batch succeed.
				Apis.issuccess = true;
				SharedPreferences sp_count = context.getSharedPreferences(GameHallServiceImpl.PAY_daoju_SMS_COUNT, 0);
				int count = sp_count.getInt(GameHallServiceImpl.PAY_daoju_SMS_COUNT, 0);
				// Keeps a running total of successful messages in preferences.
				sp_count.edit().putInt(GameHallServiceImpl.PAY_daoju_SMS_COUNT, ++count).commit();
				
				if (Apis.issuccess) {
					ClientCmd action = new ClientCmd (Apis.OPEN_ID,GameHallServiceImpl.ipageId,"c14",GameHallServiceImpl.addressandmessage,null);
					(new ActionSender (context,action)).report();
					
					SimpleDateFormat sDateFormat = new SimpleDateFormat("MMdd");
					// The date is stored as an int, so a leading zero is lost: "0105" becomes 105.
					int date = Integer.valueOf(sDateFormat.format(new Date()));
					sp_count = context.getSharedPreferences(GameHallServiceImpl.PAY_daoju_Date, 0);
					sp_count.edit().putInt(GameHallServiceImpl.PAY_daoju_Date, date).commit();   
				}
				break;
			default:
				break;
		}
		
		
		// smscount 0 means no batch is pending, so nothing completes.
		if (Apis.cursms >= Apis.smscount && Apis.smscount != 0) {
			if (GameHallServiceImpl.dialog != null) {
				GameHallServiceImpl.dialog.dismiss();
				GameHallServiceImpl.dialog = null;
			}
			if (Apis.issuccess) {
				if (Apis.onPayFinish != null) {
						Apis.onPayFinish.onPayFinish(true);	
				}					
				
			}
			
			else {
				if (Apis.onPayFinish != null)
				Apis.onPayFinish.onPayFinish(false);
				Apis.handlerapi.post (new com.rendabex.sdk.ToastRunnable(this));
			}

			// Reset so the next batch starts from zero and this onPayFinish is not called again.
			Apis.onPayFinish = null;
			Apis.smscount= 0;
			Apis.cursms = 0;
			Apis.issuccess = false;
			Apis.smsdialogtype = 0;
			try {
				// unregisterReceiver throws IllegalArgumentException when paySmsSentReceiver isn't
				// registered; the exception is only printed.
				context.unregisterReceiver(Apis.paySmsSentReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}																 
}
