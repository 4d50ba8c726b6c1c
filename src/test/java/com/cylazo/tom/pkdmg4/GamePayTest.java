/*
 * Robolectric tests for the game's SMS payments: the test presses the fee dialog's buttons and
 * feeds each sent text's result code, then checks what was granted. setUp launches
 * MeteoroidActivity, clears the canvas's run flag and waits 150 ms, so frames() steps the game by
 * hand. state() reads the private gameState by reflection. GameTest reuses dialog(), press() and
 * deliver().
 */
package com.cylazo.tom.pkdmg4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.telephony.SmsManager;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game's payments through DmgMIDlet.sms and Apis.payUI, paid only by the SMS results the test delivers. */
@RunWith(RobolectricTestRunner.class)
public class GamePayTest {

	DmgCanvas canvas;

	@Before
	public void setUp() throws Exception {
		DmgMIDlet.instance = null;
		Robolectric.buildActivity(MeteoroidActivity.class).setup();
		canvas = DmgMIDlet.instance.canvas;
		canvas.is_run = false;
		Thread.sleep(150);
	}

	@After
	public void tearDown() {
		DmgMIDlet.instance = null;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			canvas.keyPre();
			canvas.repaint();
			canvas.serviceRepaints();
		}
	}

	int state() throws Exception {
		Field f = DmgCanvas.class.getDeclaredField("gameState");
		f.setAccessible(true);
		return f.getInt(canvas);
	}

	/** Lets the game's threads and the main looper run for ms. */
	static void run(long ms) throws Exception {
		// The loop runs at least once, so even run(0) idles the looper and sleeps 20 ms.
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** The dialog showing after the game asked to pay (waits for the game's pay thread). */
	static AlertDialog dialog() throws Exception {
		// Up to 100 rounds of 50 ms runs, about 5 s, before giving up.
		for (int i = 0; i < 100; i++) {
			run(50);
			Dialog d = ShadowDialog.getLatestDialog();
			if (d instanceof AlertDialog && d.isShowing()) {
				return (AlertDialog) d;
			}
		}
		throw new AssertionError("no dialog");
	}

	static void press(AlertDialog d, int which) throws Exception {
		d.getButton(which).performClick();
		run(100);
	}

	/** Android reports each sent text with code. */
	static void deliver(int... codes) throws Exception {
		for (int code : codes) {
			// Every code goes to the sent intent of the last message SmsManager recorded, the way
			// Android reports a text's outcome.
			shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(code);
		}
		run(100);
	}

	@Test
	public void startTapAsksForActivationAndStartsOnlyWhenPaid() throws Exception {
		// Up to 600 frames to reach the main menu, state 2.
		for (int i = 0; i < 600 && state() != 2; i++) {
			frames(1);
		}
		assertEquals(2, state());
		// A tap at (40, 200) on the menu asks to activate for 6 yuan.
		canvas.pointerPressed(40, 200);
		AlertDialog ask = dialog();
		assertEquals("正版激活，资费6元", shadowOf(ask).getMessage().toString());
		press(ask, AlertDialog.BUTTON_POSITIVE);
		// A generic failure leaves cskd at 0, the menu in place and no record in the SIM store.
		deliver(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals(0, DmgMIDlet.instance.cskd);
		assertEquals(2, state());
		assertEquals(0, RecordStore.openRecordStore("SIM", true).getNumRecords());

		canvas.pointerPressed(40, 200);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Once paid, a confirmation dialog follows, player_aim_k becomes 1 and survives a reset
		// and reload by loadRMS_K, and the next tap moves to state 8.
		deliver(Activity.RESULT_OK);
		press(dialog(), AlertDialog.BUTTON_POSITIVE); // "发送激活短信成功！"
		assertEquals(1, DmgCanvas.player_aim_k);
		assertEquals(2, state());
		DmgCanvas.player_aim_k = 0;
		DmgCanvas.loadRMS_K();
		assertEquals(1, DmgCanvas.player_aim_k);
		canvas.pointerPressed(40, 200);
		assertEquals(8, state());
	}

	@Test
	public void shopPropIsGrantedOnlyWhenPaidAndOneDialogAtATime() throws Exception {
		// A second sms() while the first dialog shows opens no new dialog, and refusing the first
		// grants nothing.
		int grow = DmgCanvas.saveData[DmgCanvas.SAVEDATA_ZHANGDA];
		DmgMIDlet.instance.sms(1, "红色蘑菇", "购买5个红色蘑菇，资费2元");
		AlertDialog ask = dialog();
		DmgMIDlet.instance.sms(2, "花朵", "购买5个花朵，资费2元");
		run(300);
		assertEquals(ask, ShadowDialog.getLatestDialog());
		press(ask, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, DmgMIDlet.instance.cskd);
		frames(1);
		assertEquals(grow, DmgCanvas.saveData[DmgCanvas.SAVEDATA_ZHANGDA]);

		DmgMIDlet.instance.sms(1, "红色蘑菇", "购买5个红色蘑菇，资费2元");
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// A no-service failure followed by OK still grants the 5 items once, seen after one frame.
		deliver(SmsManager.RESULT_ERROR_NO_SERVICE, Activity.RESULT_OK);
		assertEquals(0, DmgMIDlet.instance.cskd);
		frames(1);
		assertEquals(grow + 5, DmgCanvas.saveData[DmgCanvas.SAVEDATA_ZHANGDA]);
	}
}
