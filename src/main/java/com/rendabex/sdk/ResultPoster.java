package com.rendabex.sdk;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.AbsView;

public class ResultPoster implements AbsView.Callback<Object> {

	final RendaBex game;
	private final Class resultClass;
	
	public ResultPoster(RendaBex game,Class resultClass) {
		this.game = game;
		this.resultClass = resultClass;
	}

	@Override
	public void onResult(Object result) {
		// Posting to game.handler moves the view switch onto that handler's thread, whatever
		// thread delivered the result.
		game.handler.post(new ResultPostRunnable(this,resultClass,result));
	}

}
