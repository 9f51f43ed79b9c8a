/*
 * A plain holder for one wallet entry: wallet, user and source ids, the source user's name, a
 * handle type, an amount and a time string. Every member is a getter or setter with no checks, so
 * values pass through unchanged.
 */
package com.melratra.ucar.bean;

public class BackBean {

	private long walletId;
	private long userId;
	private String fromUserName;
	private long fromId;
	private String handleType;
	/**
	 * Kept as a double, so decimal amounts are held as binary approximations.
	 */
	private double handMoney;
	/**
	 * Held as a raw String; no format is parsed or checked here.
	 */
	private String crateTime;

	public void setWalletId(long walletId) {
		this.walletId = walletId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public void setHandleType(String handleType) {
		this.handleType = handleType;
	}

	public void setHandMoney(double handMoney) {
		this.handMoney = handMoney;
	}

	public void setCrateTime(String crateTime) {
		this.crateTime = crateTime;
	}

	public long getWalletId() {
		return walletId;
	}

	public long getUserId() {
		return userId;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public long getFromId() {
		return fromId;
	}

	public String getHandleType() {
		return handleType;
	}

	public double getHandMoney() {
		return handMoney;
	}

	public String getCrateTime() {
		return crateTime;
	}
}
