/*
 * On a click, opens a second dialog listing the previous issue's winners, one per line, from the
 * lottery info of the prizes view its TicketCallback holds.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the winners of the issue before this one, from the prizes view's lottery info.
 */
class PreviousWinnersListener implements DialogInterface.OnClickListener {

	final TicketCallback parent;

	PreviousWinnersListener(TicketCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrizeListResult lotteryInfo = parent.prizesView.lotteryInfo;
		String winners = "";
		for (String winner : lotteryInfo.lastWinners) {
			winners += winner + "\n";
		}
		// The previous issue is thisIssue.index - 1, so issue 12 shows the list for issue 11; with
		// no winners the message says nobody won last time.
		new AlertDialog.Builder(parent.prizesView.context).setTitle("第" + (lotteryInfo.thisIssue.index - 1) + "期中奖名单")
				.setMessage(winners.length() == 0 ? "上期无人中奖" : winners).setPositiveButton("确定", null).create().show();
	}
}
