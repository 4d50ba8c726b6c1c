package com.rendabex.sdk;

import android.view.View;
import android.widget.TextView;

import com.norvavel.rendabex.ui.ULEExchangeView;

public class PasswordRecoverClickListener implements View.OnClickListener{
	
	final ULEExchangeView exchangeView;
	private final PrizeInfo prizeInfo;
	private final TextView codeView;
	
	public PasswordRecoverClickListener(ULEExchangeView exchangeView,TextView codeView,PrizeInfo prizeInfo){
		this.exchangeView = exchangeView;
		this.codeView = codeView;
		this.prizeInfo = prizeInfo;
	}
	

	@Override
	public void onClick(View v) {
		// The countdown on codeView starts before the request is sent and runs whatever the
		// result.
		ULEExchangeView.TimeCount mTimeCount = exchangeView.new TimeCount(codeView,60);
		mTimeCount.execute();
		// Only a fail listener is passed as the callback for this task.
		exchangeView.runTask("正在找回密码",new PasswordRecoverTask(this, prizeInfo),new RecoverFailListener(this));
	}
}
