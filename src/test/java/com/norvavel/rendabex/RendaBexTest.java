/*
 * Each test adds a player with gold, an ULE card, tickets and prize data to a fresh GameServer,
 * points Apis at it and opens the RendaBex activity with a "from" extra. Tests then click buttons
 * by their labels and check the shown view, its texts, the latest dialog or toast, and the
 * player's state on the server. AsyncTask work runs inline, so one looper idle after a click is
 * enough to see its result. Error paths set server.failNext so that the next requests fail.
 */
package com.norvavel.rendabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;
import com.norvavel.rendabex.ui.ULEExchangeView;
import com.norvavel.rendabex.ui.UserView;
import com.rendabex.sdk.ShareController;

import gameserver.GameServer;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The game hall as the game's menu opens it, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RendaBexTest {

	GameServer server;
	GameServer.Player me;
	ActivityController<RendaBex> hall;

	@Before
	public void setUp() throws Exception {
		server = new GameServer();
		Apis.server = "http://localhost:" + server.start(0);
		// Runs AsyncTask work on the calling thread instead of a pool, so results land before the
		// next idle() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		me = new GameServer.Player();
		me.userId = "u1";
		me.userName = "小明";
		me.account = "";
		me.gold = 100;
		me.cardNumber = "8800123";
		me.cardBalance = 5;
		me.goldTickets.add("G-001");
		me.standardTickets.add("S-007");
		server.users.put(me.userId, me);
		server.issue = 3;
		server.drawTime = "12月20日";
		server.lastWinners.add("小红 G-100");
		server.mailCards.put("YL-9", 50);
		server.hotGoods.add("耳机");
		server.usageNote = "凭卡号和密码支付";
		// Set to false so opening the hall goes through login again.
		Apis.MYSELF.loggedIn = false;
		Apis.getInstance().init(Robolectric.buildActivity(Activity.class).get(), 0, "cp", "1", "ch", "1.0");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The from value is reported to the server as the cmdcode of the first action.
	 */
	void open(String from) {
		hall = Robolectric.buildActivity(RendaBex.class,
				new Intent(Apis.getInstance().getContext(), RendaBex.class).putExtra("from", from)).setup();
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	AbsView view() {
		// The current hall view is the first child of the content frame; text() and button() index
		// its children.
		return (AbsView) ((ViewGroup) hall.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	String text(int i) {
		return ((TextView) view().getChildAt(i)).getText().toString();
	}

	Button button(String label) {
		for (int i = 0; i < view().getChildCount(); i++) {
			View v = view().getChildAt(i);
			if (v instanceof Button && label.equals(((Button) v).getText().toString()))
				return (Button) v;
		}
		// Thrown when no child button has the label, so a missing button fails the test with its
		// name.
		throw new AssertionError("no button " + label);
	}

	void click(String label) {
		button(label).performClick();
		idle();
	}

	AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	void exchangeView() {
		open("c12");
		click("奖品");
		click("金牌兑换");
	}

	@Test
	public void opensFromTheMenuReportsFromAndLogsIn() {
		open("c03");
		// The first action the server records is the open report, carrying from and the user id.
		Map<String, String> report = server.actions.get(0);
		assertEquals("c03", report.get("cmdcode"));
		assertEquals("u1", report.get("uid"));
		assertTrue(view() instanceof UserView);
		assertEquals("欢迎您, 小明", text(0));
		assertTrue(Apis.MYSELF.loggedIn);

		// With the player offline the second opening's login fails, and the failure text replaces
		// the greeting.
		me.online = false;
		open("c12");
		assertEquals("c12", server.actions.get(1).get("cmdcode"));
		assertEquals("登录失败, 请稍候重试", text(0));
	}

	@Test
	public void ticketsAndPreviousWinners() {
		open("c12");
		click("奖品");
		assertTrue(view() instanceof PrizesView);
		assertEquals("第3期开奖时间: 12月20日", text(0));
		click("我的抽奖券");
		assertEquals("第3期我的抽奖券", shadowOf(dialog()).getTitle());
		assertTrue(message().contains("●金牌奖券 (1)\nG-001\n●标准奖券 (1)\nS-007"));
		// Confirming the ticket list opens the previous issue's winners: the server's issue is 3
		// and the title shows issue 2.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("第2期中奖名单", shadowOf(dialog()).getTitle());
		assertEquals("小红 G-100\n", message());

		// Two failures cover both the request and its one retry, so the call fails and shows a
		// toast.
		server.failNext = 2;
		click("我的抽奖券");
		assertEquals("暂没有奖券信息，敬请期待...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mailCards() {
		open("c12");
		click("奖品");
		click("邮乐卡详情");
		assertEquals("邮乐卡详情", shadowOf(dialog()).getTitle());
		assertTrue(message().startsWith("开奖时间: 12月20日\n\nYL-9  50元\n"));
		assertTrue(message().contains("凭卡号和密码支付\n\n邮乐热卖商品: \n 1. 耳机\n"));

		server.failNext = 2;
		click("邮乐卡详情");
		assertEquals("暂没有邮乐卡信息，请稍候重试...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void prizeInfoOpensTheExchangeOrAsksForMembership() {
		exchangeView();
		assertTrue(view() instanceof ULEExchangeView);
		assertEquals("邮乐卡号:8800123", text(0));

		// With no card number on the server, the exchange button shows the membership message and
		// stays on PrizesView.
		me.cardNumber = "";
		hall.get().onBackPressed();
		click("金牌兑换");
		assertTrue(view() instanceof PrizesView);
		assertEquals("您尚未成为我们的会员, 请先激活游戏或充值tom豆!", message());
	}

	@Test
	public void exchangeChecksThenExchanges() {
		exchangeView();
		EditText input = (EditText) view().getChildAt(3);
		// Refused in order: not a number, below the minimum of 10, and more than the player's 100
		// gold; none of them reaches the server's exchanges.
		String[][] refused = { { "1a", "金牌数只能为数字!" }, { "5", "您可输入的最小金牌数为10!" },
				{ "101", "对不起，您的金牌不足，请重新输入!" } };
		for (String[] r : refused) {
			input.setText(r[0]);
			click("兑换");
			assertEquals("金牌兑换失败", shadowOf(dialog()).getTitle());
			assertEquals(r[1], message());
		}
		assertTrue(server.exchanges.isEmpty());

		// Exchanging 30 gold raises the card balance from 5 to 8 and leaves 70 gold, both on
		// screen and on the server, and clears the input.
		input.setText("30");
		click("兑换");
		assertEquals("金牌兑换成功", shadowOf(dialog()).getTitle());
		assertEquals("邮乐卡余额:8元", text(1));
		assertEquals("剩余金牌数:70", text(2));
		assertEquals(70, ULEExchangeView.getGoldCount((ULEExchangeView) view()));
		assertEquals("", input.getText().toString());
		assertEquals(70, me.gold);
		assertEquals(8, me.cardBalance);
	}

	@Test
	public void passwordRecoveryCountsDownAndTellsAFailure() {
		exchangeView();
		Button recover = button("找回密码");
		recover.performClick();
		idle();
		// Clicking starts a 60-second countdown with the button disabled, and the server stores a
		// message naming the card.
		assertEquals("60秒后可重新找回", recover.getText().toString());
		assertFalse(recover.isEnabled());
		assertTrue(me.messages.get(0).contains("8800123"));
		// idleFor advances the looper clock: after 59 seconds one second remains, and one more
		// restores the label and enables the button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("1秒后可重新找回", recover.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("找回密码", recover.getText().toString());
		assertTrue(recover.isEnabled());

		// The server's card no longer matches the 8800123 the view holds, so the next recovery
		// fails with a toast.
		me.cardNumber = "8800999";
		recover.performClick();
		idle();
		assertEquals("找回密码失败, 请稍候重试!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareGoesIn70CharacterSms() throws Exception {
		open("c12");
		// 150 letters cycling a to z, so the SMS splits into 70-character parts, 70 + 70 + 10.
		StringBuilder content = new StringBuilder();
		for (int i = 0; i < 150; i++)
			content.append((char) ('a' + i % 26));
		new ShareController(view()).share(content.toString(), "10086");
		// Polls for up to 5 seconds without running the looper, since the share report reaches the
		// server off the main thread; the fourth action is that report.
		for (int i = 0; i < 100 && server.actions.size() < 4; i++)
			Thread.sleep(50);
		assertEquals(4, server.actions.size());
		assertEquals("10086," + content, server.actions.get(3).get("cmdinfo"));
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The last part sent is the 10 characters from index 140.
		assertEquals(content.substring(140), sms.getText());
		// Sending the part's sent intent with RESULT_OK makes the hall show its success toast.
		sms.getSentIntent().send(Activity.RESULT_OK);
		idle();
		assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backGoesThroughTheViewsToTheGame() {
		exchangeView();
		// Back steps from the exchange view to the prizes view, then the user view, and then
		// finishes the activity; destroying it sets isFinish.
		hall.get().onBackPressed();
		assertTrue(view() instanceof PrizesView);
		hall.get().onBackPressed();
		assertTrue(view() instanceof UserView);
		hall.get().onBackPressed();
		assertTrue(hall.get().isFinishing());
		hall.destroy();
		assertTrue(RendaBex.isFinish);
	}
}
