/*
 * Turns the server's XML reply into the current draw's mail cards, its draw time, usage note and
 * hot goods. The base class collects the reply's elements by name, then calls onRead(), which
 * pairs each card element with the cardvalue element in the same position.
 */
package com.rendabex.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail cards of the current draw, with its date, the usage note and the hot goods.
 */
public class MailCardInfo extends XmlResponse {

	public List<String> hotGoods = new ArrayList<String>();
	public String drawTime = "";
	public List<MailCardItem> cards = new ArrayList<MailCardItem>();
	public String usageNote = "";

	public MailCardInfo(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}

	@Override
	protected void onRead() {
		super.onRead();
		hotGoods = list("good");
		drawTime = text("drawtime");
		usageNote = text("usagenote");
		cards = new ArrayList<MailCardItem>();
		List<String> values = list("cardvalue");
		for (String number : list("card")) {
			// cards.size() is the index of the card being added, so with three cards and two
			// values the third card gets an empty value.
			cards.add(new MailCardItem(number, values.size() > cards.size() ? values.get(cards.size()) : ""));
		}
	}

	public static class MailCardItem {
		public final String number;
		public final String value;

		public MailCardItem(String number, String value) {
			this.number = number;
			this.value = value;
		}

		@Override
		public String toString() {
			// Two spaces, then the value with the yuan sign, e.g. "123  50元".
			return number + "  " + value + "元";
		}
	}
}
