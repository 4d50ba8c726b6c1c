/*
 * Robolectric tests of the game-hall service calls against a local GameServer. Setup points Apis
 * at the server, initialises it with a built activity, which makes the device user known to the
 * server, and fetches that user's Player record so tests can change server state directly. A game
 * listener collects the round id of each started game, and waitFor pumps the looper until
 * callbacks arrive. The tests cover prize queries and exchange, paid starts, challenges, request
 * retry, and the signing of client commands.
 */
package com.norvavel.rendabex.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norvavel.rendabex.apis.cmds.PreCheck;
import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.model.ClientCmd;
import com.norvavel.rendabex.model.MessageBox;
import com.rendabex.sdk.ActionSender;
import com.rendabex.sdk.ActivationCallback;
import com.rendabex.sdk.ExchangeResult;
import com.rendabex.sdk.MailCardInfo;
import com.rendabex.sdk.PayFailureCallback;
import com.rendabex.sdk.PaySuccessCallback;
import com.rendabex.sdk.PrizeInfoResponse;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameHallServiceTest {
	GameServer server;
	Activity activity;
	GameServer.Player player;
	/**
	 * The listener adds each started game's round id here; the challenge test uses it as the key
	 * into server.battles.
	 */
	final List<String> started = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = new GameServer();
		Apis.server = "http://localhost:" + server.start(0);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Apis.getInstance().init(activity, 0, "00", "1", "00", "3");
		player = server.user(Apis.MYSELF.userId);
		Apis.getInstance().setGameListener(new RendaBexListener() {
			@Override
			public void onStartGame(CpInvokeOnGameEnd invoke) {
				started.add(invoke.roundId);
			}
		});
	}

	@After
	public void tearDown() {
		server.stop();
		Apis.server = null;
	}

	static void waitFor(List<?> list, int size) throws Exception {
		// Waits up to 500 rounds of 10 ms, then asserts the exact size, so an extra callback also
		// fails.
		for (int i = 0; i < 500 && list.size() < size; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(size, list.size());
	}

	@Test
	public void initMakesTheDeviceUserKnown() {
		// Init registers exactly one user, and Apis keeps the openId the server gave it.
		assertEquals(1, server.users.size());
		assertEquals(player.openId, Apis.OPEN_ID);
		player.gold = 7;
		// The greeting shows gold 7, set on the server after init, so it is fetched when asked.
		assertEquals(player.userName + "，金牌7枚，最高分0", Apis.getGreet(activity));
	}

	@Test
	public void prizeCallsAnswerFromTheServersState() {
		GameHallServiceImpl hall = Apis.getInstance().getGamehallService();
		player.gold = 120;
		player.cardNumber = "ULE001";
		player.cardBalance = 5;
		PrizeInfoResponse info = hall.queryPrizeInfo(Apis.MYSELF.userId);
		assertEquals("ULE001", info.cardNumber);
		assertEquals("5", info.cardBalance);
		assertEquals(120, info.goldCount);
		assertEquals(server.minGold, info.minGold);

		// Exchanging 35 gold uses only 30 for an amount of 3: the card balance goes from 5 to 8
		// and gold from 120 to 90.
		ExchangeResult exchange = hall.exchangeGold("ULE001", 35);
		assertTrue(exchange.isSucceed());
		assertEquals(3, exchange.amount);
		assertEquals(30, exchange.goldUsed);
		assertEquals("8", exchange.cardBalance);
		assertEquals(90, player.gold);
		// 91 gold is more than the 90 left, and ULE002 is not the player's card; both fail without
		// touching the gold.
		assertFalse(hall.exchangeGold("ULE001", 91).isSucceed());
		assertFalse(hall.exchangeGold("ULE002", 20).isSucceed());
		assertEquals(90, player.gold);

		player.goldTickets.add("G-1");
		player.standardTickets.add("S-1");
		player.standardTickets.add("S-2");
		// A successful ticket list is stored in Apis.MYSELF in the server's order.
		assertTrue(hall.getTicketList().isSucceed());
		assertEquals("G-1", Apis.MYSELF.goldTickets.get(0).code);
		assertEquals("S-2", Apis.MYSELF.standardTickets.get(1).code);

		server.mailCards.put("M-9", 50);
		server.hotGoods.add("茶叶");
		server.drawTime = "2026-12-20";
		MailCardInfo cards = hall.getMailCardInfo();
		assertEquals("M-9  50元", cards.cards.get(0).toString());
		assertEquals("茶叶", cards.hotGoods.get(0));
		assertEquals("2026-12-20", cards.drawTime);

		// Recovery works only for the player's own card, and its message lands in the message box
		// as one unread message.
		assertTrue(hall.recoverPassword("ULE001"));
		assertFalse(hall.recoverPassword("ULE002"));
		MessageBox box = hall.getMessageBox();
		assertEquals(player.messages.get(0), box.getMessages().get(0).content);
		assertEquals(1, box.countUnread());
	}

	@Test
	public void anOrderedStartNeedsTheBeansAndOnlyThenStarts() throws Exception {
		final List<String> paid = new ArrayList<String>();
		PaySuccessCallback psc = new PaySuccessCallback() {
			public void onSuccess() {
				paid.add("ok");
			}
		};
		PayFailureCallback pfc = new PayFailureCallback() {
			public void onFailure() {
				paid.add("fail");
			}
		};
		GameHallServiceImpl hall = Apis.getInstance().getGamehallService();
		// The player has no beans set yet, so the start fails with no game started, but the title
		// and the 7200000 ms round are still saved to the awaken preferences.
		hall.startGameWithTitle(activity, "1", 1, 20, "me", psc, pfc, true, "标题", "快来", 7200000);
		waitFor(paid, 1);
		assertEquals("fail", paid.get(0));
		assertEquals(0, started.size());
		assertEquals("7200000", activity.getSharedPreferences(AwakenGameService.AWAKEN_GAME, 0)
				.getString(AwakenGameService.AWAKEN_GAME_ROUND, ""));
		assertEquals("标题", activity.getSharedPreferences(AwakenGameService.AWAKEN_GAME, 0)
				.getString(AwakenGameService.AWAKEN_GAME_TITEL, ""));

		// With 25 beans the start succeeds, one game starts, and 20 are taken, leaving 5.
		player.beans = 25;
		hall.startGame(activity, "1", 1, 20, "me", psc, pfc, true);
		waitFor(paid, 2);
		assertEquals("ok", paid.get(1));
		assertEquals(1, started.size());
		assertEquals(5, player.beans);
	}

	@Test
	public void aChallengeStartsOnceCheckedAndItsBattleIsReadBack() throws Exception {
		GameHallServiceImpl hall = Apis.getInstance().getGamehallService();
		// Fails while the server holds no score; a stored score of 150 for game 1 then lets the
		// check at 100 pass.
		assertFalse(hall.preCheckChallenge(1, 100).isSucceed());
		GameServer.Score score = new GameServer.Score();
		score.userId = player.userId;
		score.gameId = "1";
		score.score = 150;
		server.scores.add(score);
		PreCheck check = hall.preCheckChallenge(1, 100);
		assertTrue(check.isSucceed());

		final List<String> activated = new ArrayList<String>();
		// The activation callback runs once, and the started round id keys the server's battle,
		// whose peers are the names joined by commas.
		hall.startChallenge(activity, "1", Arrays.asList("玩家2", "玩家3"), new ActivationCallback() {
			public void onActivated() {
				activated.add("yes");
			}
		}, "me", check);
		waitFor(started, 1);
		assertEquals(1, activated.size());
		Map<String, String> battle = server.battles.get(started.get(0));
		assertEquals("玩家2,玩家3", battle.get("peers"));
		// Editing the server's battle map is read back by getBattleInfo; battleState is "-1"
		// though the test never sets it.
		battle.put("opponentname", "玩家2");
		battle.put("round", "3");
		BattleInfo info = hall.getBattleInfo(started.get(0));
		assertEquals("玩家2", info.opponentName);
		assertEquals(3, info.round);
		assertEquals("-1", info.battleState);
	}

	@Test
	public void aFailedRequestIsRetriedOnceThenGivesTheErrorMessage() {
		int before = server.requests.size();
		// One failure is absorbed by a single retry: the call succeeds after two requests.
		server.failNext = 1;
		assertTrue(Apis.getInstance().getGamehallService().isAvailable("com.cylazo.tom.pkdmg4"));
		assertEquals(before + 2, server.requests.size());

		// With three failures queued, the call makes its two attempts, returns the network error
		// message, and leaves one failure queued.
		server.failNext = 3;
		PrizeInfoResponse info = Apis.getInstance().getGamehallService().queryPrizeInfo(Apis.MYSELF.userId);
		assertFalse(info.isSucceed());
		assertEquals("网络错误，请稍候重试...", info.getErrorMsg());
		assertEquals(before + 4, server.requests.size());
		assertEquals(1, server.failNext);
	}

	@Test
	public void aClientCmdIsSignedAndRecorded() {
		Apis.MYSELF.userId = "";
		// With an empty user id, "a" becomes the cmdcode and "b" the CDATA cmdinfo, and the empty
		// uid, pageid and openid fields still appear in the XML.
		assertEquals("<xml><a>clientcmdrecorder</a><cmd>clientcmdrecorder</cmd><uid></uid><cmdcode>a</cmdcode>"
				+ "<pageid></pageid><openid></openid><cmdinfo><![CDATA[b]]></cmdinfo>"
				+ "<md5>900150983cd24fb0d6963f7d28e17f72</md5></xml>", new ClientCmd(null, null, "a", "b", "c").toString());

		Apis.MYSELF.userId = player.userId;
		// sendNow sends before it returns, so the last recorded action can be read with no wait;
		// it carries the command code, the openId and a 32-character md5.
		new ActionSender(activity, new ClientCmd(Apis.OPEN_ID, "p14", "c33", "10086,hi", "sharetom")).sendNow();
		Map<String, String> action = server.actions.get(server.actions.size() - 1);
		assertEquals("c33", action.get("cmdcode"));
		assertEquals(player.openId, action.get("openid"));
		assertEquals(32, action.get("md5").length());
	}
}
