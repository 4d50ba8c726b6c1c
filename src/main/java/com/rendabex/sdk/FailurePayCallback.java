package com.rendabex.sdk;

import com.norvavel.rendabex.apis.OnPayFinish;

/**
 * Reports false to OnPayFinish; with a null finish, onFailure does nothing.
 */
public class FailurePayCallback implements PayFailureCallback {

	private final OnPayFinish finish;

	public FailurePayCallback(OnPayFinish finish) {
		this.finish = finish;
	}

	@Override
	public void onFailure() {
		if (this.finish != null) {
			this.finish.onPayFinish(false);
		}
	}

}
