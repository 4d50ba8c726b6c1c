package com.rendabex.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A game-hall reply; its elements are read through list() and text().
 */
public class PrizeListResult extends XmlResponse {

	/** The lottery's current issue, and the winners of the one before. */
	public final Issue thisIssue = new Issue();
	public List<String> lastWinners = new ArrayList<String>();

	public PrizeListResult(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}

	@Override
	protected void onRead() {
		super.onRead();
		thisIssue.index = number("issue");
		thisIssue.date = text("drawtime");
		lastWinners = list("winner");
	}

	public static class Issue {
		public int index;
		public String date = "";
	}
}
