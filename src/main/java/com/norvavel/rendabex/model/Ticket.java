package com.norvavel.rendabex.model;

/**
 * A lottery ticket of the user.
 */
public class Ticket {
	public String code;

	public Ticket(String code) {
		this.code = code;
	}
}
