/*
 * Groups six lists of records for a vehicle (axle, brake, engine, trans, bridge and tbridge
 * entries), each with its own getter and setter.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class CarInfoBean {

	/**
	 * Each list is null until its setter runs.
	 */
	private List<AxleInfoEntity> axleInfo;
	private List<BrakeInfoEntity> brakeInfo;
	private List<EngineInfoEntity> engineInfo;
	private List<TransInfoEntity> transInfo;
	/**
	 * The field is named dbridgeInfo, but its accessors are getBridgeInfo and setBridgeInfo;
	 * tbridgeInfo is a separate list with its own pair.
	 */
	private List<BridgeInfoEntity> dbridgeInfo;
	private List<TbridgeInfoEntity> tbridgeInfo;

	public void setAxleInfo(List<AxleInfoEntity> axleInfo) {
		this.axleInfo = axleInfo;
	}

	public void setBrakeInfo(List<BrakeInfoEntity> brakeInfo) {
		this.brakeInfo = brakeInfo;
	}

	public void setEngineInfo(List<EngineInfoEntity> engineInfo) {
		this.engineInfo = engineInfo;
	}

	public void setTransInfo(List<TransInfoEntity> transInfo) {
		this.transInfo = transInfo;
	}

	public void setBridgeInfo(List<BridgeInfoEntity> dbridgeInfo) {
		this.dbridgeInfo = dbridgeInfo;
	}

	public List<AxleInfoEntity> getAxleInfo() {
		return axleInfo;
	}

	public List<BrakeInfoEntity> getBrakeInfo() {
		return brakeInfo;
	}

	public List<EngineInfoEntity> getEngineInfo() {
		return engineInfo;
	}

	public List<TransInfoEntity> getTransInfo() {
		return transInfo;
	}

	public List<BridgeInfoEntity> getBridgeInfo() {
		return dbridgeInfo;
	}

	public List<TbridgeInfoEntity> getTbridgeInfo() {
		return tbridgeInfo;
	}

	public void setTbridgeInfo(List<TbridgeInfoEntity> tbridgeInfo) {
		this.tbridgeInfo = tbridgeInfo;
	}
}
