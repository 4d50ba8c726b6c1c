package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;

/**
 * Asks the service to recover the password for the card number in prizeInfo. The returned Boolean
 * is passed to the callback.
 */
class PasswordRecoverTask implements AbsView.Task<Boolean>{
	
	final PasswordRecoverClickListener parent ;
	private final PrizeInfo prizeInfo;
	
	PasswordRecoverTask(PasswordRecoverClickListener parent,PrizeInfo prizeInfo){
		this.parent = parent;
		this.prizeInfo = prizeInfo;
	}

	@Override
	public Boolean doInBackground() {
		return 	Apis.getInstance().getGamehallService().recoverPassword(prizeInfo.getCardNumber());
		
		
	}

}
