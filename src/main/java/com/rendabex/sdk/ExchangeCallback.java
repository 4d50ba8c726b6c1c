package com.rendabex.sdk;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.ULEExchangeView;

/**
 * Shows the exchange outcome. On success it refreshes the card balance, the gold count and the
 * input field.
 */
class ExchangeCallback implements AbsView.Callback<ExchangeResult>{
	
	final ExchangeClickListener parent;
	private final TextView cardBalanceView;
	private final TextView goldCountView;
	private final EditText goldInput;
	
	ExchangeCallback(ExchangeClickListener parent,TextView cardBalanceView,TextView goldCountView,EditText goldInput){
		this.parent = parent;
		this.cardBalanceView = cardBalanceView;
		this.goldCountView = goldCountView;
		this.goldInput = goldInput;
	}

	@Override
	public void onResult(ExchangeResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(parent.exchangeView.context);
		final AlertDialog alertDialog = builder.create();
		if(result.isSucceed()){
			alertDialog.setTitle("金牌兑换成功");
			alertDialog.setMessage("恭喜您！您已用金牌成功兑换"+result.amount+"元！快快去邮乐挑选商品吧！");
			
			cardBalanceView.setText("邮乐卡余额:"+result.cardBalance+"元");
			
			// Subtracts the goldUsed reported by the server, not the amount the user typed. For
			// example, a stored 100 with goldUsed 30 becomes 70.
			ULEExchangeView.setGoldCount(parent.exchangeView,ULEExchangeView.getGoldCount(parent.exchangeView)-result.goldUsed);
			goldCountView.setText("剩余金牌数:"+ULEExchangeView.getGoldCount(parent.exchangeView));
			
			// Clears the input only on success, so after a failure the user can edit the same
			// number.
			goldInput.setText("");
		}else{
			// Every unsuccessful result shows the insufficient-gold message, whatever the cause.
			alertDialog.setTitle("金牌兑换失败");
			alertDialog.setMessage("对不起，您的金牌不足，请重新输入!");
		}
		alertDialog.setButton("确定", new DismissClickListener(this));
		alertDialog.show();
		
	}

}
