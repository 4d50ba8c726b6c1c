package com.rendabex.sdk;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	final GameProgressTask task;
	
	DialogCancelListener(GameProgressTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the task skips its onPostExecute, so its callback is never called.
		this.task.cancel(true);
	}
}
