// Stand-in for the China Telecom SMS billing SDK (cn.game189.sms.SMS): fees answer unpaid unless a test sets paid.
package cn.game189.sms;

import android.app.Activity;
import android.widget.Toast;

public class SMS {

	/** Whether the user agrees to be charged; only a test sets it. */
	public static boolean paid = false;

	/**
	 * Charges feeCode for feeName and tells the listener the outcome. Returns true only when the fee
	 * had already been charged before this call; this stand-in charges every call anew.
	 */
	public static boolean checkFee(String feeName, Activity activity, SMSListener listener,
			String feeCode, String promptContent, String successPrompt, boolean flag) {
		if (!paid || feeCode == null) {
			listener.onUnpaid(feeName);
			return false;
		}
		Toast.makeText(activity, successPrompt, Toast.LENGTH_SHORT).show();
		listener.onPaid(feeName);
		return false;
	}
}
