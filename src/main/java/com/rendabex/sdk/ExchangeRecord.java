package com.rendabex.sdk;

/**
 * A game-hall reply; its elements are read through list() and text().
 */
public class ExchangeRecord extends XmlResponse {

	public ExchangeRecord(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
