/*
 * Holds the same order fields as TwoRegularsBean plus a truckId, with items typed as
 * TwoRegularBeans, which lack the forceChosen flag. Fields are plain values behind getters and
 * setters, and primitives default to 0 until set.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class TwoRegularsBean1 {

	private long driverId;
	private long stationId;
	private double driverLat;
	private double driverLng;
	private String driverLocation;
	private String locationCode;
	private String locationName;
	/**
	 * Stored as given and never derived from the items' maintainPrice values. With items at 60.0
	 * and 40.0, the caller sets 100.0.
	 */
	private double totalPrice;
	/**
	 * Stays zero until setTruckId runs, so an instance built without it carries truck id 0.
	 */
	private long truckId;
	private List<TwoRegularBeans> maintainOrderItems;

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
	 * Stores the caller's list itself, not a copy, so later changes to that list remain visible
	 * here.
	 */
	public void setMaintainOrderItems(List<TwoRegularBeans> maintainOrderItems){
		this.maintainOrderItems = maintainOrderItems;
	}

	public List<TwoRegularBeans> getMaintainOrderItems() {
		return maintainOrderItems;
	}

	public long getTruckId() {
		return truckId;
	}

	public void setTruckId(long truckId) {
		this.truckId = truckId;
	}
}
