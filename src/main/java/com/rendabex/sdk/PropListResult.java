package com.rendabex.sdk;

/**
 * A game-hall reply; its elements are read through list() and text().
 */
public class PropListResult extends XmlResponse {

	public PropListResult(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
