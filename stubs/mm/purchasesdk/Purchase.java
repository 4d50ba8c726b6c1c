// Stand-in for the China Mobile MM billing SDK (mm.purchasesdk.Purchase): orders answer unpaid unless a test sets paid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

public class Purchase {

	public static final int INIT_OK = 100;
	public static final int QUERY_OK = 101;
	public static final int ORDER_OK = 102;
	public static final int ORDER_REFUSED = 401;
	public static final int NOT_ORDERED = 402;

	/** Whether the user agrees to be charged; only a test sets it. */
	public static boolean paid = false;

	private static Purchase instance;
	private final HashSet<String> ordered = new HashSet<String>();

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		listener.onBeforeApply();
		listener.onAfterApply();
		if (!paid) {
			listener.onBillingFinish(ORDER_REFUSED, null);
			return;
		}
		ordered.add(payCode);
		listener.onBillingFinish(ORDER_OK, result(payCode));
	}

	public void query(Context context, String payCode, OnPurchaseListener listener) {
		if (ordered.contains(payCode)) {
			listener.onQueryFinish(QUERY_OK, result(payCode));
		} else {
			listener.onQueryFinish(NOT_ORDERED, null);
		}
	}

	private static HashMap<String, String> result(String payCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Paycode", payCode);
		return map;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case QUERY_OK:
			return "已订购";
		case ORDER_OK:
			return "订购成功";
		case ORDER_REFUSED:
			return "用户未付费";
		case NOT_ORDERED:
			return "未订购";
		default:
			return "未知结果" + code;
		}
	}

	public static String getDescription(int code) {
		return code + ":" + getReason(code);
	}
}
