// Stand-in for the China Telecom SMS billing SDK's result callback (cn.game189.sms).
package cn.game189.sms;

public interface SMSListener {

	void onPaid(String feeName);

	void onUnpaid(String feeName);
}
