// Stand-in for the J2ME layer (Meteoroid emulator, JSR-120): a message connection sending through Android's SmsManager.
package org.meteoroid.plugin.device;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * A send returns only when Android reports the message sent (RESULT_OK on its sent
 * PendingIntent); any other result, or none within the wait, throws.
 */
public class SMSConnection implements MessageConnection
{
	public static final String ACTION_SENT = "org.meteoroid.SMS_SENT";
	private static final long SEND_WAIT_SECONDS = 10;
	private static int sends;

	private final Context context;
	private final String address;

	public SMSConnection(Context context, String address)
	{
		this.context = context;
		this.address = address;
	}

	public Message newMessage(String type)
	{
		// The type is ignored and every message is text, but JSR-120 returns a binary message for
		// the binary type.
		TextMessage m = new SMSMessage();
		m.setAddress(address);
		return m;
	}

	public int numberOfSegments(Message msg)
	{
		String text = ((TextMessage) msg).getPayloadText();
		return SmsMessage.calculateLength(text == null ? "" : text, false)[0];
	}

	public void send(Message msg) throws IOException
	{
		String to = msg.getAddress();
		if (to == null || !to.startsWith("sms://"))
			throw new IOException("bad address " + to);
		String action = ACTION_SENT + "." + (++sends);
		final CountDownLatch done = new CountDownLatch(1);
		final int[] result = { Activity.RESULT_CANCELED };
		BroadcastReceiver receiver = new BroadcastReceiver()
		{
			public void onReceive(Context c, Intent intent)
			{
				result[0] = getResultCode();
				done.countDown();
			}
		};
		IntentFilter filter = new IntentFilter(action);
		if (Build.VERSION.SDK_INT >= 33)
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(receiver, filter);
		try {
			PendingIntent sent = PendingIntent.getBroadcast(context, 0,
					new Intent(action).setPackage(context.getPackageName()),
					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			SmsManager.getDefault().sendTextMessage(to.substring(6), null,
					((TextMessage) msg).getPayloadText(), sent, null);
			if (!done.await(SEND_WAIT_SECONDS, TimeUnit.SECONDS))
				throw new IOException("no report that the message was sent");
			if (result[0] != Activity.RESULT_OK)
				throw new IOException("message not sent: " + result[0]);
		} catch (InterruptedException e) {
			throw new IOException("interrupted");
		} catch (RuntimeException e) {
			throw new IOException(e.toString());
		} finally {
			context.unregisterReceiver(receiver);
		}
	}

	/**
	 * Does nothing, so sends still go out after close, but JSR-120 throws IOException then.
	 */
	public void close()
	{
	}

	private static class SMSMessage implements TextMessage
	{
		private String address;
		private String text;

		public void setAddress(String addr)
		{
			address = addr;
		}

		public String getAddress()
		{
			return address;
		}

		public void setPayloadText(String data)
		{
			text = data;
		}

		public String getPayloadText()
		{
			return text;
		}
	}
}
