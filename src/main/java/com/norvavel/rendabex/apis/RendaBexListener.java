package com.norvavel.rendabex.apis;

/**
 * Told by the game hall when a game may start; the invoke uploads its score at the end.
 */
public interface RendaBexListener {
	void onStartGame(CpInvokeOnGameEnd invoke);
}
