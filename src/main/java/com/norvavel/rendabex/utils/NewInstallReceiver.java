package com.norvavel.rendabex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.model.ClientUserGameAction;
import com.rendabex.sdk.ActionRunnable;

/**
 * On a package being added, reports the install to the game server (action "3").
 */
public class NewInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// ActionRunnable reports with the game's context; without the game, with this app's.
		if (Apis.getInstance().getContext() == null) {
			Apis.getInstance()._context = context.getApplicationContext();
		}
		String packageName = intent.getData().getSchemeSpecificPart();
		ClientUserGameAction action = new ClientUserGameAction(context, "3", null, SystemConst.VERSION, null, null, SystemConst.VIEW_ID_NONE, packageName);
		new Thread(new ActionRunnable(this, action)).start();
	}
}
