package com.rendabex.sdk;

/**
 * A game-hall reply; its elements are read through list() and text().
 */
public class ChallengeListResult extends XmlResponse {

	public ChallengeListResult(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
