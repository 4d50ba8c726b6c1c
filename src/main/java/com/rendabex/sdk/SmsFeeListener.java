/*
 * Adapts the SMS fee SDK's listener to the game's pay callbacks: onPaid calls the success callback
 * and onUnpaid the failure callback. The fee name is not passed on.
 */
package com.rendabex.sdk;

import cn.game189.sms.SMSListener;

import com.norvavel.rendabex.operatorPay.PayExecutor;

/**
 * Hands the China Telecom fee outcome to the pay callbacks.
 */
public class SmsFeeListener implements SMSListener {

	final PayExecutor executor;
	private final PaySuccessCallback ok;
	private final PayFailureCallback fail;

	public SmsFeeListener(PayExecutor executor, PaySuccessCallback ok, PayFailureCallback fail) {
		this.executor = executor;
		this.ok = ok;
		this.fail = fail;
	}

	@Override
	public void onPaid(String feeName) {
		// Called directly, on whichever thread delivers the SDK's result.
		ok.onSuccess();
	}

	@Override
	public void onUnpaid(String feeName) {
		fail.onFailure();
	}
}
