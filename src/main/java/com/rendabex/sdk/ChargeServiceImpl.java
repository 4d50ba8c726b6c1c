package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.ChargeService;
import com.norvavel.rendabex.model.User;

/**
 * Stores an error code and a comma-separated amount list. startCharge sends the activation SMS
 * through the game hall service.
 */
public class ChargeServiceImpl implements ChargeService {
    private String code;
    private int[] amounts;

	public ChargeServiceImpl(Context context) {
	}
	
	@Override
	public void onChargeError(String code) {
		this.code = code;
	}

	@Override
	public String getChargeKey() {
		return this.code;
	}

	@Override
	public void onChargeResult(String amounts) {
		if(amounts!=null&&amounts.trim().length()!=0) {
			// "1,5,10" is parsed into the first three slots. A part that isn't a number throws
			// NumberFormatException.
			String[] arr = amounts.split("\\,");
			if(arr!=null&&arr.length!=0) {
				this.amounts=new int[amounts.length()];
				for(int i=0;i<arr.length;i++) {
					this.amounts[i]=Integer.parseInt(arr[i]);
				}
			}
		}
	}
	
	@Override
	public int resolveType(int index) {
		// Returns 0 before any result has arrived; index must be inside the array.
		return (this.amounts==null)?0:this.amounts[index];
	}
	
	@Override
	public void startCharge(Activity activity, int amount, User user,
			ActivationCallback callback) {
		// On success, ActivationDialogCallback shows a confirmation and then calls
		// callback.onActivated.
		Apis.getInstance()
		    .getGamehallService()               
		    .sendPaySms(activity, "正在激活游戏，请稍候...",
		    		0,
		    		1, "p12",new ActivationDialogCallback(this,activity,callback),
		    		null, true);
	}
}
