package com.rendabex.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norvavel.rendabex.RendaBex;

	/**
	 * 短信发送结果广播接收器
	 */
	public class SmsResultReceiver extends BroadcastReceiver {
		final RendaBex game;
		public SmsResultReceiver(RendaBex rendaBex ){
			this.game = rendaBex;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			// The result code is set by the SMS send result. Anything other than RESULT_OK is
			// reported as a failure, with a longer toast.
			int code = this.getResultCode();
			switch (code) {
			case Activity.RESULT_OK:
				Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();

				break;
			default:
				Toast.makeText(context, "发送失败", Toast.LENGTH_LONG).show();
			}
		}
	}
