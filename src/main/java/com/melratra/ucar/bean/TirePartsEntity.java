/*
 * Holds one tire part's id, name, unit, price, count and xtsId, plus a list of
 * FixTireOrderInfoEntity children. Each value is reached only through its plain getter and setter,
 * with no checks and no derived values.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class TirePartsEntity
{
	private long partId;
	private String partName;
	private String partUnit;
	private double partPrice;
	private long xtsId;
	private long partNumber;
	
	/**
	 * Stays null until setChildrenParts runs. The setter keeps the caller's list reference, so
	 * later edits to that list show through getChildrenParts.
	 */
	private List<FixTireOrderInfoEntity> childrenParts;
	
	public void setPartId(long partId)
	{
		this.partId = partId;
	}

	public void setPartName(String partName)
	{
		this.partName = partName;
	}

	public void setPartUnit(String partUnit)
	{
		this.partUnit = partUnit;
	}

	public void setPartPrice(double partPrice)
	{
		this.partPrice = partPrice;
	}

	public void setXtsId(long xtsId)
	{
		this.xtsId = xtsId;
	}

	public long getPartId()
	{
		return partId;
	}

	public String getPartName()
	{
		return partName;
	}

	public String getPartUnit()
	{
		return partUnit;
	}

	public double getPartPrice()
	{
		return partPrice;
	}

	public long getXtsId()
	{
		return xtsId;
	}

	public long getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(long partNumber) {
		this.partNumber = partNumber;
	}

	public List<FixTireOrderInfoEntity> getChildrenParts() {
		return childrenParts;
	}

	public void setChildrenParts(
			List<FixTireOrderInfoEntity> childrenParts) {
		this.childrenParts = childrenParts;
	}


}
