/*
 * Records one user action together with device identifiers and renders it as XML under a fixed
 * command name. The constructor first copies each non-null argument over its empty-string default.
 * It then asks the telephony and Wi-Fi services for the device id, the subscriber id and the MAC
 * address. A value the system returns overrides the passed one, and a null from the system keeps
 * it.
 */
package com.norvavel.rendabex.model;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.rendabex.sdk.BaseCmd;

public class ClientUserGameAction extends BaseCmd {

	public static final String CMD = "clientusergameaction";// 发送数据
	public String action = "";// action 用户操作类型
	public String mac = "";// mac 用户终端设备mac地址
	public String reserved = "";// 预留
	public String sdkVersion = "";// sdkvsn SDK版本
	public String imsi = "";// imsi 用户终端设备IMSI
	public String imei = "";// imei 用户终端设备 IMEI
	public String from = "";// from //来自哪个游戏
	public String apkName = "";// apkname 安装包名

	public ClientUserGameAction(Context ctx, String action,
			String mac, String sdkVersion, String imsi, String imei,
			String from, String apkName) {
		super();
		if (null != action) {
			this.action = action;
		}
		if (null != mac) {
			this.mac = mac;
		}
		if (null != sdkVersion) {
			this.sdkVersion = sdkVersion;
		}
		if (null != imsi) {
			this.imsi = imsi;
		}
		if (null != imei) {
			this.imei = imei;
		}
		if (null != from) {
			this.from = from;
		}
		if (null != apkName) {
			this.apkName = apkName;
		}
		// These lookups run in the constructor, so each new instance queries the telephony and
		// Wi-Fi services again.
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		this.imei = telephonyManager.getDeviceId() == null ? this.imei : telephonyManager.getDeviceId();
		this.imsi = telephonyManager.getSubscriberId() == null ? this.imsi : telephonyManager.getSubscriberId();
		
		WifiManager wifiManager=(WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		this.mac=wifiInfo.getMacAddress() == null ? this.mac : wifiInfo.getMacAddress();
	}

	@Override
	public String toString() {

		// 拼接输出。
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		sb.append("<a>" + CMD + "</a>");
		sb.append("<cmd>" + CMD + "</cmd>");
		sb.append("<uid>" + getUid() + "</uid>");
		sb.append("<action>" + action + "</action>");
		sb.append("<mac>" + mac + "</mac>");
		sb.append("<sdkvsn>" + sdkVersion + "</sdkvsn>");
		sb.append("<imsi>" + imsi + "</imsi>");
		sb.append("<imei>" + imei + "</imei>");
		sb.append("<apkname>" + apkName + "</apkname>");
		// The string starts with a space, so the output has a space between the apkname element
		// and the from element.
		sb.append(" <from>" + from + "</from>");
		sb.append("</xml>");
		return sb.toString();
	}
}
