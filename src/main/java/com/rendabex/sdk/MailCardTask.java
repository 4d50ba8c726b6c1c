package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

/**
 * Fetches the mail card info. It takes no user input.
 */
public class MailCardTask implements AbsView.Task<MailCardInfo>{
	
	final  PrizesView prizesView ;
	
	public MailCardTask(PrizesView prizesView){
		this.prizesView = prizesView;
	}
	
	@Override
	public MailCardInfo doInBackground() {
		
		return Apis.getInstance().getGamehallService().getMailCardInfo();
	}

}
