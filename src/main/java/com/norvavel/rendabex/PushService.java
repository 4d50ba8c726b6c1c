/*
 * Runs as a started service: each start command launches a thread that calls the game server's
 * msgpush command and walks the reply's lists together by index. For each entry, onMessage checks
 * the shared message box for the same content; a new one is added, notified, announced by the
 * BROADCAST_MSG_ACTION broadcast, and its url download posted to the main thread. Every entry, new
 * or already known, is then acknowledged to the server with a ClientPushCmd. onCreate makes sure
 * Apis has a context before any call needs one.
 */
package com.norvavel.rendabex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.model.ClientPushCmd;
import com.norvavel.rendabex.model.MessageBox;
import com.norvavel.rendabex.utils.FileDownloader;
import com.rendabex.sdk.ActionSender;
import com.rendabex.sdk.XmlResponse;

import java.util.List;

/**
 * Asks the game server for pushed messages, keeps them in the message box, notifies the new ones,
 * acknowledges each and starts the download a message carries.
 */
public class PushService extends Service {

	/**
	 * The command sent to the game server; its reply holds the lists msgid, content, url and
	 * msgtype, all read at the same index.
	 */
	public static final String CMD = "msgpush";

	/**
	 * One fixed id, so each new notification replaces the last one rather than stacking; number
	 * carries the unread count instead.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only ever started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Without the game the background work reports through this service (see BillingHandler).
		if (Apis.getInstance().getContext() == null) {
			// Set only when empty, so an Activity that Apis.init stored earlier is kept.
			Apis.getInstance()._context = this;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Apis.call blocks until the reply arrives, so the fetch runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				fetchMessages();
			}
		}).start();
		// START_STICKY asks the system to restart the service after it is killed, and each start
		// fetches again.
		return START_STICKY;
	}

	void fetchMessages() {
		XmlResponse reply = Apis.call(new XmlResponse(CMD));
		// The size of msgid sets how many entries are read; content, url and msgtype are taken at
		// the same index i.
		List<String> ids = reply.list("msgid");
		for (int i = 0; i < ids.size(); i++) {
			onMessage(reply.list("content").get(i), reply.list("url").get(i));
			// Sent even when onMessage returned early for a duplicate, so each pushed message is
			// acknowledged.
			new ActionSender(this, new ClientPushCmd(reply.list("msgtype").get(i), ids.get(i))).send();
		}
	}

	private void onMessage(String content, String url) {
		MessageBox box = Apis.getInstance().getGamehallService().getMessageBox();
		// Locks the box so the duplicate check and the add happen as one step for threads that
		// also lock it.
		synchronized (box) {
			for (int i = 0; i < box.getMessages().size(); i++) {
				// Messages are matched by their content text alone; a repeat returns before any
				// notification, broadcast or download.
				if (box.getMessages().get(i).content.equals(content)) {
					return;
				}
			}
			box.addFromString(content);
		}
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		Notification notify = new Notification();
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		notify.icon = getApplicationInfo().icon;
		notify.tickerText = content;
		// Counted after the add, so the new message is among the unread.
		notify.number = box.countUnread();
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent; a tap opens the app's
		// launcher activity.
		notify.setLatestEventInfo(this, getApplicationInfo().loadLabel(getPackageManager()), content, PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notify);
		sendBroadcast(new Intent(SystemConst.BROADCAST_MSG_ACTION));
		// A null or empty url means there is nothing to download.
		if (url != null && url.length() > 0) {
			final FileDownloader downloader = new FileDownloader(this, url);
			// FileDownloadTask is an AsyncTask that may toast before it runs: started on the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					downloader.start();
				}
			});
		}
	}
}
