package com.norvavel.rendabex.apis;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norvavel.rendabex.utils.HttpExecutor;
import com.rendabex.sdk.XmlRequestTask;
import com.rendabex.sdk.XmlResponse;

/**
 * Handed to the game when a round starts; submitScore uploads the round's score to the game
 * server and shows its answer.
 */
public class CpInvokeOnGameEnd {

	final String roundId;

	public CpInvokeOnGameEnd(String roundId) {
		this.roundId = roundId;
	}

	public void submitScore(final Activity activity, int score, String extra) {
		final XmlResponse request = new XmlResponse("submitscore", "roundid", roundId, "gameid",
				Apis.getInstance().gameId, "score", score, "extra", extra);
		new XmlRequestTask(HttpExecutor.getInstance()) {
			@Override
			protected void onPostExecute(Object result) {
				Toast.makeText(activity, request.getErrorMsg(), Toast.LENGTH_LONG).show();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity, Apis.url(activity, SystemConst.URL), request);
	}
}
