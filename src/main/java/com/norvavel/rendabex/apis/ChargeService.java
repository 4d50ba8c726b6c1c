/*
 * Contract for a charging flow. A caller picks one of the action type constants and may map it
 * with resolveType, then calls startCharge with an activity, user and callback. Results arrive as
 * response text through onChargeResult, or as a message through onChargeError.
 */
package com.norvavel.rendabex.apis;

import android.app.Activity;

import com.rendabex.sdk.ActivationCallback;
import com.norvavel.rendabex.model.User;

public interface ChargeService {

	/**
	 * Action type codes 0 to 5, passed to startCharge and resolveType. Codes 0 to 3 follow the
	 * same order as the AFTERSMS_ codes in SystemConst.
	 */
	public static final int TYPE_SINGLE_ACTIVATE = 0;
	public static final int TYPE_SINGLE_SUBMIT = 1;
	public static final int TYPE_CHALLENGE_CREATE = 2;
	public static final int TYPE_CHALLENGE_ACCEPT = 3;
	public static final int TYPE_CHALLENGE_CREATE_ONLOSE = 4;//体验成名创建挑战
	public static final int TYPE_CHECK_OTHER = 5; //是否未支付挑战 或签到信息
	
	public int resolveType(int actionType);
	
	public String getChargeKey();
	
	public void startCharge(Activity activity, int actionType,User user, ActivationCallback callback);
	
	public void onChargeResult(String response);
	
	public void onChargeError(String msg);
}
