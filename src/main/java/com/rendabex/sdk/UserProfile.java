package com.rendabex.sdk;

/**
 * A game-hall reply; its elements are read through list() and text().
 */
public class UserProfile extends XmlResponse {

	public UserProfile(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
