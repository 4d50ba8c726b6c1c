/*
 * A short-lived activity that passes a payment from PayExecutor.payUnicom to the SMS payment
 * activity and back. onCreate reads the amount-specific costmoney, goodsubid and goodname entries
 * plus five fixed settings from payConfig.xml, packs them into a Bundle and starts the payment
 * activity for a result. onActivityResult maps result 0 to the stored success callback and
 * anything else to the failure callback, then finishes. Its inputs come from static fields that
 * payUnicom sets before launching it.
 */
package com.norvavel.rendabex.operatorPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linktech.linksmspayment.LinkSMSMainActivity;
import com.linktech.linksmspayment.utiltools.ResourceTool;
import com.rendabex.sdk.PayFailureCallback;
import com.rendabex.sdk.PaySuccessCallback;

import java.util.ArrayList;
import java.util.List;

public class UnicomPayActivity extends Activity {

	
	/**
	 * Set by payUnicom to price divided by 100, and used as the suffix of each config key.
	 */
	public static Integer money;

	private List<String> keys;
	private List<String> values;
	
	public static PaySuccessCallback previousOk;
	public static PayFailureCallback previousFail;
	public static PayExecutor payExecutor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String costMoney = null;
		String goodSubId = null;
		String goodName = null;
		
		String name = null;
		// costmoney
		name = PayExecutor.UNICOM_COST_MONEY + money.toString();
		System.out.println("unicomActivity ----- name---"+name);
		costMoney = PayExecutor.readConfigValue(this, name);

		// goodsubid
		name = PayExecutor.UNICOM_GOOD_SUBID + money.toString();
		goodSubId = PayExecutor.readConfigValue(this, name);

		// goodname
		name = PayExecutor.UNICOM_GOOD_NAME + money.toString();
		goodName = PayExecutor.readConfigValue(this, name);
		

		System.out.println("unicomActivity ----- costmoney---"+costMoney);
		System.out.println("unicomActivity ----- goodsubid---"+goodSubId);
		System.out.println("unicomActivity ----- goodname---"+goodName);
		
		initKeys();
		
		values = PayExecutor.readConfigValues(this, keys);
		

		Intent intent = new Intent(UnicomPayActivity.this,
		LinkSMSMainActivity.class);
		Bundle bundle = new Bundle();

		for (int i = 0; i < keys.size(); i++) {
			// Relies on values matching keys index for index, which holds only when all five ids
			// exist in the config.
			bundle.putCharSequence(keys.get(i), values.get(i));
		}
		bundle.putCharSequence("costmoney", costMoney);
		bundle.putCharSequence("goodsubid", goodSubId);
		bundle.putCharSequence("goodname", goodName);
		intent.putExtras(bundle);
		startActivityForResult(intent, ResourceTool.SDK_DATA_REQ);
	}

	/**
	 * 支付SDK需要的配置项key
	 */
	private void initKeys() {
		keys = new ArrayList<String>();
		keys.add("softcode");
		keys.add("company");
		keys.add("gamename");
		keys.add("softkey");
		keys.add("servicephone");
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ResourceTool.SDK_DATA_REQ) {
			// 没有返回数据时按失败处理
			int result = data == null ? 1 : data.getIntExtra("result", 1);
			if (0 == result) {
				// 调用成功接口
				previousOk.onSuccess();
			} else {
				if (data != null) {
					data.getStringExtra("errorstr");
				}

				//调用失败接口
				previousFail.onFailure();
			}

		}

		// Runs for every request code, so this activity does not stay on screen after the payment
		// screen returns.
		finish();

	}

}
