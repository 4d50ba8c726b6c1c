package com.rendabex.sdk;

class ResultPostRunnable implements Runnable{

	final ResultPoster parent;
	private final Class resultClass;
	private final Object result;
	
	ResultPostRunnable(ResultPoster parent,Class resultClass,Object result) {
		this.parent = parent;
		this.resultClass = resultClass;
		this.result = result;
	}

	@Override
	public void run() {
		// parent is used only to reach the game; the result is passed into the new view.
		parent.game.switchView (resultClass, true, result);
	}
	
}
