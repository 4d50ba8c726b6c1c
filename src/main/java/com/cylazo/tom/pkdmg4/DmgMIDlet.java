/*
 * Starts the game on first construction. It makes itself the single instance, shows a DmgCanvas,
 * sets up the game SDK from tompkgame.properties and starts a single game. The SDK listener stores
 * a CpInvokeOnGameEnd callback and switches the canvas into play, and submitScore later hands the
 * score back through that callback. Toasts and purchase dialogs run on short-lived threads that
 * each prepare their own Looper, post one message to a Handler bound to it and enter the loop. The
 * sms purchase flow uses cskd as a one-at-a-time guard that the payment callback clears, and it
 * pauses the canvas until that callback resumes it.
 */
package com.cylazo.tom.pkdmg4;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;
import com.norvavel.rendabex.apis.OnPayFinish;
import com.norvavel.rendabex.apis.RendaBexListener;
import com.norvavel.pkgamepayment.TomPaymentStartup;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DmgMIDlet extends MIDlet {
	/**
	 * Set only by the first constructor, and used by the static and callback code to reach the
	 * canvas and the payment guard.
	 */
	public static DmgMIDlet instance = null;
	Display display = null;
	DmgCanvas canvas = null;
	/**
	 * The arena label, which initPK replaces with the label plus the SDK greeting.
	 */
	String jjcString = "竞技场";

	public LinearLayout welcomeLayout;
	// 1 while a payment dialog is open
	public int cskd = 0;

	/**
	 * Only the first construction does any work. A later one leaves instance unchanged and its own
	 * display and canvas null. The canvas must be current before initPK, because the listener that
	 * initPK registers calls canvas.goGame.
	 */
	public DmgMIDlet() {
		if (instance == null) {
			Display.sleepSize = 20;
			instance = this;

			display = Display.getDisplay(this);
			canvas = new DmgCanvas();
			display.setCurrent(canvas);

			// initPK runs before startMyGame so the game listener is in place before the game hall
			// is asked to start a game.
			initPK();
			startMyGame();
		}

	}

	@Override
	public void startApp() {

	}

	@Override
	public void pauseApp() {
		// The sms flow pauses the canvas through this same hideNotify call while a payment dialog
		// is open.
		canvas.hideNotify();
	}

	@Override
	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	/**
	 * Goes through the stored instance, so it needs instance to be non-null and fails with a
	 * NullPointerException once quitApp has cleared it.
	 */
	static void exitApp() {
		instance.destroyApp(false);
		instance.notifyDestroyed();
	}

	/**
	 * After this call, the code that dereferences instance (exitApp, and the canvas calls in sms
	 * and its callbacks) needs a new instance to be constructed.
	 */
	public void quitApp() {
		instance.destroyApp(false);
		instance = null;
		canvas = null;
	}

	public static final boolean isEmulator() {
		boolean rtn = false;
		if (false == rtn) {
			try {
				rtn = (Class.forName(new String(new byte[] {})) != null);
			} catch (ClassNotFoundException localClassNotFoundException) {
				rtn = false;
			}
		}
		if (false == rtn) {
			try {
				rtn = (Class.forName(new String(new byte[] {})) != null);
			} catch (ClassNotFoundException localClassNotFoundException) {
				rtn = false;
			}

		}
		if (false == rtn) {
			if (Runtime.getRuntime().totalMemory() == 8000000L)
				rtn = true;
			else
				rtn = false;
		}

		return rtn;
	}

	/**
	 * If the asset cannot be opened, the exception is only printed. The empty Properties then
	 * makes every value below fall back to its default, for example a free count of 0, game id "1"
	 * and version "3".
	 */
	private void initPKSDK() {
		Properties properties = new Properties();
		try {
			InputStream inputStream = MeteoroidActivity.instance.getAssets().open("tompkgame.properties");
			properties.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Integer.parseInt throws NumberFormatException if tompkgamefreecount is present but is
		// not a whole number.
		int freeCount = Integer.parseInt(properties.getProperty("tompkgamefreecount", "0"));
		String cpId = properties.getProperty("tompkgamecpid", "00");
		String gameId = properties.getProperty("tompkgamegameid", "1");
		String channelId = properties.getProperty("tompkgamechannelid", "00");
		String version = properties.getProperty("tompkgameversion", "3");

		Apis.getInstance().init(MeteoroidActivity.instance, freeCount, cpId, gameId, channelId, version);

		final IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		intentFilter.setPriority(10000);
	}

	int fen2;
	Handler handler;

	/**
	 * The score goes into the field fen2 so the anonymous thread can read it. That thread handles
	 * exactly one message: it forwards the score through invoke if a game-start callback was
	 * received, or drops it otherwise, then quits its looper so the thread ends.
	 */
	public void submitScore(int fen) {
		fen2 = fen;
		handler = null;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();

				// This local handler shadows the field, so the field is only ever set to null
				// here.
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (invoke != null) {
							invoke.submitScore(MeteoroidActivity.instance, fen2, "");
						}
						// Quitting the looper makes Looper.loop return, which lets the worker
						// thread finish.
						Looper.myLooper().quit();
					}
				};

				handler.sendEmptyMessage(0);
				Looper.loop();
			}
		}).start();
	}

	public void startMyGame() {
		// Asks the SDK game hall to start a single-player game against the host activity.
		Apis.getInstance().getGamehallService().startSingleGame(MeteoroidActivity.instance);
	}

	CpInvokeOnGameEnd invoke;

	public void initPK() {
		initPKSDK();
		jjcString = "竞技场：" + Apis.getGreet(MeteoroidActivity.instance);

		// onStartGame is the only place invoke is assigned, so submitScore forwards nothing until
		// the SDK has started a game.
		Apis.getInstance().setGameListener(new RendaBexListener() {

			@Override
			public void onStartGame(CpInvokeOnGameEnd invoke) {
				// The qualified DmgMIDlet.this is needed because the parameter has the same name
				// as the field.
				DmgMIDlet.this.invoke = invoke;
				canvas.goGame();
			}

		});

		TomPaymentStartup.startUpNotify(MeteoroidActivity.instance);
	}

	/**
	 * Shows a long toast saying the network could not be reached and the score upload failed.
	 */
	public void showSB() {
		handler = null;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();

				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Toast.makeText(MeteoroidActivity.instance, "无法连接网络，上传积分失败。", Toast.LENGTH_LONG).show();

					}
				};

				handler.sendEmptyMessage(0);
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Shows a long toast saying the current score is 0 and cannot be uploaded.
	 */
	public void showSBSC() {
		handler = null;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();

				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Toast.makeText(MeteoroidActivity.instance, "您当前积分为0，无法上传。", Toast.LENGTH_LONG).show();
					}
				};

				handler.sendEmptyMessage(0);
				Looper.loop();
			}
		}).start();
	}

	/**
	 * These are static so the payment handler can read them. sms assigns them before its guard
	 * check, so a call that the guard rejects still overwrites them.
	 */
	public static String myTip;
	public static String myTitle;
	int smsid;

	/**
	 * Id 0 is the purchase that changes the DmgCanvas aim fields, and ids 1 to 5 each set
	 * DmgCanvas.shop_props to that id. Any other id sets cskd to 1 but starts no dialog, so no
	 * callback clears the guard or resumes the canvas.
	 */
	public void sms(int id, String title, String tip) {
		myTitle = title;
		myTip = tip;
		smsid = id;
		handler = null;

		// The canvas is paused before the guard is checked, so a rejected second call pauses it
		// too.
		instance.canvas.hideNotify();

		// While one payment dialog is open, any further request is ignored until that dialog's
		// callback resets cskd to 0.
		if (cskd == 1) {
			return;
		} else
			cskd = 1;

		switch (id) {
		case 0:
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();

					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							// Case 0 passes 6 to payUI, where cases 1 to 5 pass 2. Every case
							// passes the id stored in smsid.
							Apis.payUI(MeteoroidActivity.instance,  6, myTitle, myTip, new OnPayFinish() {

								@Override
								public void onPayFinish(boolean isSuccess) {
									// The guard is cleared first, whatever the result, so the next
									// purchase can open.
									cskd = 0;
									// A successful payment sets player_aim_k to 1, clears the a
									// and b aims and is_shiwank, then persists the result with
									// saveRMS_K.
									if (isSuccess) {
										Toast.makeText(MeteoroidActivity.instance, "", Toast.LENGTH_LONG).show();
										DmgCanvas.player_aim_k = 1;
										DmgCanvas.player_aim_a = 0;
										DmgCanvas.player_aim_b = 0;
										DmgCanvas.is_shiwank = false;
										DmgCanvas.saveRMS_K();
									} else {
										// A failed payment sets both the a and b aims to 1 only
										// when is_shiwank is still set, and nothing is saved here.
										if (DmgCanvas.is_shiwank) {
											DmgCanvas.player_aim_b = 1;
											DmgCanvas.player_aim_a = 1;
										}
									}
									// Resumes the canvas that sms paused, on success and failure
									// alike.
									instance.canvas.showNotify();
								}
							}, smsid);
						}

					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;

					notifyAll();
				}

			}).start();

			break;
		case 1:
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();

					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							// Cases 1 to 5 differ only in the shop_props value set on success,
							// which equals the id. For example, a successful sms(3, ...) leaves
							// shop_props at 3. Unlike case 0, none of them save anything here.
							Apis.payUI(MeteoroidActivity.instance,  2, myTitle, myTip, new OnPayFinish() {

								@Override
								public void onPayFinish(boolean isSuccess) {
									cskd = 0;
									if (isSuccess) {
										Toast.makeText(MeteoroidActivity.instance,
												 "", Toast.LENGTH_LONG).show();
										DmgCanvas.shop_props = 1;
									}
									instance.canvas.showNotify();
								}
							}, smsid);
						}

					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;

					notifyAll();
				}

			}).start();

			break;
		case 2:
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();

					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							Apis.payUI(MeteoroidActivity.instance,  2, myTitle, myTip, new OnPayFinish() {

								@Override
								public void onPayFinish(boolean isSuccess) {
									cskd = 0;
									if (isSuccess) {
										Toast.makeText(MeteoroidActivity.instance,
												 "", Toast.LENGTH_LONG).show();
										DmgCanvas.shop_props = 2;
									}
									instance.canvas.showNotify();
								}
							}, smsid);
						}

					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;

					notifyAll();
				}

			}).start();

			break;
		case 3:
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();

					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							Apis.payUI(MeteoroidActivity.instance,  2, myTitle, myTip, new OnPayFinish() {

								@Override
								public void onPayFinish(boolean isSuccess) {
									cskd = 0;
									if (isSuccess) {
										Toast.makeText(MeteoroidActivity.instance,
												 "", Toast.LENGTH_LONG).show();
										DmgCanvas.shop_props = 3;
									}
									instance.canvas.showNotify();
								}
							}, smsid);
						}

					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;

					notifyAll();
				}

			}).start();

			break;
		case 4:
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();

					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							Apis.payUI(MeteoroidActivity.instance,  2, myTitle, myTip, new OnPayFinish() {

								@Override
								public void onPayFinish(boolean isSuccess) {
									cskd = 0;
									if (isSuccess) {
										Toast.makeText(MeteoroidActivity.instance,
												 "", Toast.LENGTH_LONG).show();
										DmgCanvas.shop_props = 4;
									}
									instance.canvas.showNotify();
								}
							}, smsid);
						}

					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;

					notifyAll();
				}

			}).start();

			break;
		case 5:
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();

					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							Apis.payUI(MeteoroidActivity.instance,  2, myTitle, myTip, new OnPayFinish() {

								@Override
								public void onPayFinish(boolean isSuccess) {
									cskd = 0;
									if (isSuccess) {
										Toast.makeText(MeteoroidActivity.instance,
												"", Toast.LENGTH_LONG).show();
										DmgCanvas.shop_props = 5;
									}
									instance.canvas.showNotify();
								}
							}, smsid);
						}

					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;

					notifyAll();
				}

			}).start();

			break;
		}

	}
}
