package com.norvavel.pkgamepayment;

import android.app.Activity;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.model.ClientCmd;
import com.rendabex.sdk.ActionSender;
import com.rendabex.sdk.BillingHandler;

public class TomPaymentStartup {

	/** Records the game's start on the game server and brings up the operator's billing. */
	public static void startUpNotify(Activity activity) {
		new ActionSender(activity, new ClientCmd(Apis.OPEN_ID, SystemConst.VIEW_ID_GAME_MAIN,
				SystemConst.FROM_START_GAME, Apis.getInstance().gameId, null)).report();
		new BillingHandler().sendEmptyMessage(0);
	}
}
