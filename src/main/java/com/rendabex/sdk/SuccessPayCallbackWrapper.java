package com.rendabex.sdk;

import com.norvavel.rendabex.apis.OnPayFinish;

/**
 * Behaves the same as SuccessPayCallback: reports true, or does nothing when finish is null.
 */
public class SuccessPayCallbackWrapper implements PaySuccessCallback{

	private final OnPayFinish finish;

	public SuccessPayCallbackWrapper(OnPayFinish finish)
    {
        this.finish = finish;
    }

	@Override
	public void onSuccess() {
		if(this.finish!=null) {
			this.finish.onPayFinish(true);
		}
	}

}
