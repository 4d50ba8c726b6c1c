package com.rendabex.sdk;

/**
 * A game-hall reply; its elements are read through list() and text().
 */
public class BeanInfo extends XmlResponse {

	public BeanInfo(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
