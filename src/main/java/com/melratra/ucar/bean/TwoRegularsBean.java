/*
 * Gathers one maintenance order: driver and station ids, the driver's coordinates and location
 * text, a location code and name, a total price and the chosen TwoRegularBean items. Every field
 * is set and read directly, with no checks.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class TwoRegularsBean {

	private long driverId;
	private long stationId;
	private double driverLat;
	private double driverLng;
	private String driverLocation;
	private String locationCode;
	private String locationName;
	/**
	 * This value is only stored. Nothing here sums maintainOrderItems, so the caller must keep it
	 * in step; for example, items priced 120.0 and 80.5 need a totalPrice of 200.5.
	 */
	private double totalPrice;
	private List<TwoRegularBean> maintainOrderItems;

	public void setDriverId(long driverId){
		this.driverId = driverId;
	}

	public long getDriverId() {
		return driverId;
	}

	public void setStationId(long stationId){
		this.stationId = stationId;
	}

	public long getStationId() {
		return stationId;
	}

	public void setDriverLat(double driverLat){
		this.driverLat = driverLat;
	}

	public double getDriverLat() {
		return driverLat;
	}

	public void setDriverLng(double driverLng){
		this.driverLng = driverLng;
	}

	public double getDriverLng() {
		return driverLng;
	}

	public void setDriverLocation(String driverLocation){
		this.driverLocation = driverLocation;
	}

	public String getDriverLocation() {
		return driverLocation;
	}

	public void setLocationCode(String locationCode){
		this.locationCode = locationCode;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationName(String locationName){
		this.locationName = locationName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setTotalPrice(double totalPrice){
		this.totalPrice = totalPrice;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	/**
	 * Keeps the given list reference without copying it, so items added to that list later also
	 * become part of this order.
	 */
	public void setMaintainOrderItems(List<TwoRegularBean> maintainOrderItems){
		this.maintainOrderItems = maintainOrderItems;
	}

	public List<TwoRegularBean> getMaintainOrderItems() {
		return maintainOrderItems;
	}
}
