package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * A call whose reply the caller reads: it writes its command and parameters in the form the other
 * commands use, and reads the reply's <result> (0 is success) and <msg>.
 */
public class XmlResponse extends BaseCmd {

	public final String cmd;
	private final StringBuilder params = new StringBuilder();
	private boolean succeed;
	private String errorMsg = "网络错误，请稍候重试...";

	/** nameValues: the parameters as name, value, name, value... */
	public XmlResponse(String cmd, Object... nameValues) {
		this.cmd = cmd;
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			String value = String.valueOf(nameValues[i + 1]).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			params.append("<" + nameValues[i] + ">" + value + "</" + nameValues[i] + ">");
		}
	}

	@Override
	protected void onRead() {
		succeed = "0".equals(text("result"));
		errorMsg = text("msg");
	}

	public boolean isSucceed() {
		return succeed;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	public String toString() {
		return "<xml><a>" + cmd + "</a><cmd>" + cmd + "</cmd><uid>" + getUid() + "</uid><openid>" + Apis.OPEN_ID
				+ "</openid>" + params + "</xml>";
	}
}
