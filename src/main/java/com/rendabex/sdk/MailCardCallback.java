package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

public class MailCardCallback implements AbsView.Callback<MailCardInfo>{
	
	final PrizesView prizesView;
	
	public MailCardCallback(PrizesView prizesView){
		this.prizesView = prizesView;
	}

	@Override
	public void onResult(MailCardInfo mailCardInfo) {
		if(mailCardInfo.isSucceed()){
			
			// Hot goods are numbered from 1, for example " 1. A\n 2. B\n".
			String goods_str = "";
			int i =1;
			for (String good : mailCardInfo.hotGoods) {
				goods_str+=" "+(i++)+". "+good+"\n";
			}
			
			StringBuilder cards_str =new StringBuilder();
			cards_str.append("开奖时间: " + mailCardInfo.drawTime).append("\n\n");
			for (MailCardInfo.MailCardItem card : mailCardInfo.cards) {
				// Each card line is the item's string form.
				cards_str.append(card).append("\n");
			}
			cards_str.append("\n");
			// Assumes usageNote, hotGoods and cards are present whenever isSucceed() is true.
			cards_str.append("邮乐卡使用方法: \n\n登录邮乐网, 5万件商品任你挑选, 用邮乐卡进行支付.\n"+mailCardInfo.usageNote+"\n\n邮乐热卖商品: \n"+goods_str+"我们的工作人员将会主动与中奖者联系, 敬请留意!").append("\n");
			
			AlertDialog.Builder  dialog = new AlertDialog.Builder(prizesView.context).setTitle("邮乐卡详情")
					.setMessage(cards_str)
					.setPositiveButton("继续", new MailCardContinueListener(this));
			
			AlertDialog alertDialog  = dialog.create();
			alertDialog.show();
		}else{
			prizesView.showMessage("暂没有邮乐卡信息，请稍候重试...");
		}
	}

}
