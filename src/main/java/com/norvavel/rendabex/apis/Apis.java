package com.norvavel.rendabex.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.operatorPay.IAPListener;
import com.norvavel.rendabex.operatorPay.PayExecutor;
import com.norvavel.rendabex.utils.HttpExecutor;
import com.rendabex.sdk.ActivationCallback;
import com.rendabex.sdk.AlertClickListener;
import com.rendabex.sdk.ApiRequest;
import com.rendabex.sdk.ChargeServiceImpl;
import com.rendabex.sdk.FailurePayCallback;
import com.rendabex.sdk.PayFailureCallback;
import com.rendabex.sdk.PayResultReceiver;
import com.rendabex.sdk.PaySuccessCallback;
import com.rendabex.sdk.SuccessPayCallback;
import com.rendabex.sdk.XmlRequestTask;
import com.rendabex.sdk.XmlResponse;

import java.util.Properties;

import mm.purchasesdk.Purchase;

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
	public static int cursms = 0;
	public static int smscount = 0;
	public static boolean issuccess = false;
	public static OnPayFinish onPayFinish;
	public static Handler handlerapi;
	public static int smsdialogtype = 0;
	public static BroadcastReceiver paySmsSentReceiver = new PayResultReceiver();
	public static IAPListener iapListener;
	public static boolean isCmccMmInitSdk = false;
	static Purchase purchase;
	static ChargeService chargeService;

	/** The billing type payConfig.xml gives for key ("0" when it gives none). */
	public static String getBillingType(Context context, String key) {
		String type = PayExecutor.readConfigValue(context, key);
		return type == null ? "0" : type;
	}

	public static void CmccMMInitSdk(Context context) {
		iapListener = new IAPListener(context);
		purchase = Purchase.getInstance();
		purchase.init(context, iapListener);
	}

	/** China Mobile's billing type "1" pays by premium SMS (sendPaySms), which needs nothing set up. */
	public static void CMCCInitSdk(Activity activity) {
	}

	/** The China Telecom SDK checks each fee when it is charged (SMS.checkFee); nothing is set up before. */
	public static void aiGameInitSdk(Context context) {
	}

	/** Shows the pay dialog; on confirm pays price (yuan) by the operator's way, else by premium SMS. */
	public static void payUI(final Activity activity, final int price, final String title, final String tip,
			final OnPayFinish finish, final int smsid) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(tip)
						.setPositiveButton("确定", null).setNegativeButton("取消", null).setCancelable(false).create();
				dialog.show();
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new AlertClickListener(new DialogClickListener() {
					@Override
					public void onClick() {
						dialog.dismiss();
						pay(activity, price, finish, smsid);
					}
				}));
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new AlertClickListener(new DialogClickListener() {
					@Override
					public void onClick() {
						dialog.dismiss();
						finish.onPayFinish(false);
					}
				}));
			}
		});
	}

	static void pay(Activity activity, int price, final OnPayFinish finish, int smsid) {
		PaySuccessCallback ok = new SuccessPayCallback(finish);
		PayFailureCallback fail = new FailurePayCallback(finish);
		String operator = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		PayExecutor executor = PayExecutor.create(activity);
		boolean started = false;
		if ((operator.equals("46000") || operator.equals("46002") || operator.equals("46007"))
				&& getBillingType(activity, ACT_HAS_YX_JD_PAY).equals("2") && isCmccMmInitSdk) {
			started = executor.payCmcc(price * 100, purchase, ok, fail);
		} else if (operator.equals("46003") && getBillingType(activity, ACT_HAS_DX_JD_PAY).equals("1")) {
			started = executor.payAiGame(price * 100, ok, fail);
		} else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
			started = executor.payUnicom(price * 100, ok, fail, executor);
		}
		if (started) {
			return;
		}
		if (smsid == 0) {
			onPayFinish = finish;
			// the full-version activation: one activation text, then its confirmation dialog
			if (chargeService == null) {
				chargeService = new ChargeServiceImpl(activity);
			}
			chargeService.startCharge(activity, ChargeService.TYPE_SINGLE_ACTIVATE, MYSELF, new ActivationCallback() {
				@Override
				public void onActivated() {
					finish.onPayFinish(true);
				}
			});
		} else {
			// props: one premium text per yuan
			getInstance().getGamehallService().sendPaySms(activity, "正在支付，请稍候...", SystemConst.SMS_PROPS, price,
					SystemConst.VIEW_ID_PK_PAY, ok, fail, true);
		}
	}
}
