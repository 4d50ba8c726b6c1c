package com.rendabex.sdk;

import android.widget.Toast;

import com.norvavel.rendabex.apis.Apis;

/**
 * Posted by PayResultReceiver after a failed batch and run on Apis.handlerapi's thread; receiver
 * is unused.
 */
class ToastRunnable implements java.lang.Runnable {

	final PayResultReceiver receiver;
	
	ToastRunnable(PayResultReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		Toast.makeText(Apis.getInstance()._context, "请在下次被询问时选择\"允许\"。",Toast.LENGTH_LONG).show();
	}
	
}
