package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.rendabex.ui.ULEExchangeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles the gold exchange button. It checks the typed amount on the UI thread and, only if every
 * check passes, starts the exchange request.
 */
public class ExchangeClickListener implements View.OnClickListener{
	
	final ULEExchangeView exchangeView;
	private final PrizeInfo prizeInfo;
	private final TextView cardBalanceView;
	private final TextView goldCountView;
	private final EditText goldInput;
	
	public ExchangeClickListener(ULEExchangeView exchangeView,EditText goldInput,PrizeInfo prizeInfo,TextView cardBalanceView,TextView goldCountView){
		this.exchangeView =exchangeView;
		this.goldInput = goldInput;
		this.prizeInfo = prizeInfo;
		this.cardBalanceView = cardBalanceView;
		this.goldCountView = goldCountView;
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) exchangeView.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard first, so it does not cover the error dialog shown below.
		imm.hideSoftInputFromWindow(goldInput.getWindowToken(), 0);
		String goldCount = goldInput.getText().toString();
		
		// With matches(), the whole text must be digits. An empty field also passes, because *
		// allows zero digits.
		Pattern p =  Pattern.compile("[0-9]*");
		Matcher m = p.matcher(goldCount);
		AlertDialog.Builder dialog = new AlertDialog.Builder(exchangeView.context);
		// One failure dialog is built up front. Each rejecting branch only sets its message, and
		// the success path never shows it.
		final AlertDialog alertDialog = dialog.create();
		alertDialog.setButton("确定", new ConfirmClickListener(this));
		alertDialog.setTitle("金牌兑换失败");
		if(!m.matches()){
			goldInput.requestFocus();
			alertDialog.setMessage("金牌数只能为数字!");
			alertDialog.show();
			return ;
		}
		
		int count = AmountParser.parseInt(goldCount, 0);
		// Checks run in a fixed order: digits only, then the minimum, then the balance. Only the
		// first rule that fails is reported.
		if(count < prizeInfo.getMinGold()){
			goldInput.requestFocus();
			alertDialog.setMessage("您可输入的最小金牌数为"+prizeInfo.getMinGold()+"!");
			alertDialog.show();
			return;
		}
		
		if(count > prizeInfo.getGoldCount()){
			goldInput.requestFocus();
			alertDialog.setMessage("对不起，您的金牌不足，请重新输入!");
			alertDialog.show();
			return;
		}
		
		// The count passed on has already passed all three checks above.
		exchangeView.runTask("正在兑换",new ExchangeTask(this, prizeInfo, count),new ExchangeCallback(this, cardBalanceView, goldCountView, goldInput));
	}

}
