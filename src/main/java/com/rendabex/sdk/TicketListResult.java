package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.Ticket;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticket list: a successful reply puts the user's gold and standard tickets in Apis.MYSELF.
 */
public class TicketListResult extends XmlResponse {

	public TicketListResult(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}

	@Override
	protected void onRead() {
		super.onRead();
		if (isSucceed()) {
			Apis.MYSELF.goldTickets = tickets("goldticket");
			Apis.MYSELF.standardTickets = tickets("standardticket");
		}
	}

	private List<Ticket> tickets(String name) {
		List<Ticket> tickets = new ArrayList<Ticket>();
		for (String code : list(name)) {
			tickets.add(new Ticket(code));
		}
		return tickets;
	}
}
