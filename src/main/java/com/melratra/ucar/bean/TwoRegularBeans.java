/*
 * Has the same item shape as TwoRegularBean but without the forceChosen flag: ids, name, price and
 * a MaintainDetailBean, each behind a plain getter and setter.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * Serialization includes maintainDetail, so that field must be null or Serializable. No
 * serialVersionUID is declared, so the runtime computes one from the class shape.
 */
public class TwoRegularBeans implements Serializable{

	private long xpmId;
	private long maintainId;
	private String maintainItem;//维修项目
	private double maintainPrice;//维修项目价格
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

	public MaintainDetailBean getMaintainDetail() {
		return maintainDetail;
	}

	public void setMaintainDetail(MaintainDetailBean maintainDetail) {
		this.maintainDetail = maintainDetail;
	}
}
