package com.rendabex.sdk;

/**
 * The outcome of an exchange: the amount got, the card's balance after it and the gold it took.
 */
public class ExchangeResult extends XmlResponse {

	public int amount;
	public String cardBalance = "";
	public int goldUsed;

	public ExchangeResult(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}

	@Override
	protected void onRead() {
		super.onRead();
		amount = number("amount");
		cardBalance = text("cardbalance");
		goldUsed = number("goldused");
	}
}
