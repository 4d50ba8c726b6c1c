/*
 * Builds, in toString, the XML body for the fixed command name, carrying the current uid, a
 * message type and a message id.
 */
package com.norvavel.rendabex.model;

import com.rendabex.sdk.BaseCmd;

public class ClientPushCmd extends BaseCmd {

	public static final String CMD = "msgpushalter";// 发送数据
	public String msgType = "";// 消息类型
	public String msgId = "";// 消息ID

	public ClientPushCmd(String msgType, String msgId) {
		super();
		// Unlike the other commands, null arguments are stored as given and render as the text
		// null.
		this.msgType = msgType;
		this.msgId = msgId;
	}

	@Override
	public String toString() {

		// 拼接输出。
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		sb.append("<a>" + CMD + "</a>");
		sb.append("<cmd>" + CMD + "</cmd>");
		sb.append("<uid>" + getUid() + "</uid>");
		sb.append("<msgtype>" + msgType + "</msgtype>");
		sb.append("<msgid>" + msgId + "</msgid>");
		sb.append("</xml>");
		return sb.toString();
	}
}
