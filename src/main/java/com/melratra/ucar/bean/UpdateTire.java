/*
 * Gathers a driver id and coordinates, location text, code and name, a per-kilometre price, a
 * total price, a truck id and a list of TireParts. Each field is only stored and returned, and no
 * value is computed from another.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class UpdateTire {
	private long driverId;
	private double driverLat;
	private double driverLng;
	private String driverLocation;
	private String locationCode;
	private String locationName;
	private long priceOfKm;//公里
	/**
	 * Not derived from priceOfKm or tireParts, so the caller must supply the final figure.
	 */
	private double totalPrice;

	private long truckId;

	private List<TireParts> tireParts;


	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}
	public void setDriverLat(double driverLat) {
		this.driverLat = driverLat;
	}
	public void setDriverLng(double driverLng) {
		this.driverLng = driverLng;
	}
	public void setDriverLocation(String driverLocation) {
		this.driverLocation = driverLocation;
	}
	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	/**
	 * priceOfKm is a long, so a fractional value has to be converted first; a (long) cast turns
	 * 2.7 into 2.
	 */
	public void setPriceOfKm(long priceOfKm) {
		this.priceOfKm = priceOfKm;
	}


	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * Keeps the caller's list reference, so the parts list can still change after it is set.
	 */
	public void setTireParts(List<TireParts> tireParts) {
		this.tireParts = tireParts;
	}
	public long getDriverId() {
		return driverId;
	}
	public double getDriverLat() {
		return driverLat;
	}
	public double getDriverLng() {
		return driverLng;
	}
	public String getDriverLocation() {
		return driverLocation;
	}
	public String getLocationCode() {
		return locationCode;
	}
	public String getLocationName() {
		return locationName;
	}
	public long getPriceOfKm() {
		return priceOfKm;
	}

	public double getTotalPrice() {
		return totalPrice;
	}
	public List<TireParts> getTireParts() {
		return tireParts;
	}

	public long getTruckId() {
		return truckId;
	}

	public void setTruckId(long truckId) {
		this.truckId = truckId;
	}
}
