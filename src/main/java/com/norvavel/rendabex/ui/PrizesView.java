/*
 * Builds the prize screen from the PrizeListResult passed as view data. A null or failed result
 * shows only a retry message; otherwise the screen shows the issue's draw line and three buttons.
 * Each button runs a task with a progress message, pairing a task and a callback that are both
 * built on this view.
 */
package com.norvavel.rendabex.ui;

import android.view.View;

import com.norvavel.rendabex.RendaBex;
import com.rendabex.sdk.MailCardCallback;
import com.rendabex.sdk.MailCardTask;
import com.rendabex.sdk.PrizeInfoCallback;
import com.rendabex.sdk.PrizeInfoTask;
import com.rendabex.sdk.PrizeListResult;
import com.rendabex.sdk.TicketCallback;
import com.rendabex.sdk.TicketTask;

/**
 * The prizes: this issue's lottery, the user's tickets, the mail cards and the way to the gold
 * exchange.
 */
public class PrizesView extends AbsView {

	public final PrizeListResult lotteryInfo;

	public PrizesView(RendaBex context, Object data) {
		super(context);
		lotteryInfo = (PrizeListResult) data;
		// Returning early leaves the error text with no buttons, so thisIssue is never read from a
		// missing or failed result.
		if (lotteryInfo == null || !lotteryInfo.isSucceed()) {
			addText("很抱歉, 获取奖品信息失败, 请重试!");
			return;
		}
		addText("第" + lotteryInfo.thisIssue.index + "期开奖时间: " + lotteryInfo.thisIssue.date);
		addButton("我的抽奖券", new OnClickListener() {
			public void onClick(View v) {
				runTask("正在获取抽奖券", new TicketTask(PrizesView.this), new TicketCallback(PrizesView.this));
			}
		});
		addButton("邮乐卡详情", new OnClickListener() {
			public void onClick(View v) {
				runTask("正在获取邮乐卡信息", new MailCardTask(PrizesView.this), new MailCardCallback(PrizesView.this));
			}
		});
		addButton("金牌兑换", new OnClickListener() {
			public void onClick(View v) {
				runTask("正在获取账户信息", new PrizeInfoTask(PrizesView.this), new PrizeInfoCallback(PrizesView.this));
			}
		});
	}
}
