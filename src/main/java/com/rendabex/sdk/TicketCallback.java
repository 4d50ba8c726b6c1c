package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.Ticket;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

public class TicketCallback implements AbsView.Callback<TicketListResult>{
	
	final PrizesView prizesView;
	
	public TicketCallback(PrizesView prizesView){
		this.prizesView = prizesView;
	}

	@Override
	public void onResult(TicketListResult result) {
	
		// Apart from the success flag, the ticket lists come from Apis.MYSELF, not from result.
		if(result.isSucceed()){
			
			String goldTicketStr = "";
			int goldTicketNum = 0;
			String standardTicketStr = "";
			int standardTicketNum = 0;
			
			// A null or empty list leaves its count at 0 and its code list empty.
			if(Apis.MYSELF.goldTickets!=null&&Apis.MYSELF.goldTickets.size()>0){
				goldTicketNum = Apis.MYSELF.goldTickets.size();
				for (Ticket ticket : Apis.MYSELF.goldTickets) {
					goldTicketStr +=ticket.code+"\n";
				}
			}
			
			if(Apis.MYSELF.standardTickets!=null&&Apis.MYSELF.standardTickets.size()>0){
				standardTicketNum = Apis.MYSELF.standardTickets.size();
				for (Ticket ticket : Apis.MYSELF.standardTickets) {
					standardTicketStr +=ticket.code+"\n";
				}
			}
			
			// Requires prizesView.lotteryInfo.thisIssue to be set, both here and in the title.
			String ticketInfo = "第"+prizesView.lotteryInfo.thisIssue.index+"期开奖时间: \n\n"
			+prizesView.lotteryInfo.thisIssue.date+"  敬请关注!\n\n本期抽奖券: \n\n"
			+"●金牌奖券 ("+goldTicketNum+")\n"
			+goldTicketStr
			+"●标准奖券 ("+standardTicketNum+")\n"
			+standardTicketStr;
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(prizesView.context)
					.setTitle("第"+prizesView.lotteryInfo.thisIssue.index+"期我的抽奖券")
					.setMessage(ticketInfo)
					.setPositiveButton("上期中奖名单", new PreviousWinnersListener(this));
			dialog.create().show();
		}else{
			prizesView.showMessage("暂没有奖券信息，敬请期待...");
		}
	
	}

}
