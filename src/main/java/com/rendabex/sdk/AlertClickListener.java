package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.apis.Apis;

/**
 * Turns a View click into Apis.DialogClickListener.onClick. The View is ignored, and a null
 * callback makes the click a no-op.
 */
public class AlertClickListener implements View.OnClickListener{

	private final Apis.DialogClickListener callback;

	public AlertClickListener(Apis.DialogClickListener callback)
    {
        this.callback = callback;
    }

	@Override
	public void onClick(View v) {
		if(callback!=null)
		{
			callback.onClick();
		}
	}

}
