package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

/**
 * 获取游戏的奖券信息的线程类
 */
public class TicketTask implements AbsView.Task<TicketListResult>{
	
	/**
	 * Fetches the ticket list. The callback reads the tickets from Apis.MYSELF.
	 */
	final PrizesView prizesView;
	
	public TicketTask(PrizesView prizesView){
		this.prizesView = prizesView;
	}

	@Override
	public TicketListResult doInBackground() {
		return Apis.getInstance().getGamehallService().getTicketList();
	}

}
