/*
 * Profile data for a user, plus a nested snapshot of the user's current truck. Most fields are
 * strings returned exactly as stored, so they can be null; getScores is the only getter that
 * substitutes a default. truckCount, usertype and the truck's status are ints, so an unset value
 * reads as 0.
 */
package com.melratra.api.bean.user;

import android.text.TextUtils;

public class UserInfoBean {

	private String idNo;
	private String realname;
	/**
	 * Exposed through both isIdChecked and getIdChecked, which return the same field and share the
	 * single setter.
	 */
	private boolean idChecked;
	private String phone;
	private String nickname;
	private String reg;
	/**
	 * Stored as a string. Reading it through getScores gives "0" in place of null or an empty
	 * value.
	 */
	private String scores;
	private String feedbackCount;
	private String recommendUser;
	private CurrentTruckBean currentTruck;
	private int truckCount;//非必须 	int 	车辆信息条数
	private String headerImg;//必须 	string 	用户头像
	private String lockedTotalScore;//	string 	锁定微豆数量,分解的单位
	private String rewardAmount;//	string 	奖励金数量
	private String orders;//	string 	订单数量
	/**
	 * A plain int, so it stays 0 when never set. That matches none of the UserType constants,
	 * which start at 4.
	 */
	private int usertype;

	public String getLockedTotalScore() {
		return lockedTotalScore;
	}
	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public void setLockedTotalScore(String lockedTotalScore) {
		this.lockedTotalScore = lockedTotalScore;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public boolean isIdChecked() {
		return idChecked;
	}

	public String getRewardAmount() {
		return rewardAmount;
	}

	public void setRewardAmount(String rewardAmount) {
		this.rewardAmount = rewardAmount;
	}

	public boolean getIdChecked() {
		return idChecked;
	}

	public void setIdChecked(boolean idChecked) {
		this.idChecked = idChecked;
	}

	/**
	 * May be null when no truck is set, and this getter does no defaulting, unlike getScores.
	 */
	public CurrentTruckBean getCurrentTruck() {
		return currentTruck;
	}

	public void setCurrentTruck(CurrentTruckBean currentTruck) {
		this.currentTruck = currentTruck;
	}

	public String getReg() {
		return reg;
	}

	public void setReg(String reg) {
		this.reg = reg;
	}

	/**
	 * TextUtils.isEmpty is true for null and for a zero-length string. So null gives "0", "" gives
	 * "0" and "12" gives "12", while a single space is not empty and passes through unchanged.
	 */
	public String getScores() {
		return !TextUtils.isEmpty(scores)?scores:"0";
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFeedbackCount() {
		return feedbackCount;
	}

	public void setFeedbackCount(String feedbackCount) {
		this.feedbackCount = feedbackCount;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRecommendUser() {
		return recommendUser;
	}

	public void setRecommendUser(String recommendUser) {
		this.recommendUser = recommendUser;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public int getTruckCount() {
		return truckCount;
	}

	public void setTruckCount(int truckCount) {
		this.truckCount = truckCount;
	}

	public String getHeaderImg() {
		return headerImg;
	}

	public void setHeaderImg(String headerImg) {
		this.headerImg = headerImg;
	}

	/**
	 * Static nested class, so it can be created without an enclosing UserInfoBean. It holds only
	 * getters and setters over six fields.
	 */
	public static class CurrentTruckBean {

		/**
		 * Defaults to 0 when unset, since it is a primitive int.
		 */
		private int status;//非必须 	int 	车辆状态
		private String driveModel;//	非必须 	string 	驾驶模式 AUTOSTICK-自动挡
		private String plateNumber;//	非必须 	string 	车牌号
		private String truckId;//	非必须 	string 	当前车辆
		private String driverBrand;//	非必须 	string 	驾驶引牌
		private String vehicleType;//	非必须 	string 	车牌类型

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getDriveModel() {
			return driveModel;
		}

		public void setDriveModel(String driveModel) {
			this.driveModel = driveModel;
		}

		public String getPlateNumber() {
			return plateNumber;
		}

		public void setPlateNumber(String plateNumber) {
			this.plateNumber = plateNumber;
		}

		public String getTruckId() {
			return truckId;
		}

		public void setTruckId(String truckId) {
			this.truckId = truckId;
		}

		public String getDriverBrand() {
			return driverBrand;
		}

		public void setDriverBrand(String driverBrand) {
			this.driverBrand = driverBrand;
		}

		public String getVehicleType() {
			return vehicleType;
		}

		public void setVehicleType(String vehicleType) {
			this.vehicleType = vehicleType;
		}
	}
}
