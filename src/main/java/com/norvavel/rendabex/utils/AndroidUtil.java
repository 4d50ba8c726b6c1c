package com.norvavel.rendabex.utils;

import android.content.Context;
import android.telephony.SmsManager;
import android.util.Log;

public class AndroidUtil {

	public static void sendSms(String number, String text, Context context) throws Exception {
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
	}

	public static void printLog(String text) {
		Log.d("rendabex", text);
	}
}
