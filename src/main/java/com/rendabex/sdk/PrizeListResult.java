package com.rendabex.sdk;

/**
 * A game-hall reply; its elements are read through list() and text().
 */
public class PrizeListResult extends XmlResponse {

	public PrizeListResult(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
