package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

/**
 * 获取邮乐账户信息的线程
 */
public class PrizeInfoTask implements AbsView.Task<PrizeInfo>{
	
	/**
	 * Background part of loading the account info. It merges the current user with the prize query
	 * response.
	 */
	final PrizesView prizesView;
	
	public PrizeInfoTask(PrizesView prizesView){
		this.prizesView = prizesView;
	}

	@Override
	public PrizeInfo doInBackground() {
		// Assumes a current user is present. Its userId keys the query, and its name and id are
		// copied into the result.
		User user = Apis.getInstance().getUserService().getCurrentUser();
		PrizeInfoResponse response = Apis.getInstance().getGamehallService().queryPrizeInfo(user.userId);
		PrizeInfo prizeInfo = new PrizeInfo();
		prizeInfo.setCardBalance(response.cardBalance);
		prizeInfo.setCardNumber(response.cardNumber);
		prizeInfo.setUserName(user.userName);
		prizeInfo.setUserId(user.userId);
		prizeInfo.setMinGold(response.minGold);
		prizeInfo.setGoldCount(response.goldCount);
		// The success flag and error message are copied over so the callback can branch on them.
		prizeInfo.setSucceed(response.isSucceed());
		prizeInfo.setErrorMsg(response.getErrorMsg());
		
		return prizeInfo;
	}

}
