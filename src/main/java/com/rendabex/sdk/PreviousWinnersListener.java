package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the winners of the previous issue from the prizes view's lottery info.
 */
class PreviousWinnersListener implements DialogInterface.OnClickListener {

	final TicketCallback parent;

	PreviousWinnersListener(TicketCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrizeListResult.Issue issue = parent.prizesView.lotteryInfo.lastIssue;
		new AlertDialog.Builder(parent.prizesView.context)
				.setTitle("第" + issue.index + "期中奖名单")
				.setMessage(issue.winners.isEmpty() ? "本期无人中奖" : issue.winners.toString())
				.setPositiveButton("确定", null).create().show();
	}
}
