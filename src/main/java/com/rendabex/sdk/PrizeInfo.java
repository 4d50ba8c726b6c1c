/*
 * Holds a user's card balance and number, name, id, the least gold needed, the gold count, and
 * whether fetching them succeeded with an error message. Each value is set and read through plain
 * accessors, with no checks.
 */
package com.rendabex.sdk;

/**
 * The user's 邮乐卡 account and gold, put together by PrizeInfoTask for the exchange view.
 */
public class PrizeInfo {

	/**
	 * Balance and number are kept as the text given, not parsed as numbers.
	 */
	private String cardBalance;
	private String cardNumber;
	private String userName;
	private String userId;
	/**
	 * Both gold values are whole numbers; nothing here compares the count against the minimum.
	 */
	private int minGold;
	private int goldCount;
	/**
	 * False until setSucceed(true) is called, Java's default for a boolean field.
	 */
	private boolean succeed;
	private String errorMsg;

	public String getCardBalance() {
		return cardBalance;
	}

	public void setCardBalance(String cardBalance) {
		this.cardBalance = cardBalance;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getMinGold() {
		return minGold;
	}

	public void setMinGold(int minGold) {
		this.minGold = minGold;
	}

	public int getGoldCount() {
		return goldCount;
	}

	public void setGoldCount(int goldCount) {
		this.goldCount = goldCount;
	}

	public boolean isSucceed() {
		return succeed;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
