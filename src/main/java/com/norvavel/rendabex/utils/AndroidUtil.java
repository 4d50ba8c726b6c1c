package com.norvavel.rendabex.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.Log;

public class AndroidUtil {

	/** Broadcast when an SMS sent by sendSms has gone (or failed); RendaBex shows its result. */
	public static final String ACTION_SMS_SENT = "com.norvavel.rendabex.SMS_SENT";

	public static void sendSms(String number, String text, Context context) throws Exception {
		PendingIntent sent = PendingIntent.getBroadcast(context, 0,
				new Intent(ACTION_SMS_SENT).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(number, null, text, sent, null);
	}

	public static void printLog(String text) {
		Log.d("rendabex", text);
	}
}
