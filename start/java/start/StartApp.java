package start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.cylazo.tom.pkdmg4.MeteoroidActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from MeteoroidActivity in Robolectric, which is its host, with the
 * game-server stand-in on localhost, and feeds it an input script (-Dscript, default
 * start/script.txt). It does only the host's and the user's part: it starts the activities and
 * services that the app asks for, lets the main thread's clock run with the time that passes, answers
 * each sent SMS as not sent (this machine has no mobile service), and prints the toasts, dialogs,
 * notifications, SMS and the broadcasts that leave the app.
 *
 * Script lines (coordinates in the game's 480x320 screen):
 *   tap X Y | drag X1 Y1 X2 Y2 | two X1 Y1 X2 Y2 (a second finger while the first is down)
 *   key ANDROID_KEYCODE | back | menu about|exit | dialog positive|negative|neutral|item N
 *   broadcast ACTION [DATA_URI] | push TEXT [NAME.apk FILE] (a message the game server pushes, with the
 *   address of FILE served as NAME.apk) | award GOLD CARD (the game server awards the signed-in player) |
 *   text STRING (into the focused field) | wait MS | shot NAME (writes target/screens/NAME.png) | # comment
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = StartApp.NoServiceSmsManager.class)
public class StartApp {
	/** The host's SMS: with no mobile service, Android answers each text's sent intent with RESULT_ERROR_NO_SERVICE. */
	@Implements(SmsManager.class)
	public static class NoServiceSmsManager extends ShadowSmsManager {
		@Implementation
		@Override
		protected void sendTextMessage(String to, String center, String text, final PendingIntent sent, PendingIntent delivered) {
			say("sms", "to " + to + ": " + text + " (not sent: no service)");
			if (sent != null)
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							sent.send(SmsManager.RESULT_ERROR_NO_SERVICE);
						} catch (PendingIntent.CanceledException e) {
							say("sms", "sent intent cancelled");
						}
					}
				});
		}
	}

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Set<String> seen = new HashSet<>();
	private Application app;
	private Dialog lastDialog;
	private int toasts;
	private int broadcasts;
	private long clock;
	private File screens;
	private gameserver.GameServer server;
	private String serverUrl;

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The game traces its state on every frame; the start's own lines are what it reports
		final java.io.PrintStream stdout = System.out;
		System.setOut(new java.io.PrintStream(stdout, true) {
			@Override
			public void println(String x) {
				if (x == null || !x.startsWith("gameState="))
					stdout.println(x);
			}
		});
		screens = new File(System.getProperty("screens", "target/screens"));
		screens.mkdirs();
		// The game-server stand-in, on the port of the setting that points the client at it
		java.util.Properties settings = new java.util.Properties();
		settings.load(app.getAssets().open("tompkgame.properties"));
		server = new gameserver.GameServer();
		serverUrl = settings.getProperty("tompkgameserver");
		say("server", "game server on localhost:" + server.start(Uri.parse(settings.getProperty("tompkgameserver")).getPort()));
		try {
			splash();
			clock = System.currentTimeMillis();
			stack.add(Robolectric.buildActivity(MeteoroidActivity.class).setup());
			say("start", "MeteoroidActivity launched");
			step(500);
			BufferedReader in = new BufferedReader(new FileReader(System.getProperty("script", "start/script.txt")));
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				System.out.println("> " + line);
				command(line.split("\\s+"));
				step(300);
			}
			in.close();
			for (gameserver.GameServer.Player p : server.users.values())
				say("server", "player " + p.userName + ": gold " + p.gold + ", mail card " + p.cardNumber + " balance " + p.cardBalance + " yuan");
			say("server", server.scores.size() + " scores, " + server.exchanges.size() + " exchanges, " + server.actions.size() + " reports");
		} finally {
			server.stop();
		}
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	private void command(String[] a) throws Exception {
		switch (a[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, 0, i(a[1]), i(a[2]), -1, -1);
			step(100);
			touch(MotionEvent.ACTION_UP, 0, i(a[1]), i(a[2]), -1, -1);
			break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, 0, i(a[1]), i(a[2]), -1, -1);
			for (int s = 1; s <= 5; s++) {
				step(50);
				touch(MotionEvent.ACTION_MOVE, 0, i(a[1]) + (i(a[3]) - i(a[1])) * s / 5, i(a[2]) + (i(a[4]) - i(a[2])) * s / 5, -1, -1);
			}
			touch(MotionEvent.ACTION_UP, 0, i(a[3]), i(a[4]), -1, -1);
			break;
		case "two":
			touch(MotionEvent.ACTION_DOWN, 0, i(a[1]), i(a[2]), -1, -1);
			step(100);
			touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 1, i(a[1]), i(a[2]), i(a[3]), i(a[4]));
			step(400);
			touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 1, i(a[1]), i(a[2]), i(a[3]), i(a[4]));
			touch(MotionEvent.ACTION_UP, 0, i(a[1]), i(a[2]), -1, -1);
			break;
		case "key":
			key(i(a[1]));
			break;
		case "back":
			if (top() instanceof MeteoroidActivity)
				key(KeyEvent.KEYCODE_BACK);
			else
				top().onBackPressed();
			break;
		case "menu":
			shadowOf(top()).clickMenuItem("exit".equals(a[1]) ? MeteoroidActivity.OPTIONMENU_EXIT : MeteoroidActivity.OPTIONMENU_ABOUT);
			break;
		case "dialog":
			Dialog d = ShadowDialog.getLatestDialog();
			if (d == null || !d.isShowing()) {
				say("dialog", "none is showing");
			} else if ("item".equals(a[1])) {
				shadowOf((AlertDialog) d).clickOnItem(i(a[2]));
			} else {
				int which = "positive".equals(a[1]) ? DialogInterface.BUTTON_POSITIVE
						: "negative".equals(a[1]) ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
				((AlertDialog) d).getButton(which).performClick();
			}
			break;
		case "broadcast":
			Intent b = new Intent(a[1]);
			if (a.length > 2) {
				// Robolectric registers the manifest's receivers by action alone, so the host hands an
				// intent with data to them as Android would
				b.setData(Uri.parse(a[2]));
				for (BroadcastReceiver r : receivers(a[1]))
					r.onReceive(app, b);
			} else {
				app.sendBroadcast(b);
			}
			break;
		case "push":
			if (a.length > 3)
				server.push.files.put("/download/" + a[2], java.nio.file.Files.readAllBytes(new File(a[3]).toPath()));
			server.push.push("1", a[1], a.length > 3 ? serverUrl + "/download/" + a[2] : "");
			break;
		case "award":
			// The hall awards the signed-in player gold and a mail card (the game server's own state)
			for (gameserver.GameServer.Player p : server.users.values()) {
				p.gold += i(a[1]);
				p.cardNumber = a[2];
			}
			break;
		case "text":
			View field = top().getCurrentFocus();
			if (!(field instanceof android.widget.EditText))
				field = firstField(top().getWindow().getDecorView());
			if (field != null)
				((android.widget.EditText) field).setText(a[1]);
			else
				say("text", "no text field shows");
			break;
		case "wait":
			step(i(a[1]));
			break;
		case "shot":
			shot(a[1]);
			break;
		default:
			say("script", "unknown command " + a[0]);
		}
	}

	/** The first text field shown, when none has the focus (Robolectric gives none on a tap). */
	private static View firstField(View v) {
		if (v instanceof android.widget.EditText && v.isShown())
			return v;
		if (v instanceof android.view.ViewGroup)
			for (int c = 0; c < ((android.view.ViewGroup) v).getChildCount(); c++) {
				View f = firstField(((android.view.ViewGroup) v).getChildAt(c));
				if (f != null)
					return f;
			}
		return null;
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}

	/** Game coordinates (480x320) to the content view's pixels. */
	private void touch(int action, int pointers, int x0, int y0, int x1, int y1) {
		View v = top().getWindow().getDecorView();
		float sx = v.getWidth() / 480f, sy = v.getHeight() / 320f;
		long now = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[pointers + 1];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[pointers + 1];
		for (int p = 0; p <= pointers; p++) {
			pp[p] = new MotionEvent.PointerProperties();
			pp[p].id = p;
			pc[p] = new MotionEvent.PointerCoords();
			pc[p].x = (p == 0 ? x0 : x1) * sx;
			pc[p].y = (p == 0 ? y0 : y1) * sy;
		}
		MotionEvent e = MotionEvent.obtain(now, now, action, pointers + 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private void key(int code) {
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		step(80);
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private void shot(String name) throws Exception {
		View v = top().getWindow().getDecorView();
		Bitmap bm = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing() && d.getWindow() != null) {
			View dv = d.getWindow().getDecorView();
			Canvas c = new Canvas(bm);
			c.translate((bm.getWidth() - dv.getWidth()) / 2f, (bm.getHeight() - dv.getHeight()) / 2f);
			dv.draw(c);
		}
		File f = new File(screens, name + ".png");
		FileOutputStream out = new FileOutputStream(f);
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		say("shot", f.getPath() + " (" + top().getClass().getSimpleName() + ")");
	}

	/** The splash shows while the activity is still being set up, so it is saved from another thread. */
	private void splash() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (org.meteoroid.core.VirtualDeviceManager.virtualDevice == null)
						Thread.sleep(20);
					Bitmap screen = org.meteoroid.core.VirtualDeviceManager.virtualDevice.getScreen();
					int blank = screen.getPixel(240, 160);
					for (int t = 0; t < 500 && screen.getPixel(240, 160) == blank; t++)
						Thread.sleep(10);
					Thread.sleep(200);
					Bitmap bm = screen.copy(Bitmap.Config.ARGB_8888, false);
					File f = new File(screens, "00-splash.png");
					FileOutputStream out = new FileOutputStream(f);
					bm.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					say("shot", f.getPath() + " (the splash)");
				} catch (Exception e) {
					say("shot", "no splash: " + e);
				}
			}
		}).start();
	}

	/** Lets the app run for ms milliseconds, doing the host's part and reporting what shows. */
	private void step(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
			clock = now;
			host();
			report();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** The host's part: starts what the app asked for and drops finished activities. */
	private void host() {
		ShadowApplication sa = shadowOf(app);
		for (Activity a; (a = top()) != null;) {
			Intent next = shadowOf(a).getNextStartedActivity();
			if (next == null)
				next = sa.getNextStartedActivity();
			if (next == null)
				break;
			ComponentName c = next.getComponent();
			if (c == null || !c.getPackageName().equals(app.getPackageName())) {
				say("intent", next.toString());
				continue;
			}
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
				stack.get(stack.size() - 1).pause();
				stack.add(Robolectric.buildActivity(cls, next).setup());
				say("activity", c.getShortClassName() + " started");
			} catch (ClassNotFoundException e) {
				say("activity", "not found: " + c.getClassName());
			}
		}
		while (stack.size() > 1 && top().isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			done.pause().stop().destroy();
			stack.get(stack.size() - 1).resume();
			say("activity", done.get().getClass().getSimpleName() + " finished");
		}
		for (Intent s; (s = sa.getNextStartedService()) != null;) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(s.getComponent().getClassName());
				Robolectric.buildService(cls, s).create().startCommand(0, 1);
				say("service", s.getComponent().getShortClassName() + " started");
			} catch (Exception e) {
				say("service", "failed: " + s + " " + e);
			}
		}
	}

	private void report() {
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			say("toast", ShadowToast.getTextOfLatestToast());
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d != lastDialog && d.isShowing()) {
			lastDialog = d;
			if (d instanceof AlertDialog) {
				ShadowAlertDialog s = shadowOf((AlertDialog) d);
				StringBuilder items = new StringBuilder();
				if (((AlertDialog) d).getListView() != null && s.getItems() != null)
					for (CharSequence it : s.getItems())
						items.append(" [").append(it).append("]");
				say("dialog", s.getTitle() + ": " + s.getMessage() + items);
			} else {
				say("dialog", d.getClass().getSimpleName());
			}
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification n : nm.getActiveNotifications()) {
			Notification no = n.getNotification();
			String text = no.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + no.extras.getCharSequence(Notification.EXTRA_TEXT);
			if (seen.add("n" + n.getId() + text))
				say("notification", text);
		}
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (; broadcasts < sent.size(); broadcasts++) {
			Intent b = sent.get(broadcasts);
			if (!app.getPackageName().equals(b.getPackage()) && receivers(b.getAction()).isEmpty()) {
				StringBuilder extras = new StringBuilder();
				Bundle e = b.getExtras();
				if (e != null)
					for (String k : e.keySet())
						if (e.get(k) instanceof CharSequence)
							extras.append(", ").append(k).append('=').append(e.get(k));
				say("broadcast", b.getAction() + extras);
			}
		}
	}

	/** The app's receivers (registered or in the manifest) that take the action. */
	private List<BroadcastReceiver> receivers(String action) {
		List<BroadcastReceiver> found = new ArrayList<>();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			if (w.intentFilter.hasAction(action))
				found.add(w.broadcastReceiver);
		return found;
	}

	private static void say(String what, String text) {
		System.out.println("[" + what + "] " + text);
	}
}
