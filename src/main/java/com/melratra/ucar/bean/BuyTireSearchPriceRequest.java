/*
 * Bundles the driver's id, coordinates and location text, the location code and name, and the
 * ordered items for a price lookup. It has no price or truck fields; BuyTireRequest carries those
 * on top of this same set. Every member is a plain getter or setter with no checks.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class BuyTireSearchPriceRequest {

    private long driverId;
    private double driverLat;
    private double driverLng;
    private String driverLocation;
    /**
     * An int, narrower than the long locationCode in BuyTireOrderInfo, so a value copied from
     * there must fit in 32 bits.
     */
    private int locationCode;
    private String locationName;
    private List<BuyTireOrderItems> buyTireOrderItems;

    /**
     * Leaves the item list and both strings null and the numbers at 0.
     */
    public BuyTireSearchPriceRequest() {
    }

    /**
     * Takes every field in declared order; the adjacent lat and lng doubles must not be swapped,
     * since the compiler can't tell them apart.
     */
    public BuyTireSearchPriceRequest(long driverId, double driverLat, double driverLng, String driverLocation, int locationCode, String locationName, List<BuyTireOrderItems> buyTireOrderItems) {
        this.driverId = driverId;
        this.driverLat = driverLat;
        this.driverLng = driverLng;
        this.driverLocation = driverLocation;
        this.locationCode = locationCode;
        this.locationName = locationName;
        this.buyTireOrderItems = buyTireOrderItems;
    }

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

    public void setLocationCode(int locationCode) {
        this.locationCode = locationCode;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setBuyTireOrderItems(List<BuyTireOrderItems> buyTireOrderItems) {
        this.buyTireOrderItems = buyTireOrderItems;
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

    public int getLocationCode() {
        return locationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public List<BuyTireOrderItems> getBuyTireOrderItems() {
        return buyTireOrderItems;
    }
}
