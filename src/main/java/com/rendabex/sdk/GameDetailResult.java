package com.rendabex.sdk;

/**
 * A game-hall reply; its elements are read through list() and text().
 */
public class GameDetailResult extends XmlResponse {

	public GameDetailResult(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
