package com.rendabex.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.AbsView;

/**
 * Runs a Callable in the background and hands its result to the Callback on the UI thread.
 */
public class GameNetworkTask extends AsyncTask{

	final RendaBex game;
	private final AbsView.Callable callable;
	private final AbsView.Callback callback;
	
	public GameNetworkTask(RendaBex game,AbsView.Callable callable,AbsView.Callback callback) {
		super();
		this.game = game;
		this.callable = callable;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		if (!this.game.isNetworkAvailable()) {
			Toast.makeText(this.game, "您的网络不可用，请检查网络!", Toast.LENGTH_SHORT).show();
			// A cancelled task skips onPostExecute, so the callback is never called when offline.
			this.cancel(true);
		}
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		Object o = null;
		
		if(this.callable == null)
		{
			Toast.makeText(this.game, "回调不能为空", Toast.LENGTH_SHORT);	
    		this.cancel(true);
		}
		else
		{
			try {
				// Exceptions from the call are dropped, so a failure reaches the callback as null.
				o = this.callable.call ();
			}catch (Exception e) {
            }
		}
		return o;
	}

	@Override
	protected void onPostExecute(Object result) {
		// callback must be non-null.
		this.callback.onResult (result);
	}

}
