package com.rendabex.sdk;

/**
 * A game-hall reply; its elements are read through list() and text().
 */
public class MessageListResult extends XmlResponse {

	public MessageListResult(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
