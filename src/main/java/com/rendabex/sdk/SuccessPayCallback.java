package com.rendabex.sdk;

import com.norvavel.rendabex.apis.OnPayFinish;

/**
 * Reports true to OnPayFinish; with a null finish, onSuccess does nothing.
 */
public class SuccessPayCallback implements PaySuccessCallback {

	private final OnPayFinish finish;

	public SuccessPayCallback(OnPayFinish finish) {
		this.finish = finish;
	}

	@Override
	public void onSuccess() {
		if (this.finish != null) {
			this.finish.onPayFinish(true);
		}
	}

}
