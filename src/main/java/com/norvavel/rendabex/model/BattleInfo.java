/*
 * Holds one battle entry as public fields that callers fill in directly, plus a list of the two
 * sides' members. addMember is the only logic: it creates the list on first use and appends a
 * Member built from its arguments.
 */
package com.norvavel.rendabex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 对战信息
 * 
 */
public class BattleInfo {
	
	public static final int BATTLETYPE_INVITE = 0;//邀请
	public static final int BATTLETYPE_RECEIVER = 1;//被邀请
	
	public static final String BATTLESTATE_UNKNOWN = "-1";//邀请未确认
	public static final String BATTLESTATE_OVER = "00:00:00";//对战结束
	
	public int battleType;//该对战信息的类型:1为被邀请对战信息
	public int rank;//对手信息
	public int level;//对手等级
	public int score;//对手积分
	public int hp;
	public String startTime;//开始时间
	public String battleState;//正在对战中
	
	public int duration;//毫秒
	public int round;
	public String opponentOpenId;
	public String opponentName;
	public String opponentUid;
	public String battleId;//对战的ID
	public String opponentAvatar;//对手头像url地址
	public boolean ready;//双方是否都已确认对战
	public List<Member> members;//对战双方的具体信息
	
	/**
	 * A fallback display name that callers can show; nothing in this class assigns it to a member
	 * or an opponent.
	 */
	public String defaultName = "无名英雄";
	public class Member {
		public String name;
		public boolean online;
		public int seat;//0 or 1
		public String avatar;

	}

	/**
	 * Add a member to current battle.
	 */
	public void addMember(String name, boolean online, int seat, String avatarUrl) {
		// members starts out null, so the list is created on the first add; a caller that reads
		// members before any add sees null.
		if (null == members) {
			members = new ArrayList<Member>();
		}
		Member m = new Member();
		m.name = name;
		m.online = online;
		m.seat = seat;
		m.avatar = avatarUrl;
		members.add(m);
	}

}
