/*
 * Describes one wallet record with ids, a source name, a handling type, an amount, a time string
 * and a status. The ids are boxed Longs and the amount is a BigDecimal, so unset fields read as
 * null rather than 0.
 */
package com.melratra.ucar.bean;

import java.math.BigDecimal;

public class WithdrawBean  {


	/**
	 * Unboxing a null walletId, userId or fromId into a long throws NullPointerException, so
	 * callers check for null first.
	 */
	private Long walletId;

	private Long userId; //用户id
	private String fromUserName;//货主姓名
	private Long fromId;//订单id

	private String handleType;//余额
	/**
	 * BigDecimal keeps amounts exact. Compare amounts with compareTo, because equals also checks
	 * scale, so 1.0 and 1.00 are not equal.
	 */
	private BigDecimal handleMoney;// 提现金额
	private String crateTime;//提现日期
	private String rewardStatus;//提现状态

	public Long getWalletId() {
		return walletId;
	}

	public void setWalletId(Long walletId) {
		this.walletId = walletId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public Long getFromId() {
		return fromId;
	}

	public void setFromId(Long fromId) {
		this.fromId = fromId;
	}

	public String getHandleType() {
		return handleType;
	}

	public void setHandleType(String handleType) {
		this.handleType = handleType;
	}

	public BigDecimal getHandleMoney() {
		return handleMoney;
	}

	public void setHandleMoney(BigDecimal handleMoney) {
		this.handleMoney = handleMoney;
	}

	public String getCrateTime() {
		return crateTime;
	}

	public void setCrateTime(String crateTime) {
		this.crateTime = crateTime;
	}

	public String getRewardStatus() {
		return rewardStatus;
	}

	public void setRewardStatus(String rewardStatus) {
		this.rewardStatus = rewardStatus;
	}
}
