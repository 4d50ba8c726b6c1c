package com.norvavel.rendabex.apis;

/**
 * A failure whose message is shown to the user.
 */
public class ErrorMsg extends Exception {

	public ErrorMsg(String message) {
		super(message);
	}
}
