/*
 * Contract for the game hall: starting games, challenges and battles, and querying profiles, game
 * details, beans, challenges, messages, rankings, prizes, props, friends, rooms, battles and
 * exchange records. Game starts report through a PaySuccessCallback or a PayFailureCallback.
 * Challenges and battles also take a PreCheck, which preCheckChallenge builds from a round and a
 * score.
 */
package com.norvavel.rendabex.apis;

import android.app.Activity;

import com.rendabex.sdk.ActivationCallback;
import com.rendabex.sdk.BeanInfo;
import com.rendabex.sdk.ChallengeListResult;
import com.rendabex.sdk.ExchangeRecord;
import com.rendabex.sdk.ExchangeResult;
import com.rendabex.sdk.FriendListResult;
import com.rendabex.sdk.GameDetailResult;
import com.rendabex.sdk.MessageListResult;
import com.rendabex.sdk.PayFailureCallback;
import com.rendabex.sdk.PaySuccessCallback;
import com.rendabex.sdk.PrizeInfoResponse;
import com.rendabex.sdk.PrizeListResult;
import com.rendabex.sdk.PropListResult;
import com.rendabex.sdk.RankingListResult;
import com.rendabex.sdk.UserProfile;
import com.norvavel.rendabex.apis.cmds.GetPrizeInfo;
import com.norvavel.rendabex.apis.cmds.PreCheck;
import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.model.Game;
import com.norvavel.rendabex.model.MessageBox;

import java.util.List;

public interface GameHallService {

	/**
	 * Basic game start. The startGameWith variants use the same first eight argument positions and
	 * add awaken text, a game name, a source or a round after them. startGameWithRound names its
	 * fourth argument basicBean instead of roundScore.
	 */
	public void startGame(Activity activity, String gameId, int level,int roundScore,String userName,PaySuccessCallback psc , PayFailureCallback pfc,boolean wantOrder);

	/**
	 * 支持传入唤醒标题 唤醒语 游戏名
	 * 
	 * @param activity 			0
	 * @param gameId 			1
	 * @param level 			2
	 * @param roundScore 		3
	 * @param userName 			4 
	 * @param psc 				5
	 * @param pfc 				6
	 * @param wantOrder 		7
	 * @param gameName 			8
	 * @param awakenTitle 		9
	 * @param awakenDescription 10
	 * @param from 				11
	 */	
	public void startGameWithDetails(Activity activity, String gameId, int level,int roundScore,String userName,PaySuccessCallback psc , PayFailureCallback pfc,boolean wantOrder, String gameName, String awakenTitle, String awakenDescription, String from);
	
	
	/**
	 * 支持传入唤醒标题 唤醒语 和round值(后台唤醒每次显示的轮数)
	 * 
	 * @param activity 		0
	 * @param gameId 		1
	 * @param level 		2
	 * @param roundScore 	3
	 * @param userName 		4
	 * @param psc 			5
	 * @param pfc 			6
	 * @param wantOrder 	7
	 * @param awakenTitle 	8
	 * @param awakenDescription 9
	 * @param round 		10
	 */
	public void startGameWithTitle(Activity activity, String gameId, int level,int roundScore,String userName,PaySuccessCallback psc ,
			PayFailureCallback pfc,boolean wantOrder, String awakenTitle, String awakenDescription, int round);

	/**
	 * 支持设置round值(后台唤醒每次显示的轮数)
	 * 
	 * @param activity 		0
	 * @param gameId 		1
	 * @param level 		2
	 * @param basicBean 	3
	 * @param userName 		4
	 * @param psc 			5
	 * @param pfc 			6
	 * @param wantOrder 	7
	 * @param round 		8
	 */	
	public void startGameWithRound(Activity activity, String gameId, int level, int basicBean, String userName, PaySuccessCallback psc, PayFailureCallback pfc, boolean wantOrder, int round);
	
	public boolean isAvailable(String callerPackage);
	
	/**
	 * The peers list names the other players to challenge. The result goes to the
	 * ActivationCallback, and prechallenge is the value returned by preCheckChallenge.
	 */
	public void startChallenge(Activity activity,String gameId,List<String> peers ,ActivationCallback call,String userName,PreCheck prechallenge);

	/**
	 * Starts from a BattleInfo, such as one returned by getBattleInfo, instead of a game id and
	 * peer list.
	 */
	public void startBattle(Activity activity,BattleInfo info,String userName,PreCheck prechallenge);

	public UserProfile getUserProfile();
	
	public String getSessionId();
	
	/**
	 * imsi identifies the requester. startPos and length page through the game detail, as start
	 * and length do in getChallengeList.
	 */
	public GameDetailResult getGameDetail(String gameId,String imsi,int startPos , int length);
	
	public BeanInfo getBeanInfo(String imsi);

	public Game getCurrentGame();

	/**
	 * Builds the PreCheck that startChallenge and startBattle take as prechallenge.
	 */
	public PreCheck preCheckChallenge(int round , int score);

	/**
	 * start and length select a window of the list, while getRankingList and getPropList take only
	 * a start position.
	 */
	public ChallengeListResult getChallengeList(int start, int length);

	public MessageListResult getMessageList();

	public RankingListResult getRankingList(int start,String sortType);

	public PrizeListResult getPrizeList();

	public PropListResult getPropList(int start);

	public FriendListResult getFriendList();
	
	public PrizeInfoResponse getRoomInfo(String roomId);
	
	/**
	 * Returns a GetPrizeInfo command object rather than an sdk result type, looked up by code.
	 */
	public GetPrizeInfo getPrizeInfo(String code);

	public ExchangeResult getBattleStatus(String battleId,int payment);
	
	public BattleInfo getBattleInfo(String battleId);
	
	public MessageBox getMessageBox();
	
	public void startSingleGame(Activity activity);
	
	/**
	 * The paging arguments are strings here, not ints as in the list queries above.
	 */
	public ExchangeRecord getExchangeResult(String page, String page_size, String type);
}
