package com.rendabex.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.utils.HttpExecutor;

/**
 * Sends a command to the game server: send() reports a user action, report() records a command,
 * both in the background; sendNow() records it on the calling thread.
 */
public class ActionSender {

	final Context context;
	final BaseCmd cmd;

	public ActionSender(Context context, BaseCmd cmd) {
		this.context = context;
		this.cmd = cmd;
	}

	public void send() {
		new XmlRequestTask(HttpExecutor.getInstance()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context,
				Apis.url(context, SystemConst.URLAction), cmd);
	}

	public void report() {
		new XmlRequestTask(HttpExecutor.getInstance()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context,
				Apis.url(context, SystemConst.URL), cmd);
	}

	public void sendNow() {
		new XmlRequestTask(HttpExecutor.getInstance()).doInBackground(context, Apis.url(context, SystemConst.URL), cmd);
	}
}
