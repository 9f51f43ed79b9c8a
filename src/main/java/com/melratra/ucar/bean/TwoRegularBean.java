/*
 * Describes one maintenance item with its ids, name, price, a forceChosen flag and a
 * MaintainDetailBean, all behind plain getters and setters.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * Java serialization covers every field, so writing an instance fails with
 * NotSerializableException if maintainDetail holds an object that is not Serializable. No
 * serialVersionUID is declared, so the runtime derives one from the class shape.
 */
public class TwoRegularBean implements Serializable{

	private long xpmId;
	private long maintainId;
	private String maintainItem;//维修项目
	private double maintainPrice;//维修项目价格
	private boolean forceChosen;//是否是必选项
	private MaintainDetailBean maintainDetail;

	public void setXpmId(long xpmId) {
		this.xpmId = xpmId;
	}
	public void setMaintainId(long maintainId) {
		this.maintainId = maintainId;
	}
	public void setMaintainItem(String maintainItem) {
		this.maintainItem = maintainItem;
	}
	public void setMaintainPrice(double maintainPrice) {
		this.maintainPrice = maintainPrice;
	}
	public void setForceChosen(boolean forceChosen) {
		this.forceChosen = forceChosen;
	}
	public long getXpmId() {
		return xpmId;
	}
	public long getMaintainId() {
		return maintainId;
	}
	public String getMaintainItem() {
		return maintainItem;
	}
	public double getMaintainPrice() {
		return maintainPrice;
	}
	public boolean isForceChosen() {
		return forceChosen;
	}

	public MaintainDetailBean getMaintainDetail() {
		return maintainDetail;
	}

	public void setMaintainDetail(MaintainDetailBean maintainDetail) {
		this.maintainDetail = maintainDetail;
	}
}
