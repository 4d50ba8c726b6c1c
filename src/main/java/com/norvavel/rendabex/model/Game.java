package com.norvavel.rendabex.model;

import com.rendabex.sdk.XmlResponse;

/**
 * The game being played, as the game server knows it.
 */
public class Game extends XmlResponse {

	public Game(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
