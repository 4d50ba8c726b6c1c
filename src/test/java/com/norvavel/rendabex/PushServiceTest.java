/*
 * Robolectric tests that run PushService against a local GameServer. The server queues pushes, the
 * service is started by startCommand, and the test polls, pumping the main looper, until the
 * server records the acknowledgement or the expected notice. The results are then checked as
 * notifications, broadcasts, the shared message box, the downloaded file and its database record.
 * The message box lives in the Apis singleton, so teardown empties it, and setup points
 * Apis.server at the server's port.
 */
package com.norvavel.rendabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.model.Message;
import com.norvavel.rendabex.model.MessageBox;
import com.norvavel.rendabex.utils.DownloadRecordDao;

import gameserver.GameServer;
import gameserver.PushMessages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	final Application app = RuntimeEnvironment.getApplication();
	GameServer server;

	@Before
	public void setUp() throws Exception {
		server = new GameServer();
		// start(0) lets the server pick a free port and returns it.
		Apis.server = "http://localhost:" + server.start(0);
		Apis.getInstance()._context = null;
		RendaBex._inst = null;
	}

	@After
	public void tearDown() {
		// the message box lives as long as Apis: leave it empty for the other tests
		Apis.getInstance().getGamehallService().getMessageBox().getMessages().clear();
		server.stop();
		Apis.server = null;
	}

	/** Waits (running the main looper) until done holds. */
	public static void waitFor(BooleanSupplier done) throws Exception {
		// At most 300 rounds of 50 ms, about 15 seconds, before the last assert fails.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The text of notification id, or "". */
	public static String notice(int id) {
		Notification n = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(id);
		// With no notification for the id the result is the empty string; the notification's text
		// is read from its EXTRA_TEXT extra.
		return n == null ? "" : "" + n.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	/** The downloaded size recorded for appName, or -1. */
	public static int record(Application app, String appName) {
		DownloadRecordDao dao = new DownloadRecordDao(app);
		// Uses a bound parameter for the name and returns -1 when no row matches; the cursor and
		// the helper are closed before returning.
		Cursor c = dao.getReadableDatabase().rawQuery("SELECT downloaded FROM download_record WHERE app_name = ?", new String[] { appName });
		int size = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		dao.close();
		return size;
	}

	static int count(MessageBox box, String content) {
		int n = 0;
		for (Message m : box.getMessages()) {
			// Counts every message with equal content, so a duplicate stored message shows up as
			// 2.
			n += m.content.equals(content) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void pushedMessageIsStoredOnceNotifiedAndAcknowledged() throws Exception {
		MessageBox box = Apis.getInstance().getGamehallService().getMessageBox();
		box.getMessages().clear();
		// An empty third argument pushes a plain message with no download.
		PushMessages.Push first = server.push.push("1", "新比赛开始了", "");
		// Flags 0 and start id 1; the second start later uses id 2 on the same service.
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		waitFor(() -> server.push.acknowledged(first.id));
		assertEquals("新比赛开始了", notice(1));
		assertEquals(SystemConst.BROADCAST_MSG_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());

		// The same text pushed again under a new id must still be acknowledged, but it leaves a
		// single stored message, one unread and no second broadcast.
		PushMessages.Push again = server.push.push("1", "新比赛开始了", "");
		service.startCommand(0, 2);
		waitFor(() -> server.push.acknowledged(again.id));
		assertEquals(1, count(box, "新比赛开始了"));
		assertEquals(1, box.countUnread());
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void pushedDownloadCompletesWithItsNoticeReportAndRecord() throws Exception {
		// Seed 1 makes the 40000 random bytes the same on every run.
		byte[] apk = new byte[40000];
		new java.util.Random(1).nextBytes(apk);
		server.push.files.put("/download/pk.apk", apk);
		server.push.push("2", "新游戏上线", Apis.server + "/download/pk.apk");
		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		// The download's notification id is the hash code of its URL.
		int id = (Apis.server + "/download/pk.apk").hashCode();
		waitFor(() -> notice(id).equals("下载完成！点击安装"));
		assertArrayEquals(apk, Files.readAllBytes(new File(app.getFilesDir(), "download/pk.apk").toPath()));
		assertEquals(apk.length, record(app, "pk"));
		boolean finished = false;
		// Scans every broadcast, since the finish broadcast can follow others, and needs the
		// action and file name together.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			finished |= i.getAction().equals(app.getPackageName() + ".ACTION_DOWNLOAD_FINISH") && "pk.apk".equals(i.getStringExtra("FileName_Key"));
		}
		assertTrue(finished);
		waitFor(() -> {
			// Reads the actions list while holding the server's monitor, since the server records
			// actions from its own threads.
			synchronized (server) {
				for (Map<String, String> a : server.actions) {
					if ("clientusergameaction".equals(a.get("cmd")) && "2".equals(a.get("action")) && "pk.apk".equals(a.get("apkname"))) {
						return true;
					}
				}
				return false;
			}
		});
	}
}
