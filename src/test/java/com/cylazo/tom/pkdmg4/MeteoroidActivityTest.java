/*
 * Robolectric tests that launch the game activity and drive it the way Android would, then check
 * the effects on the game's canvas, its save data, its dialogs and the intents and SMS it sends.
 * Touches go through the virtual device's view, scaled from the game's 480x320 coordinates, and
 * keys go through the activity. The game keeps much of its state in statics such as the running
 * MIDlet instance, the exit-dialog flag and the canvas key flags, so the after-method resets them
 * and stops the canvas loop. Waits pump the main looper while background game threads advance in
 * real time.
 */
package com.cylazo.tom.pkdmg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.HashSet;

import javax.microedition.io.ConnectionNotFoundException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.VirtualDeviceManager;
import org.meteoroid.plugin.vd.DefaultVirtualDevice;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class MeteoroidActivityTest {
	/**
	 * Kept in a field so a test can recreate the same activity after launch() returns.
	 */
	private ActivityController<MeteoroidActivity> controller;

	private MeteoroidActivity launch() {
		controller = Robolectric.buildActivity(MeteoroidActivity.class).setup();
		return controller.get();
	}

	/**
	 * Clearing is_run lets the running canvas loop stop, and the statics are reset so the next
	 * test starts from a fresh game.
	 */
	@After
	public void stopGame() {
		if (DmgMIDlet.instance != null)
			DmgMIDlet.instance.canvas.is_run = false;
		DmgMIDlet.instance = null;
		MeteoroidActivity.isShownExit = false;
		DmgCanvas.player_aim_k = 0;
		// SmsManager's default instance outlives the test
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	/**
	 * The do-while runs at least one looper pass, so idle(0) still delivers pending main-thread
	 * messages; the 20 ms sleeps give the game's own threads time to run.
	 */
	private static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * gameState is private in DmgCanvas, so it is read by reflection from the live instance's
	 * canvas.
	 */
	private static int gameState() throws Exception {
		Field f = DmgCanvas.class.getDeclaredField("gameState");
		f.setAccessible(true);
		return f.getInt(DmgMIDlet.instance.canvas);
	}

	/**
	 * Checks the deadline before each 50 ms idle, so a state never reached within 30 seconds fails
	 * with the state in the message.
	 */
	private static void waitForState(int state) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; gameState() != state; idle(50))
			assertTrue("state " + state + " not reached", System.currentTimeMillis() < end);
	}

	/** A touch at game coordinates (x, y) on the view, which shows the 480x320 screen scaled. */
	private static MotionEvent touch(int action, int[] ids, int... xy) {
		// The +0.5 puts the touch in the middle of the view pixels that cover game pixel x; for
		// example a 960-wide view maps x=200 to 200.5*960/480 = 401.0.
		DefaultVirtualDevice v = VirtualDeviceManager.virtualDevice;
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = ids[i];
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = (xy[2 * i] + 0.5f) * v.getWidth() / 480;
			c[i].y = (xy[2 * i + 1] + 0.5f) * v.getHeight() / 320;
		}
		long t = SystemClock.uptimeMillis();
		// The extra arguments are meta state 0, button state 0, x and y precision 1, device id 0,
		// edge flags 0, source 0 and flags 0.
		return MotionEvent.obtain(t, t, action, ids.length, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void launchShowsTheGameScreensDrawnIntoTheBitmap() throws Exception {
		launch();
		// State 2 is reached first, then 300 ms more lets frames be drawn into the bitmap.
		waitForState(2);
		idle(300);
		Bitmap screen = VirtualDeviceManager.virtualDevice.getScreen();
		assertEquals(480, screen.getWidth());
		// Samples every 8th pixel both ways (60 x 40 = 2400 points); more than four distinct
		// colours counts as a drawn screen.
		HashSet<Integer> colors = new HashSet<Integer>();
		for (int x = 0; x < 480; x += 8)
			for (int y = 0; y < 320; y += 8)
				colors.add(screen.getPixel(x, y));
		assertTrue("menu drawn: " + colors.size() + " colours", colors.size() > 4);
		// the help button in the top-right corner leads to the help screen
		DefaultVirtualDevice v = VirtualDeviceManager.virtualDevice;
		// A down and up at game point (450, 30), near the top-right corner, is one tap.
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new int[] { 0 }, 450, 30));
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new int[] { 0 }, 450, 30));
		waitForState(5);
	}

	@Test
	public void touchesAndKeysReachTheCanvasInGameCoordinates() throws Exception {
		MeteoroidActivity a = launch();
		DmgCanvas canvas = DmgMIDlet.instance.canvas;
		DefaultVirtualDevice v = VirtualDeviceManager.virtualDevice;
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new int[] { 0 }, 200, 100));
		assertEquals(200, canvas.px);
		assertEquals(100, canvas.py);
		// a second finger is pointer 1: lifting it clears only pointer 1's jump flag
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				new int[] { 0, 1 }, 200, 100, 300, 150));
		// After the second finger goes down, the reported position is that of the new pointer, and
		// pointerID records its id 1.
		assertEquals(300, canvas.px);
		assertEquals(150, canvas.py);
		assertEquals(1, DefaultVirtualDevice.pointerID);
		// Both jump flags are set first so the test can see which one the pointer-up clears.
		DmgCanvas.key_jump_k = DmgCanvas.key_jump_I = 1;
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				new int[] { 0, 1 }, 200, 100, 300, 150));
		assertEquals(0, DmgCanvas.key_jump_I);
		assertEquals(1, DmgCanvas.key_jump_k);
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new int[] { 0 }, 200, 100));
		// Lifting the last finger, pointer 0, clears the flag the second finger left set.
		assertEquals(0, DmgCanvas.key_jump_k);
		// keys: the d-pad as MIDP game keys, letters as their characters
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(-3, canvas.key1);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_J));
		assertEquals(35, canvas.key1);
	}

	@Test
	public void recordWrittenIsReadBackAfterTheActivityIsRecreated() throws Exception {
		launch();
		// Two stores in a row, 3 then 7: reading back 7 after the recreate and reload shows that
		// the second write replaced the first.
		DmgCanvas.saveData[1] = 3;
		DmgCanvas.storeSaveData();
		DmgCanvas.saveData[1] = 7;
		DmgCanvas.storeSaveData();
		controller.recreate();
		// Zeroing the value before initSaveData ensures the 7 comes from storage, not from memory.
		DmgCanvas.saveData[1] = 0;
		DmgCanvas.initSaveData();
		assertEquals(7, DmgCanvas.saveData[1]);
	}

	@Test
	public void backOpensTheExitDialogAndItsButtonsResumeOrExit() throws Exception {
		MeteoroidActivity a = launch();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(MeteoroidActivity.isShownExit);
		// idle(0) runs one looper pass so the dismissal takes effect before the checks.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		assertFalse(MeteoroidActivity.isShownExit);

		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Every permission check is allowed, so the test can remove the manager later, but
		// System.exit becomes a SecurityException carrying the status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(0);
			// Reached only if the positive button did not call System.exit.
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so later tests can exit and run normally.
			System.setSecurityManager(null);
		}
		// The activity is already finishing when exit is called.
		assertTrue(a.isFinishing());
	}

	@Test
	public void optionsMenuAboutShowsTheAboutText() throws Exception {
		MeteoroidActivity a = launch();
		shadowOf(a).clickMenuItem(MeteoroidActivity.OPTIONMENU_ABOUT);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		assertEquals(a.getString(R.string.about_tri), message.getText().toString());
		// The Exit menu item raises the same flag as the back key.
		shadowOf(a).clickMenuItem(MeteoroidActivity.OPTIONMENU_EXIT);
		assertTrue(MeteoroidActivity.isShownExit);
	}

	@Test
	public void platformRequestOpensHttpAndTelAndRefusesTheRest() throws Exception {
		MeteoroidActivity a = launch();
		// An http URL returns true and starts ACTION_VIEW with that same URL as its data.
		assertTrue(DmgMIDlet.instance.platformRequest("http://localhost/"));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://localhost/", i.getDataString());
		DmgMIDlet.instance.platformRequest("tel:10086");
		assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
		try {
			// The sms scheme is refused with ConnectionNotFoundException, so reaching fail() means
			// it was accepted.
			DmgMIDlet.instance.platformRequest("sms:10086");
			fail();
		} catch (ConnectionNotFoundException e) {
		}
	}

	/** The game's own SMS counts as sent only when Android reports RESULT_OK. */
	@Test
	public void smsSendSucceedsOnlyWhenAndroidReportsItSent() throws Exception {
		MeteoroidActivity a = launch();
		assertTrue(send(a, Activity.RESULT_OK));
		assertFalse(send(a, SmsManager.RESULT_ERROR_GENERIC_FAILURE));
	}

	/**
	 * sendSuc runs on its own thread because it waits for the sent report, which only arrives once
	 * this thread pumps the looper and broadcasts the result.
	 */
	private boolean send(MeteoroidActivity a, int result) throws Exception {
		final DmgCanvas canvas = DmgMIDlet.instance.canvas;
		// A one-element array lets the anonymous thread hand its result back.
		final boolean[] sent = new boolean[1];
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Clearing the last sent message first keeps an earlier test's SMS from being taken for
		// this one.
		sms.clearLastSentTextMessageParams();
		Thread t = new Thread() {
			public void run() {
				sent[0] = canvas.sendSuc("10661234", "KT");
			}
		};
		t.start();
		// The loop also ends if the thread dies without sending, and the next assert then reports
		// "nothing sent".
		while (sms.getLastSentTextMessageParams() == null && t.isAlive())
			idle(20);
		assertNotNull("nothing sent", sms.getLastSentTextMessageParams());
		assertEquals("10661234", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("KT", sms.getLastSentTextMessageParams().getText());
		PendingIntent pi = sms.getLastSentTextMessageParams().getSentIntent();
		assertNotNull(pi);
		// Broadcasting the saved sent intent with result as its initial code stands in for the
		// radio's report; the send counts as a success only for RESULT_OK.
		a.sendOrderedBroadcast(shadowOf(pi).getSavedIntent(), null, null, null, result, null, null);
		while (t.isAlive())
			idle(20);
		return sent[0];
	}
}
