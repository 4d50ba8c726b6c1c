package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.ClientUserGameAction;
import com.norvavel.rendabex.utils.NewInstallReceiver;

/**
 * Sends one ClientUserGameAction through ActionSender with the Apis context; run does not use
 * receiver.
 */
public class ActionRunnable implements Runnable {

	final NewInstallReceiver receiver;
	private final ClientUserGameAction action;
	
	public ActionRunnable(NewInstallReceiver receiver,ClientUserGameAction action) {
		this.receiver = receiver;
		this.action = action;
	}

	@Override
	public void run() {
		
		 (new ActionSender (Apis.getInstance().getContext(),action)).send();
	}

}
