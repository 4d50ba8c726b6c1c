package com.rendabex.sdk;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.norvavel.rendabex.apis.Apis;

/**
 * On any message, starts the payment SDKs picked by the SIM operator code and the stored billing
 * types. Nothing happens when the Apis context is a Service.
 */
public class BillingHandler extends Handler{
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// CMCCInitSdk below also casts the context to Activity.
		if (!(Apis.getInstance().getContext() instanceof Service)) {
			String cmccPayType = Apis.getBillingType(Apis.getInstance().getContext(), Apis.ACT_HAS_YX_JD_PAY);
			String aiGamePayType = Apis.getBillingType(Apis.getInstance().getContext(), Apis.ACT_HAS_DX_JD_PAY);
			System.out.println("cmccPayType----cmccPayType--"+cmccPayType);
			System.out.println("aiGamePayType----aiGamePayType--"+aiGamePayType);
			// getSimOperator returns the operator code, which is empty when no SIM is ready; no
			// comparison then matches.
			String simOperator = ((TelephonyManager)Apis.getInstance().getContext().getSystemService(Apis.getInstance().getContext().TELEPHONY_SERVICE)).getSimOperator();
			if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
				// "2" and "1" select different init calls.
				if (cmccPayType.equals("2")) {
					Apis.CmccMMInitSdk(Apis.getInstance().getContext());
				}
				if (cmccPayType.equals("1")) {
					Apis.CMCCInitSdk((Activity) Apis.getInstance().getContext());
				}
			}
			if (simOperator.equals("46003") && aiGamePayType.equals("1")) {
				Apis.aiGameInitSdk(Apis.getInstance().getContext());
			}
		}
	}
}
