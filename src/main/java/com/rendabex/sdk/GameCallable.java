package com.rendabex.sdk;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.AbsView;

/**
 * Holds a method name and argument and calls game.callMethod only when call() runs, for example on
 * a task's background thread.
 */
public class GameCallable implements AbsView.Callable<Object> {

	final RendaBex game;
	private final String methodName;
	private final Object argument;
	
	public GameCallable(RendaBex game, String methodName, Object argument) {
		this.game = game;
		this.methodName = methodName;
		this.argument = argument;
	}

	@Override
	public Object call() {
		return game.callMethod (this.methodName, this.argument);
	}

}
