package com.rendabex.sdk;

/**
 * The user's mail card (number and balance) and gold, with the least gold one exchange takes.
 */
public class PrizeInfoResponse extends XmlResponse {

	public String cardBalance = "";
	public String cardNumber = "";
	public int minGold;
	public int goldCount;

	public PrizeInfoResponse(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}

	@Override
	protected void onRead() {
		super.onRead();
		cardBalance = text("cardbalance");
		cardNumber = text("cardnumber");
		minGold = number("mingold");
		goldCount = number("goldcount");
	}
}
