/*
 * Holds one points entry: wallet, user and source ids, the source activity name, a point count, a
 * handle type and a time string, each through a plain getter and setter.
 */
package com.melratra.ucar.bean;

public class BoundBean {

	/**
	 * The ids are boxed Long, so they can be null when absent, unlike handlePoint, which defaults
	 * to 0.
	 */
	private Long walletId;
	private Long userId;
	private String fromActivityName;
	private Long fromId;
	private long handlePoint;
	private String handleType;
	private String crateTime;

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

	public String getFromActivityName() {
		return fromActivityName;
	}

	public void setFromActivityName(String fromActivityName) {
		this.fromActivityName = fromActivityName;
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

	public long getHandlePoint() {
		return handlePoint;
	}

	public void setHandlePoint(long handlePoint) {
		this.handlePoint = handlePoint;
	}

	public String getCrateTime() {
		return crateTime;
	}

	public void setCrateTime(String crateTime) {
		this.crateTime = crateTime;
	}
}
