package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;
import com.norvavel.rendabex.ui.ULEExchangeView;

/**
 * 获取邮乐账户信息回调
 * 无邮乐卡信息时提示先成为会员；获取成功则进入兑换界面，否则提示失败
 */
public class PrizeInfoCallback implements AbsView.Callback<PrizeInfo>{
	
	final PrizesView prizesView;
	
	public PrizeInfoCallback(PrizesView prizesView){
		this.prizesView = prizesView;
	}
	
	@Override
	public void onResult(PrizeInfo result) {
		// A missing or blank card number is checked before isSucceed. So even a failed query with
		// no card number shows the membership prompt, not the retry message.
		if(result == null || result.getCardNumber() == null || result.getCardNumber().trim().length()==0){
			 AlertDialog.Builder dialog = new AlertDialog.Builder(prizesView.context);
			 final AlertDialog alertDialog = dialog.create();
				alertDialog.setButton("继续", new ContinueClickListener(this));
				alertDialog.setTitle("金牌兑换失败");
				alertDialog.setMessage("您尚未成为我们的会员, 请先激活游戏或充值tom豆!");
				alertDialog.show();
		}else if(result.isSucceed() == true){
			// Opens the exchange view and passes the loaded PrizeInfo to it.
			prizesView.showView(ULEExchangeView.class,true,result);
		}else{
			prizesView.showMessage("很抱歉, 获取邮乐卡信息失败, 请重试!");
		}
	}

}
