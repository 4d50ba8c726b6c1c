/*
 * Receives the purchase SDK's callbacks and turns them into the caller's success or failure
 * callback. setCallbacks must run before any billing or query result arrives: it stores the two
 * callbacks and takes the static PayExecutor instance. A billing code of 102 or 104 starts a query
 * through that executor for the returned pay code. onQueryFinish then reports success for code 101
 * and failure for any other code, while any other billing code fails at once. Initialization only
 * sets a flag in Apis, and the remaining hooks only log or do nothing.
 */
package com.norvavel.rendabex.operatorPay;

import android.content.Context;
import android.util.Log;

import com.rendabex.sdk.PayFailureCallback;
import com.rendabex.sdk.PaySuccessCallback;
import com.norvavel.rendabex.apis.Apis;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * IAP支付回调监听
 */
public class IAPListener implements OnPurchaseListener {

	private Context context;
	private PayExecutor payExecutor;
	private final String logTag = "IAPListener";
	/** 交易号key **/
	public static final String TRADEID = "TradeID";
	/** 订单类型key **/
	public static final String ORDERTYPE = "OrderType";
	/** 剩余天数key **/
	public static final String LEFTDAY = "LeftDay";
	/** 验证码key **/
	public static final String PAYCODE = "Paycode";
	/** ORDERID key **/
	public static final String ORDERID = "OrderId";

	public IAPListener(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 初始化结束时触发的事件
	 * 
	 * @param code
	 */
	@Override
	public void onInitFinish(int code) {
		// Set whatever the result code is, so the flag means the init callback came back, not that
		// init succeeded.
		Apis.isCmccMmInitSdk = true;
		
		String str = "初始化结果：" + Purchase.getReason(code);
		Log.e("onInitFinish-------------","----------- "+ str);
	}


	/**
	 * 当交易结束后触发的事件，102和104表示订购成功
	 * 
	 * @param code
	 */
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(logTag, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		// 订购结果
		if (code == 102 || code == 104) {

			if (arg1 != null) {
				String orderid = (String) arg1.get(PAYCODE);
				if (null != orderid && orderid.trim().length() != 0) {
					result += ",Paycode:" + orderid;
				}
				//这里调用查询接口
				payExecutor.query(orderid);
				
			}
		} else {
			// fee
			Purchase.getDescription(code);
			result = "订购结果：" + Purchase.getReason(code);
			failListener.onFailure();
		}
		result += "-----------";
		System.out.println(result);
	}

	/**
	 * 查询结束后触发的事件。
	 */
	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(logTag, "license finish, status code = " + code);
		String result;
		if (code != 101) {
			result = Purchase.getReason(code);
			failListener.onFailure();
		} else {
			String certData = (String) arg1.get(PAYCODE);
			if (null != certData && certData.trim().length() != 0) {
				result = "查询成功,该商品已购买" + ",Paycode:" + certData;
			} else {
				result = "查询成功,该商品已购买";
			}
			successListener.onSuccess();
		}
		System.out.println(result);
	}

	/**
	 * 退订结束后触发的事件
	 */
	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
	}

	@Override
	public void onAfterApply() {
		Log.e("onAfterApply()--------------------", "onAfterApply()");
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
		Log.e("onBeforeApply()--------------------", "onBeforeApply()");
	}

	@Override
	public void onBeforeDownload() {
	}

	PaySuccessCallback successListener;
	PayFailureCallback failListener;
	public void setCallbacks(PaySuccessCallback successListener,
			PayFailureCallback failListener) {
		this.successListener = successListener;
		this.failListener = failListener;
		// Taken from the executor that PayExecutor.create made most recently, so create must have
		// run before billing results arrive.
		this.payExecutor = PayExecutor.payExecutor;
	}

}
