/*
 * Carries one client command and renders it, through toString, as an XML body under the fixed
 * command name, with an optional MD5 signature over its fields. The constructor replaces each null
 * argument with the empty-string default, so these fields never render as null.
 */
package com.norvavel.rendabex.model;

import com.rendabex.sdk.BaseCmd;
import com.rendabex.sdk.Md5Util;

public class ClientCmd extends BaseCmd {

	public static final String CMD = "clientcmdrecorder";// 发送数据
	public String cmdCode = "";// 指令 代码
	public String cmdInfo = "";// 指令 详细信息
	public String openId = "";// 用户登录ID
	public String pageId = "";// 顺序字段
	public String signKey = "";// 签名字串。
	

	public ClientCmd(String openId, String pageId, String cmdCode, String cmdInfo,
			String signKey) {
		if (openId != null) {
			this.openId = openId;
		}
		if (pageId != null) {
			this.pageId = pageId;
		}
		
		if (cmdCode != null) {
			this.cmdCode = cmdCode;
		}
		
		if (cmdInfo != null) {
			this.cmdInfo = cmdInfo;
		}
		
		if (signKey != null) {
			this.signKey = signKey;
		}
	}

	@Override
	public String toString() {

		String signKeyPara = "";
		// With no sign key the md5 tag is sent empty; otherwise the hash covers uid, cmdCode,
		// cmdInfo, pageId, openId and the key, joined in that order, and any check of it must join
		// them the same way.
		if (null != signKey && !signKey.equals("")) {
			signKeyPara = Md5Util
					.md5(getUid() + cmdCode
							+ cmdInfo + pageId + openId + signKey);
		}

		// 拼接输出。
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		sb.append("<a>" + CMD + "</a>");
		sb.append("<cmd>" + CMD + "</cmd>");
		sb.append("<uid>" + getUid() + "</uid>");
		sb.append("<cmdcode>" + cmdCode + "</cmdcode>");
		sb.append("<pageid>" + pageId + "</pageid>");
		sb.append("<openid>" + openId + "</openid>");
		// Only cmdInfo is wrapped in CDATA, so free text in it is not parsed as markup; the other
		// values are inserted as they are.
		sb.append("<cmdinfo><![CDATA[" + cmdInfo + "]]></cmdinfo>");
		sb.append("<md5>" + signKeyPara + "</md5>");
		sb.append("</xml>");

		return sb.toString();
	}
}
