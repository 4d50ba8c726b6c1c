/*
 * Robolectric tests that start the game against a local GameServer and check its game hall
 * traffic. setUp points Apis.server at the server, clears DmgMIDlet.instance so launching
 * MeteoroidActivity makes a new MIDlet, and waits for the start-up action. tearDown clears the
 * canvas's run flag, stops the server and clears Apis.server.
 */
package com.cylazo.tom.pkdmg4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.norvavel.rendabex.apis.Apis;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game's start-up and score upload through the game hall, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameHallJoinTest {
	GameServer server;
	DmgMIDlet midlet;

	interface Check {
		boolean done();
	}

	/**
	 * Polls up to 1000 times, 10 ms apart, about 10 s, idling the main looper each time so posted
	 * work such as toasts runs; the final assert fails the test if the condition never held.
	 */
	static void waitFor(Check check) throws Exception {
		for (int i = 0; i < 1000 && !check.done(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(true, check.done());
	}

	@Before
	public void setUp() throws Exception {
		server = new GameServer();
		// The value start(0) returns becomes the port of the base URL.
		Apis.server = "http://localhost:" + server.start(0);
		DmgMIDlet.instance = null;
		Robolectric.buildActivity(MeteoroidActivity.class).setup();
		midlet = DmgMIDlet.instance;
		waitFor(new Check() {
			public boolean done() {
				// Start-up counts as done once invoke is set and the server has logged exactly one
				// action.
				return midlet.invoke != null && server.actions.size() == 1;
			}
		});
	}

	@After
	public void tearDown() {
		midlet.canvas.is_run = false;
		server.stop();
		Apis.server = null;
	}

	@Test
	public void startUpReachesTheServerAndTheListenerStartsTheGame() {
		GameServer.Player player = server.users.values().iterator().next();
		assertEquals(player.userId, Apis.MYSELF.userId);
		assertEquals("c00", server.actions.get(0).get("cmdcode"));
		assertEquals("single", server.rounds.get(0).get("mode"));
		assertEquals("竞技场：" + player.userName + "，金牌0枚，最高分0", midlet.jjcString);
	}

	@Test
	public void aScoreGoesToTheServerOnlyWhenThereIsOneToSendAndANetwork() throws Exception {
		// A score of 321 is uploaded with the first round's id and confirmed by one toast naming
		// the score and rank.
		DmgCanvas.TomPK_fen = 321;
		midlet.canvas.sc();
		waitFor(new Check() {
			public boolean done() {
				return server.scores.size() == 1 && ShadowToast.shownToastCount() == 1;
			}
		});
		assertEquals(321, server.scores.get(0).score);
		assertEquals(server.rounds.get(0).get("roundid"), server.scores.get(0).roundId);
		assertEquals("积分上传成功，本次321分，排名第1名", ShadowToast.getTextOfLatestToast());

		// A zero score is refused with a toast before any upload.
		DmgCanvas.TomPK_fen = 0;
		midlet.canvas.sc();
		waitFor(new Check() {
			public boolean done() {
				return ShadowToast.shownToastCount() == 2;
			}
		});
		assertEquals("您当前积分为0，无法上传。", ShadowToast.getTextOfLatestToast());

		// With no active network the upload fails with a toast, and the server still holds only
		// the first score.
		ConnectivityManager cm = (ConnectivityManager) MeteoroidActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		DmgCanvas.TomPK_fen = 50;
		midlet.canvas.sc();
		waitFor(new Check() {
			public boolean done() {
				return ShadowToast.shownToastCount() == 3;
			}
		});
		assertEquals("无法连接网络，上传积分失败。", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.scores.size());
	}
}
