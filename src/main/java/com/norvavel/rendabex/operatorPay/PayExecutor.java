/*
 * Routes a payment to one of three carrier flows and looks up their parameters in the
 * payConfig.xml asset. create stores the context and the new instance in static fields, which the
 * pay methods, IAPListener and UnicomPayActivity later read, so it must be called first. Each pay
 * method divides the price by 100 and appends the result to a key prefix. It returns false when a
 * needed config entry is absent and true once its flow has started; the payment outcome reaches
 * the caller only through the callbacks. Each config lookup parses the whole XML again and matches
 * item id attributes ignoring case.
 */
package com.norvavel.rendabex.operatorPay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.game189.sms.SMS;

import com.rendabex.sdk.PayFailureCallback;
import com.rendabex.sdk.PaySuccessCallback;
import com.rendabex.sdk.SmsFeeListener;
import com.norvavel.rendabex.apis.Apis;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import mm.purchasesdk.Purchase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 各运营商支付的统一入口，支付参数从payConfig.xml中读取。
 */
public class PayExecutor {

	
	/** xml文件中项的id属性 **/
	private static final String TAG_NAME = "id";
	/** xml文件中项的value属性 **/
	private static final String TAG_VALUE = "value";
	
	/******************CMCC MM******************/
	
	public static String CMCC_MM_PAY_CODE = "payCode";


	/**
	 * Shared by all instances and replaced on each create; every pay and config call uses it, and
	 * payAiGame also casts it to Activity.
	 */
	private static Context context;
	/**
	 * Package-visible so that IAPListener.setCallbacks can fetch the current executor.
	 */
	static PayExecutor payExecutor;
	/**
	 * Refreshed from Apis.iapListener on each payCmcc call and reused by query.
	 */
	private static IAPListener iapListener=null;

	public static PayExecutor create(Context context) {
		PayExecutor.context = context;
		PayExecutor instance = new PayExecutor();
		PayExecutor.payExecutor = instance;
		return instance;
	}

	/**
	 * Remembered by payCmcc so that a later query runs on the same Purchase object.
	 */
	Purchase purchase;
	/*******************************CMCC**********************************/
	
	/**
	 * 中国移动支付
	 * 
	 * @param previousOk
	 * @param previousFail
	 */
	public boolean payCmcc(Integer price, Purchase purchase,
			PaySuccessCallback previousOk, PayFailureCallback previousFail) {

		iapListener = Apis.iapListener;
		
		// Integer division: a price of 650 gives 6, so the key becomes payCode6, the same as for a
		// price of 600.
		Integer money = price/ 100;

		// 获取payCode
		String name = CMCC_MM_PAY_CODE + money.toString();
		System.out.println("PayExcutor ------ name -----"+name);
		String payCode = readConfigValue(context, name);
		// The callbacks are attached before the payCode check, so even a false return leaves the
		// listener holding these callbacks.
		iapListener.setCallbacks(previousOk, previousFail);
		if(payCode == null){
			return false;
		}
		this.purchase = purchase;
		purchase.order(context, payCode, iapListener);
		return true;

	}

	/**
	 * 查询paycode
	 * @param paycode
	 */
	public void query(String paycode) {
		// Uses the purchase that payCmcc stored, so payCmcc must have run first.
		purchase.query(context, paycode, iapListener);
	}

	
	/********************AI Game*****************************************/

	public static String AI_GAME_FEE_CODE = "feeCode";
	public static String AI_GAME_FEE_NAME = "feeName";
	public static String AI_GAME_PROMPTCONTENT = "PromptContent";

	/**
	 * AIGame的支付方式
	 * 
	 * @param previousOk
	 * @param previousFail
	 * 
	 */
	public boolean payAiGame(Integer price, final PaySuccessCallback previousOk,
			final PayFailureCallback previousFail) {

		Integer money = price/ 100;
		// feeCode
		String feeCodeName = AI_GAME_FEE_CODE + money.toString();
		String feeCodeValue = readConfigValue(context, feeCodeName);
		// feeName
		String feeNameName = AI_GAME_FEE_NAME + money.toString();
		String feeNameValue = readConfigValue(context, feeNameName);
		// PromptContent
		String PromptContentName = AI_GAME_PROMPTCONTENT + money.toString();
		String PromptContentValue = readConfigValue(context, PromptContentName);

		// Gives up only when both feeCode and feeName are missing; if just one exists, the SMS
		// check still runs with the other as null.
		if (feeCodeValue == null && feeNameValue == null) {
			return false;
		}
		// payedprompt chargedPromptContent
		List<String> args = new ArrayList<String>();
		// 成功提示内容。
		args.add("SuccessPromptContent");
		// 重复支付提示内容
		args.add("chargedPromptContent");

		// Values come back in the order of args, so index 0 is the success text and index 1 the
		// repeat-charge text; a key missing from the file shifts later values up.
		List<String> feeParas = readConfigValues(context, args);
		String SuccessPromptContent = feeParas.get(0);
		String chargedPromptContent = feeParas.get(1);

		// The caller's callbacks go to SmsFeeListener; when checkFee returns true, a toast shows
		// the repeat-charge prompt.
		if (SMS.checkFee(feeNameValue, (Activity) context, new SmsFeeListener(this,
				previousOk, previousFail), feeCodeValue, PromptContentValue,
				SuccessPromptContent, false)) {

			Toast.makeText(context, chargedPromptContent, Toast.LENGTH_SHORT)
					.show();
		}
		return true;
	}

	/*******************************联通 *********************************************/

	public static String UNICOM_GOOD_SUBID = "goodsubid";
	public static String UNICOM_COST_MONEY = "costmoney";
	public static String UNICOM_GOOD_NAME = "goodname";

	/**
	 * 中国联通支付Activity
	 * 
	 * @param previousOk
	 * @param previousFail
	 */
	public boolean payUnicom(Integer price, PaySuccessCallback previousOk,
			PayFailureCallback previousFail, PayExecutor executor) {

		Integer money = price/ 100;
		
		String name = null;
		// costmoney
		name = UNICOM_COST_MONEY + money.toString();
		System.out.println("unicomActivity ----- name---"+name);
		String costmoney = readConfigValue(context, name);
		System.out.println("unicomActivity ----- costmoney---"+costmoney);
		// Only costmoney is checked here; UnicomPayActivity reads the goods id and the goods name
		// itself.
		if(costmoney == null){
			return false;
		}

		// The activity is started by class with no extras, so these static fields are how it gets
		// the executor, the callbacks and the amount; they must be set before startActivity.
		UnicomPayActivity.payExecutor = executor;
		// 保存托管库的接口。
		UnicomPayActivity.previousOk = previousOk;
		UnicomPayActivity.previousFail = previousFail;
		UnicomPayActivity.money = money;
		
		Intent intent = new Intent(context, UnicomPayActivity.class);
		context.startActivity(intent);
		
		return true;

	}

	/***************************************ForPayConfig********************************************************/
	/**
	 * 读取xml文件，一次得到一组keys的value
	 */
	public static List<String> readConfigValues(Context context, List<String> keys) {
		InputStream payStream = null;
		List<String> values = null;
		try {
			payStream = context.getAssets().open("payConfig.xml");
			values = readConfigValuesFromStream(payStream, keys);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns null if the asset cannot be opened, and a list shorter than keys if some ids are
		// not found.
		return values;
	}

	/**
	 * 读取xml文件，得到keys的value
	 * 
	 * @param is
	 * @param keys
	 * @return
	 */
	private static List<String> readConfigValuesFromStream(InputStream is,List<String> keys) {
		
		List<String> results = new ArrayList<String>();
		String key = null;
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document document = null;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(is);
			Element root = document.getDocumentElement();
			NodeList items = root.getElementsByTagName("item");
			
			// The outer loop over keys keeps the results in request order; the inner break takes
			// the first item whose id matches, ignoring case.
			for (String str : keys) {
				
				key = str;
				// 遍历所有的<items>
				for (int i = 0; i < items.getLength(); i++) {
					Element element = (Element) items.item(i);
					String name = element.getAttribute(TAG_NAME);
					if (name.equalsIgnoreCase(key)) {
						results.add(element.getAttribute(TAG_VALUE));
						break;
					}
				}
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parse errors are only printed, and whatever results were gathered, possibly none, are
		// returned.
		return results;

	}

	/**
	 * 读取xml文件，得到key的value
	 */
	public static String readConfigValue(Context context, String key) {
		InputStream payStream = null;
		try {
			payStream = context.getAssets().open("payConfig.xml");
			return readConfigValueFromStream(payStream, key);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the value of the first item whose id matches key, ignoring case, or null when no
	 * item matches or parsing fails.
	 */
	private static String readConfigValueFromStream(InputStream is,
			String key) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document document = null;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(is);
			Element root = document.getDocumentElement();

			NodeList items = root.getElementsByTagName("item");
			// 遍历所有的<items>
			for (int i = 0; i < items.getLength(); i++) {
				Element element = (Element) items.item(i);
				String name = element.getAttribute(TAG_NAME);
				if (name.equalsIgnoreCase(key)) {
					// The stream is closed before returning on a match, and also after a full scan
					// that finds none.
					is.close();
					return element.getAttribute(TAG_VALUE);
				}
			}

			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

}
