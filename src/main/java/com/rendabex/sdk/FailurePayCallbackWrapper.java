package com.rendabex.sdk;

import com.norvavel.rendabex.apis.OnPayFinish;

/**
 * Behaves the same as FailurePayCallback: reports false, or does nothing when finish is null.
 */
public class FailurePayCallbackWrapper implements PayFailureCallback{

	private final OnPayFinish finish;

	public FailurePayCallbackWrapper(OnPayFinish finish)
    {
        this.finish = finish;
    }
	
	@Override
	public void onFailure() {
		if(this.finish!=null) {
			this.finish.onPayFinish(false);
		}
	}


}
