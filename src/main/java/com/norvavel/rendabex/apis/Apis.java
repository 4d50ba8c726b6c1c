package com.norvavel.rendabex.apis;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.utils.HttpExecutor;
import com.rendabex.sdk.ApiRequest;
import com.rendabex.sdk.XmlRequestTask;
import com.rendabex.sdk.XmlResponse;

import java.util.Properties;

/**
 * The game hall's entry point: the game's settings, the user and the game server's services.
 */
public class Apis {

	/** The user's login id on the game server, set from its replies. */
	public static String OPEN_ID = "";
	/** The user of this device. */
	public static User MYSELF = new User();
	/** The game server's address ("tompkgameserver" in tompkgame.properties); "" keeps SystemConst's. */
	public static String server;

	private static Apis instance;

	public Context _context;
	public int freeCount;
	public String cpId = "";
	public String gameId = "";
	public String channelId = "";
	public String version = "";
	RendaBexListener gameListener;
	private final GameHallServiceImpl gamehallService = new GameHallServiceImpl();
	private final User.Service userService = new User.Service();

	public static synchronized Apis getInstance() {
		if (instance == null) {
			instance = new Apis();
		}
		return instance;
	}

	/** Keeps the game's settings and makes this device's user known to the game server. */
	public void init(Activity activity, int freeCount, String cpId, String gameId, String channelId, String version) {
		this._context = activity;
		this.freeCount = freeCount;
		this.cpId = cpId;
		this.gameId = gameId;
		this.channelId = channelId;
		this.version = version;
		String account = null;
		try {
			account = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (SecurityException e) {
			// the IMSI is for privileged apps only since Android 10: the device's user is then ""
		}
		MYSELF.account = account == null ? "" : account;
		XmlResponse reply = call(new XmlResponse("init", "account", MYSELF.account, "cpid", cpId, "gameid", gameId,
				"channelid", channelId, "version", version, "freecount", freeCount));
		if (reply.isSucceed()) {
			MYSELF.read(reply);
		}
	}

	public Context getContext() {
		return _context;
	}

	public void setGameListener(RendaBexListener listener) {
		this.gameListener = listener;
	}

	public GameHallServiceImpl getGamehallService() {
		return gamehallService;
	}

	public User.Service getUserService() {
		return userService;
	}

	/** The game server's greeting for the user, or the default name when it can't be had. */
	public static String getGreet(Activity activity) {
		XmlResponse reply = call(new XmlResponse("greet", "gameid", getInstance().gameId));
		return reply.isSucceed() ? reply.text("greet") : SystemConst.DEFAULT_USERNAME;
	}

	/** url on the game server that the settings name, if they name one. */
	public static String url(Context context, String url) {
		if (server == null) {
			Properties properties = new Properties();
			try {
				properties.load(context.getAssets().open("tompkgame.properties"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			server = properties.getProperty("tompkgameserver", "");
		}
		if (server.length() == 0) {
			return url;
		}
		return server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
	}

	/** Sends the request to the game server and waits for its reply (a failed one stays unread). */
	public static <T extends ApiRequest> T call(T request) {
		Context context = getInstance()._context;
		try {
			new XmlRequestTask(HttpExecutor.getInstance()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context,
					url(context, SystemConst.URL), request).get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	// payments
	public interface DialogClickListener {
		void onClick();
	}

	public static final String ACT_HAS_YX_JD_PAY = "act_has_yx_jd_pay";
	public static final String ACT_HAS_DX_JD_PAY = "act_has_dx_jd_pay";
	public static int cursms;
	public static int smscount;
	public static boolean issuccess;
	public static OnPayFinish onPayFinish;
	public static Handler handlerapi;
	public static int smsdialogtype;
	public static BroadcastReceiver sendMessage1;
	public static boolean isCmccMmInitSdk;
	public static com.norvavel.rendabex.operatorPay.IAPListener iapListener;

	public static void payUI(Activity activity, int price, String title, String tip, OnPayFinish finish, int smsid) {
	}

	public static String getBillingType(Context context, String type) {
		return "";
	}

	public static void CmccMMInitSdk(Context context) {
	}

	public static void CMCCInitSdk(Activity activity) {
	}

	public static void aiGameInitSdk(Context context) {
	}
}
