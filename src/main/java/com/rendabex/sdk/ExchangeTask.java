package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;

/**
 * Background part of the exchange. It sends the card number and the amount that was checked before
 * this task was created.
 */
class ExchangeTask implements AbsView.Task<ExchangeResult>{
	
	final ExchangeClickListener parent;
	private final PrizeInfo prizeInfo;
	private final int goldAmount;
	
	ExchangeTask(ExchangeClickListener parent,PrizeInfo prizeInfo,int goldAmount){
		this.parent = parent;
		this.prizeInfo = prizeInfo;
		this.goldAmount = goldAmount;
	}

	@Override
	public ExchangeResult doInBackground() {
		return Apis.getInstance().getGamehallService().exchangeGold(prizeInfo.getCardNumber(), goldAmount);
	}

}
