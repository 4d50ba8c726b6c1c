package com.rendabex.sdk;

/**
 * A game-hall reply; its elements are read through list() and text().
 */
public class FriendListResult extends XmlResponse {

	public FriendListResult(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
