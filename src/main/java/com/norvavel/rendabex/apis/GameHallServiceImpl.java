/*
 * The game hall's server calls. Most wrap a typed request in Apis.call, which blocks until the
 * reply and returns the same object, answered or not. The start variants go through start instead:
 * an asynchronous XmlRequestTask whose onPostExecute calls the given callbacks and hands the game
 * listener a CpInvokeOnGameEnd for the reply's roundid; some first store awaken texts with
 * keepAwaken. sendPaySms sends premium texts and leaves its batch state in static fields of Apis
 * for Apis.paySmsSentReceiver to count. The message box is one instance, also used by PushService.
 */
package com.norvavel.rendabex.apis;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.telephony.SmsManager;

import com.norvavel.rendabex.apis.cmds.GetPrizeInfo;
import com.norvavel.rendabex.apis.cmds.PreCheck;
import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.model.Game;
import com.norvavel.rendabex.model.MessageBox;
import com.norvavel.rendabex.operatorPay.PayExecutor;
import com.norvavel.rendabex.utils.HttpExecutor;
import com.rendabex.sdk.ActivationCallback;
import com.rendabex.sdk.BeanInfo;
import com.rendabex.sdk.ChallengeListResult;
import com.rendabex.sdk.ExchangeRecord;
import com.rendabex.sdk.ExchangeResult;
import com.rendabex.sdk.FriendListResult;
import com.rendabex.sdk.GameDetailResult;
import com.rendabex.sdk.MailCardInfo;
import com.rendabex.sdk.MessageListResult;
import com.rendabex.sdk.PayFailureCallback;
import com.rendabex.sdk.PaySuccessCallback;
import com.rendabex.sdk.PrizeInfoResponse;
import com.rendabex.sdk.PrizeListResult;
import com.rendabex.sdk.PropListResult;
import com.rendabex.sdk.RankingListResult;
import com.rendabex.sdk.TicketListResult;
import com.rendabex.sdk.UserProfile;
import com.rendabex.sdk.XmlRequestTask;
import com.rendabex.sdk.XmlResponse;

import java.util.List;

/**
 * The game hall's calls: each sends its request to the game server and returns what it answers.
 */
public class GameHallServiceImpl implements GameHallService {

	/**
	 * Created once and never replaced; getMessageBox adds to it on each call.
	 */
	private final MessageBox messageBox = new MessageBox();

	public void startGame(Activity activity, String gameId, int level, int roundScore, String userName,
			PaySuccessCallback psc, PayFailureCallback pfc, boolean wantOrder) {
		// single is false, so a failed reply goes only to pfc and the game listener is not told.
		start(activity, new XmlResponse("startgame", "gameid", gameId, "level", level, "roundscore", roundScore,
				"username", userName, "wantorder", wantOrder), psc, pfc, null, false);
	}

	public void startGameWithDetails(Activity activity, String gameId, int level, int roundScore, String userName,
			PaySuccessCallback psc, PayFailureCallback pfc, boolean wantOrder, String gameName, String awakenTitle,
			String awakenDescription, String from) {
		// The round is passed as null, so a round stored earlier stays.
		keepAwaken(activity, awakenTitle, awakenDescription, null);
		start(activity, new XmlResponse("startgame", "gameid", gameId, "level", level, "roundscore", roundScore,
				"username", userName, "wantorder", wantOrder, "gamename", gameName, "from", from), psc, pfc, null, false);
	}

	public void startGameWithTitle(Activity activity, String gameId, int level, int roundScore, String userName,
			PaySuccessCallback psc, PayFailureCallback pfc, boolean wantOrder, String awakenTitle,
			String awakenDescription, int round) {
		// After storing the awaken texts this sends the plain startgame request, without gamename
		// or from.
		keepAwaken(activity, awakenTitle, awakenDescription, round);
		startGame(activity, gameId, level, roundScore, userName, psc, pfc, wantOrder);
	}

	public void startGameWithRound(Activity activity, String gameId, int level, int basicBean, String userName,
			PaySuccessCallback psc, PayFailureCallback pfc, boolean wantOrder, int round) {
		keepAwaken(activity, null, null, round);
		// basicBean is sent as the roundscore field.
		startGame(activity, gameId, level, basicBean, userName, psc, pfc, wantOrder);
	}

	public boolean isAvailable(String callerPackage) {
		// False both when the server refuses and when the request fails.
		return Apis.call(new XmlResponse("isavailable", "package", callerPackage)).isSucceed();
	}

	public void startChallenge(Activity activity, String gameId, List<String> peers, ActivationCallback call,
			String userName, PreCheck prechallenge) {
		// Comma-joins the peers: ["a", "b", "c"] gives "a,b,c", and an empty list gives "".
		StringBuilder list = new StringBuilder();
		for (String peer : peers) {
			list.append(list.length() == 0 ? "" : ",").append(peer);
		}
		// Only call is given, so a failed reply reaches no callback at all.
		start(activity, new XmlResponse("startchallenge", "gameid", gameId, "peers", list, "username", userName,
				"checkid", prechallenge.text("checkid")), null, null, call, false);
	}

	public void startBattle(Activity activity, BattleInfo info, String userName, PreCheck prechallenge) {
		start(activity, new XmlResponse("startbattle", "battleid", info.battleId, "username", userName, "checkid",
				prechallenge.text("checkid")), null, null, null, false);
	}

	public UserProfile getUserProfile() {
		return Apis.call(new UserProfile("userprofile"));
	}

	public String getSessionId() {
		return Apis.call(new XmlResponse("sessionid")).text("sessionid");
	}

	public GameDetailResult getGameDetail(String gameId, String imsi, int startPos, int length) {
		return Apis.call(new GameDetailResult("gamedetail", "gameid", gameId, "imsi", imsi, "start", startPos,
				"length", length));
	}

	public BeanInfo getBeanInfo(String imsi) {
		return Apis.call(new BeanInfo("beaninfo", "imsi", imsi));
	}

	public Game getCurrentGame() {
		return Apis.call(new Game("currentgame", "gameid", Apis.getInstance().gameId));
	}

	public PreCheck preCheckChallenge(int round, int score) {
		return Apis.call(new PreCheck("precheck", "round", round, "score", score));
	}

	public ChallengeListResult getChallengeList(int start, int length) {
		return Apis.call(new ChallengeListResult("challengelist", "start", start, "length", length));
	}

	public MessageListResult getMessageList() {
		return Apis.call(new MessageListResult("messagelist"));
	}

	public RankingListResult getRankingList(int start, String sortType) {
		return Apis.call(new RankingListResult("rankinglist", "gameid", Apis.getInstance().gameId, "start", start,
				"sorttype", sortType));
	}

	public PrizeListResult getPrizeList() {
		return Apis.call(new PrizeListResult("prizelist"));
	}

	public PropListResult getPropList(int start) {
		return Apis.call(new PropListResult("proplist", "start", start));
	}

	public FriendListResult getFriendList() {
		return Apis.call(new FriendListResult("friendlist"));
	}

	public PrizeInfoResponse getRoomInfo(String roomId) {
		return Apis.call(new PrizeInfoResponse("roominfo", "roomid", roomId));
	}

	public GetPrizeInfo getPrizeInfo(String code) {
		return Apis.call(new GetPrizeInfo("prizeinfo", "code", code));
	}

	public ExchangeResult getBattleStatus(String battleId, int payment) {
		return Apis.call(new ExchangeResult("battlestatus", "battleid", battleId, "payment", payment));
	}

	public BattleInfo getBattleInfo(String battleId) {
		// Built by hand from a plain reply; the fields are filled whether or not the call
		// succeeded.
		XmlResponse reply = Apis.call(new XmlResponse("battleinfo", "battleid", battleId));
		BattleInfo info = new BattleInfo();
		info.battleId = battleId;
		info.battleState = reply.text("battlestate");
		info.round = reply.number("round");
		info.opponentName = reply.text("opponentname");
		info.opponentUid = reply.text("opponentuid");
		info.score = reply.number("score");
		return info;
	}

	/** The message box, with the messages the server holds for the user added. */
	public MessageBox getMessageBox() {
		MessageListResult reply = getMessageList();
		// Joined with "|": messages "a" and "b" become "a|b", the form addFromString is given
		// here.
		StringBuilder messages = new StringBuilder();
		for (String message : reply.list("message")) {
			messages.append(messages.length() == 0 ? "" : "|").append(message);
		}
		// Runs on every call, so the server's current messages are passed to the box again each
		// time.
		messageBox.addFromString(messages.toString());
		return messageBox;
	}

	/** Tells the server, then starts the game whatever it answers: a single game needs no server. */
	public void startSingleGame(Activity activity) {
		// single true makes start treat a failed reply like a success.
		start(activity, new XmlResponse("startgame", "gameid", Apis.getInstance().gameId, "mode", "single"), null,
				null, null, true);
	}

	public ExchangeRecord getExchangeResult(String page, String page_size, String type) {
		return Apis.call(new ExchangeRecord("exchangerecord", "page", page, "pagesize", page_size, "type", type));
	}

	public PrizeInfoResponse queryPrizeInfo(String userId) {
		return Apis.call(new PrizeInfoResponse("queryprizeinfo", "userid", userId));
	}

	public TicketListResult getTicketList() {
		return Apis.call(new TicketListResult("ticketlist"));
	}

	public MailCardInfo getMailCardInfo() {
		return Apis.call(new MailCardInfo("mailcardinfo"));
	}

	public ExchangeResult exchangeGold(String cardNumber, int gold) {
		return Apis.call(new ExchangeResult("exchangegold", "cardnumber", cardNumber, "gold", gold));
	}

	public Boolean recoverPassword(String cardNumber) {
		// True only for a successful reply.
		return Apis.call(new XmlResponse("recoverpassword", "cardnumber", cardNumber)).isSucceed();
	}

	/**
	 * Sends a start request; once answered, a success goes to the callbacks and the game listener
	 * gets the round, a failure to pfc. A single game starts either way.
	 */
	private void start(Activity activity, final XmlResponse request, final PaySuccessCallback psc,
			final PayFailureCallback pfc, final ActivationCallback call, final boolean single) {
		// The request runs on the thread pool; onPostExecute runs on the main thread, where the
		// callbacks may touch views.
		new XmlRequestTask(HttpExecutor.getInstance()) {
			@Override
			protected void onPostExecute(Object result) {
				// A single game falls through here even on failure.
				if (!request.isSucceed() && !single) {
					if (pfc != null) {
						pfc.onFailure();
					}
					return;
				}
				// The order is psc, then call, then the game listener.
				if (psc != null) {
					psc.onSuccess();
				}
				if (call != null) {
					call.onActivated();
				}
				if (Apis.getInstance().gameListener != null) {
					// For a single game whose request failed, roundid is read from the failed
					// reply.
					Apis.getInstance().gameListener.onStartGame(new CpInvokeOnGameEnd(request.text("roundid")));
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity, Apis.url(activity, SystemConst.URL), request);
	}

	/** Keeps the awaken title, text and round given (null: not given) where AwakenGameService reads them. */
	private void keepAwaken(Context context, String title, String text, Integer round) {
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences.Editor editor = context.getSharedPreferences(AwakenGameService.AWAKEN_GAME, 0).edit();
		if (title != null) {
			editor.putString(AwakenGameService.AWAKEN_GAME_TITEL, title);
		}
		if (text != null) {
			editor.putString(AwakenGameService.AWAKEN_GAME_STRING, text);
		}
		if (round != null) {
			editor.putString(AwakenGameService.AWAKEN_GAME_ROUND, round + "");
		}
		// commit writes at once; fields passed as null keep their stored values.
		editor.commit();
	}

	// payments
	public static String PAY_daoju_SMS_COUNT = "pay_daoju_sms_count";
	public static String PAY_daoju_Date = "pay_daoju_date";
	public static String ipageId = "";
	public static String addressandmessage = "";
	public static Dialog dialog;
	static final String ACTION_PAY_SMS_SENT = "com.norvavel.rendabex.PAY_SMS_SENT";

	/**
	 * Sends count texts (the code of type, then payConfig's payMsg) to payConfig's payPort. Apis.paySmsSentReceiver
	 * counts their sent results and hands the batch's outcome to psc, or to pfc (when none, to the OnPayFinish
	 * that Apis.payUI set).
	 */
	public void sendPaySms(Activity activity, String msg, int type, int count, String pageId, final PaySuccessCallback psc,
			final PayFailureCallback pfc, boolean showDialog) {
		// Port and message body come from payConfig through PayExecutor.
		String port = PayExecutor.readConfigValue(activity, SystemConst.PREF_PAY_PORT);
		String text = SystemConst.getSmsCode(type) + PayExecutor.readConfigValue(activity, SystemConst.PREF_PAY_MSG);
		// Static, so they outlive this call for code that reads them after the texts go out.
		ipageId = pageId;
		addressandmessage = port + "," + text;
		// The previous listener is captured before it is replaced, so a failure with no pfc still
		// reaches the OnPayFinish that payUI set.
		final OnPayFinish payer = Apis.onPayFinish;
		Apis.onPayFinish = new OnPayFinish() {
			@Override
			public void onPayFinish(boolean isSuccess) {
				if (isSuccess) {
					// psc must not be null: a success calls it without a check.
					psc.onSuccess();
				} else if (pfc != null) {
					pfc.onFailure();
				} else if (payer != null) {
					payer.onPayFinish(false);
				}
			}
		};
		// Reset before sending so the receiver counts only this batch: cursms counts results,
		// smscount the texts expected, e.g. 3 for a 3-yuan prop.
		Apis.cursms = 0;
		Apis.issuccess = false;
		Apis.smscount = count;
		Apis.smsdialogtype = showDialog ? 1 : 0;
		// Bound to the main looper so work posted from the receiver runs on the main thread.
		Apis.handlerapi = new Handler(activity.getMainLooper());
		IntentFilter filter = new IntentFilter(ACTION_PAY_SMS_SENT);
		// As in RendaBex, the flag overload is used from API 33 and keeps the receiver to this
		// app's broadcasts.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(Apis.paySmsSentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(Apis.paySmsSentReceiver, filter);
		}
		if (showDialog) {
			// Kept in a static field so it can be dismissed once the batch ends.
			dialog = ProgressDialog.show(activity, null, msg);
		}
		// setPackage makes the broadcast explicit to this app; FLAG_IMMUTABLE is required for
		// PendingIntents on recent Android versions.
		Intent sent = new Intent(ACTION_PAY_SMS_SENT).setPackage(activity.getPackageName());
		// The same PendingIntent serves every text, so results arrive as identical broadcasts that
		// can only be counted, not told apart.
		PendingIntent sentIntent = PendingIntent.getBroadcast(activity, 0, sent, PendingIntent.FLAG_IMMUTABLE);
		SmsManager sms = SmsManager.getDefault();
		// Sends count identical texts; count 3 sends 3, each firing sentIntent once its send
		// result is known.
		for (int i = 0; i < count; i++) {
			sms.sendTextMessage(port, null, text, sentIntent, null);
		}
	}
}
