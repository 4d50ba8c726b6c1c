package com.rendabex.sdk;

/**
 * A game-hall reply; its elements are read through list() and text().
 */
public class RankingListResult extends XmlResponse {

	public RankingListResult(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
