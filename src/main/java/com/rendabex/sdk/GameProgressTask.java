package com.rendabex.sdk;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.AbsView;

/**
 * Runs a Callable like GameNetworkTask, but shows a ProgressDialog with the message while it runs.
 * Cancelling the dialog cancels the task.
 */
public class GameProgressTask extends AsyncTask{

	final RendaBex game;
	ProgressDialog progressDialog;
	private final String message;
	private final AbsView.Callable callable;
	private final AbsView.Callback callback;
	
	public GameProgressTask(RendaBex game,String message,AbsView.Callable callable,AbsView.Callback callback) {
		super();
		this.game = game;
		this.message = message;
		this.callable = callable;
		this.callback = callback;
	}

	@Override
		protected void onPreExecute() {
			// Being offline only shows a toast here; the task still runs.
			if (!this.game.isNetworkAvailable()) {
				Toast.makeText(this.game, "您的网络不可用，请检查网络!", Toast.LENGTH_SHORT).show();
			}
			
			progressDialog= new ProgressDialog(game);
	        progressDialog.setOnCancelListener(new DialogCancelListener(this));
	        
	        // The dialog is shown only for a non-empty message; otherwise it is created but never
	        // shown.
	        if (null != this.message && !"".equals(this.message)) {
	            progressDialog.setMessage(this.message+"...");
	            progressDialog.show();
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
					// Exceptions are dropped, so a failure reaches the callback as null.
					o = this.callable.call ();
				}catch (Exception e) {
	            }
			}
			return o;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A cancelled task skips onPostExecute, so neither this dismissal nor the callback
			// happens.
			if (progressDialog != null && progressDialog.isShowing()) {
	            progressDialog.dismiss();
	        }
			this.callback.onResult (result);
		}

	
}
