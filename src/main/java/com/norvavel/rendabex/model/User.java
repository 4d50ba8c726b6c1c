package com.norvavel.rendabex.model;

import com.norvavel.rendabex.apis.Apis;
import com.rendabex.sdk.XmlResponse;

import java.util.List;

/**
 * The user of this device as the game server knows it.
 */
public class User {
	public String userId = "";
	public String userName = "";
	public String account = "";
	public boolean loggedIn;
	public List<Ticket> goldTickets;
	public List<Ticket> standardTickets;

	/** Copies the user's elements of a reply. */
	public void read(XmlResponse reply) {
		userId = reply.text("userid");
		userName = reply.text("username");
		Apis.OPEN_ID = reply.text("openid");
	}

	/**
	 * The user service: the current user, and its login and online check on the game server.
	 */
	public static class Service {

		public User getCurrentUser() {
			return Apis.MYSELF;
		}

		public Boolean login(String account) {
			XmlResponse reply = Apis.call(new XmlResponse("login", "account", account));
			if (reply.isSucceed()) {
				Apis.MYSELF.account = account;
				Apis.MYSELF.read(reply);
				Apis.MYSELF.loggedIn = true;
			}
			return reply.isSucceed();
		}

		public Boolean checkOnline(String account) {
			XmlResponse reply = Apis.call(new XmlResponse("checkonline", "account", account));
			Apis.MYSELF.loggedIn = reply.isSucceed();
			return reply.isSucceed();
		}
	}
}
