/*
 * Describes one part line with an id, name, unit, count, price and xtsId. It is built either empty
 * and then filled by setters, or all at once by the six-argument constructor.
 */
package com.melratra.ucar.bean;

public class UpdateTireBean {
	private long partId;
	private String partName;
	private String partUnit;
	private long partNumber;//商品数量
	private double partPrice;
	private long xtsId;

	public void setPartId(long partId) {
		this.partId = partId;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public void setPartUnit(String partUnit) {
		this.partUnit = partUnit;
	}

	public void setPartNumber(long partNumber) {
		this.partNumber = partNumber;
	}

	public void setPartPrice(double partPrice) {
		this.partPrice = partPrice;
	}

	public void setXtsId(long xtsId) {
		this.xtsId = xtsId;
	}

	public long getPartId() {
		return partId;
	}

	public String getPartName() {
		return partName;
	}

	public String getPartUnit() {
		return partUnit;
	}

	public long getPartNumber() {
		return partNumber;
	}

	public double getPartPrice() {
		return partPrice;
	}

	public long getXtsId() {
		return xtsId;
	}

	/**
	 * Declared explicitly because declaring the six-argument constructor removes Java's default
	 * no-argument one.
	 */
	public UpdateTireBean() {
	}

	/**
	 * Parameters follow the field order. partId, partNumber and xtsId are all long, so mixing up
	 * two of them still compiles.
	 */
	public UpdateTireBean(long partId, String partName, String partUnit, long partNumber, double partPrice, long xtsId) {
		this.partId = partId;
		this.partName = partName;
		this.partUnit = partUnit;
		this.partNumber = partNumber;
		this.partPrice = partPrice;
		this.xtsId = xtsId;
	}
}
