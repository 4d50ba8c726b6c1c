/*
 * Shared constants: version strings, two service endpoints, preference keys, view and source
 * codes, SMS type codes, ad codes and post-SMS action codes. getSmsCode maps an SMS type to a
 * short code string. Every member is static, so the class is used without an instance.
 */
package com.norvavel.rendabex.apis;

public class SystemConst {
	
	/**
	 * VERSION and VERSIONCODE are not final, unlike the other fields, so code can reassign them at
	 * runtime.
	 */
	public static  String VERSION 				= "4.1.3";
	public static  String  VERSIONCODE 			= "6";
	/**
	 * URL and URLAction point at the same host and differ only in the versioned path segment.
	 */
	public static  final String URL= "http://api.example/cogame/v04/op.jsp";
	public static final String URLAction = "http://api.example/cogame/vsn317/op.jsp";
	
	public static final String GAME_CHALLENGE_TYPE_PK 				= "1";
	public static final String GAME_CHALLENGE_TYPE_ARENA 			= "2";
	public static final String DEFAULT_USERNAME="无名英雄";
	public static final String PREF_FREE_COUNT="free_count";
	public static final String PREF_PAY_MSG="payMsg";
	public static final String PREF_PAY_PORT="payPort";
	public static final String PREF_GAMENAME = "rendabex";
	public static final String PREF_ACTIVATE = "activited";
	public static final String PREF_FIRST_SINGLE_SUBMIT = "submit";
	public static final String PREF_UID = "uid";
	public static final String PREF_MOBILE = "mobile";
	public static final String PREF_NAME = "name";
	
	public static final int ID_VIEW_AD = 0x90000001;
	
	/**
	 * View ids use a "p" prefix and two digits. They are not consecutive: the message view is p99,
	 * and no constant here uses p08.
	 */
	public static final String VIEW_ID_NONE = "p00";
	
	public static final String VIEW_ID_MAIN = "p01";
	public static final String VIEW_ID_INVITE = "p02";
	public static final String VIEW_ID_RECEIVER = "p03";
	public static final String VIEW_ID_PRIZES = "p04";
	public static final String VIEW_ID_PROFILE = "p05";
	public static final String VIEW_ID_STANDINGS = "p06";
	public static final String VIEW_ID_PRIZE_HISTORY = "p07";
	public static final String VIEW_ID_MESSAGE = "p99";
	public static final String VIEW_ID_OTHER_GAME = "p09";
	public static final String VIEW_ID_SCORE = "p10";
	public static final String VIEW_ID_GAME_MAIN = "p11";

	public static final String VIEW_ID_PK_PAY = "p12";	
	public static final String VIEW_ID_ACTIVITE_TOOL ="p13";
	public static final String VIEW_ID_SMS_SHARE = "p14";
	
	/**
	 * Source codes mostly use "c" and two digits. The icon and push sources below use letters
	 * instead, and the numbers skip from c14 to c33.
	 */
	public static final String FROM_START_GAME = "c00";
	public static final String FROM_END_GAME = "c01";
	public static final String FROM_UNINSTALL_GAME = "c02";
	public static final String FROM_JINGJICHANG = "c03";
	public static final String FROM_DAOHANG_DATING = "c04";
	public static final String FROM_DAOHANG_TIAOZHAN = "c05";
	public static final String FROM_DAOHANG_YINGZHAN = "c06";
	public static final String FROM_TIAOZHAN_DATING = "c07";
	public static final String FROM_DATING_YINGZHAN = "c08";
	public static final String FROM_PAIHANGBANG_DATING_LOGO = "c09";
	public static final String FROM_PAIHANGBANG_DANJI_SHANGCHUAN = "c10";
	public static final String FROM_TIAOZHAN_PAIHANGBANG = "c11";
	public static final String FROM_GAME_TO_DATING = "c12";
	public static final String FROM_SMS_PAY = "c13";

	public static final String FROM_SMS_PAY_ACTIVITE = "c14";





	//推送来自于图标 有提示数字
	public static final String FROM_ICON1 = "A";
	//推送来自于图标 无提示语
	public static final String FROM_ICON2 = "B";
	//推送来自于系统通知栏
	public static final String FROM_PUSH = "#B";
	
	public static final String FROM_SHARE = "c33";
	public static final String FROM_SHARE_VIEW = "c34";
	public static final String FROM_SMS_PHONENUM = "c35";
	public static final String FROM_SMS_DOWNLOAD = "c36";
	public static final String FROM_SMS_CMBILLING = "c48";
	public static final String FROM_SMS_CMBILLING_CP = "c50";

	/**
	 * SMS type codes that getSmsCode reads.
	 */
	public static final int SMS_ACTIVATE = 0;
	public static final int SMS_CHARGE = 1;
	public static final int SMS_GETBEAN = 2;
	public static final int SMS_PROPS = 3;
	
	public static final String SAVE_RANDOMID = "save_randomid";
	
	/**
	 * Traced cases: SMS_ACTIVATE gives "99", SMS_CHARGE gives "00" and SMS_PROPS gives "98".
	 * SMS_GETBEAN and any other value fall through to the empty string.
	 */
	public static String getSmsCode(int type){
		String code = "";
		if(type == SystemConst.SMS_ACTIVATE){
			code = "99";
		}else if(type == SystemConst.SMS_CHARGE){
			code = "00";
		}else if(type == SystemConst.SMS_PROPS){
			code = "98";
		}
		return code;
	}
	
	/**
	 * Ad source codes, all two-digit strings, with AD_NULL for none.
	 */
	public final static String AD_NULL = "00";
	public final static String AD_TOM  = "01";
	public final static String AD_DOMOB  = "02";
	
	
	/**
	 * Follow-up actions after an SMS. Values 0 to 3 run in the same order as ChargeService's
	 * TYPE_SINGLE_ACTIVATE to TYPE_CHALLENGE_ACCEPT.
	 */
	public final static int AFTERSMS_ACTIVATE  	= 0;
	public final static int AFTERSMS_SUBMIT  	= 1;
	public final static int AFTERSMS_CHALLENGE  = 2;
	public final static int AFTERSMS_ACCEPT  	= 3;
	
	public static final String BROADCAST_MSG_ACTION = "broadcast_msg_action";
}
