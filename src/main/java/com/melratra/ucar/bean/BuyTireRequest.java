/*
 * Bundles what is sent to buy tires: the driver's id, coordinates and location text, the location
 * code and name, three price values, the truck id and the ordered items. It repeats every field of
 * BuyTireSearchPriceRequest and adds priceOfKm, tireSplitPrice, totalPrice and truckId. Every
 * member is a plain getter or setter with no checks.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class BuyTireRequest {

    private long driverId;
    private double driverLat;
    private double driverLng;
    private String driverLocation;
    private int locationCode;
    private String locationName;
    /**
     * Prices are doubles here, while BuyTirePriceInfo holds the same-named values as BigDecimal,
     * so moving one across needs doubleValue() or BigDecimal.valueOf and may round.
     */
    private double priceOfKm;
    private double tireSplitPrice;
    private double totalPrice;
    private long truckId;
    private List<BuyTireOrderItems> buyTireOrderItems;

    /**
     * Leaves every field at its default: 0 for the numbers, null for the two strings and the item
     * list.
     */
    public BuyTireRequest() {
    }

    /**
     * Takes ten values but not truckId, which stays 0 after this constructor until setTruckId is
     * called. Latitude and longitude are adjacent doubles, so passing them in the wrong order
     * still compiles.
     */
    public BuyTireRequest(long driverId, double driverLat, double driverLng, String driverLocation, int locationCode, String locationName, double priceOfKm, double tireSplitPrice, double totalPrice, List<BuyTireOrderItems> buyTireOrderItems) {
        this.driverId = driverId;
        this.driverLat = driverLat;
        this.driverLng = driverLng;
        this.driverLocation = driverLocation;
        this.locationCode = locationCode;
        this.locationName = locationName;
        this.priceOfKm = priceOfKm;
        this.tireSplitPrice = tireSplitPrice;
        this.totalPrice = totalPrice;
        this.buyTireOrderItems = buyTireOrderItems;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public double getDriverLat() {
        return driverLat;
    }

    public void setDriverLat(double driverLat) {
        this.driverLat = driverLat;
    }

    public double getDriverLng() {
        return driverLng;
    }

    public void setDriverLng(double driverLng) {
        this.driverLng = driverLng;
    }

    public String getDriverLocation() {
        return driverLocation;
    }

    public void setDriverLocation(String driverLocation) {
        this.driverLocation = driverLocation;
    }

    public int getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(int locationCode) {
        this.locationCode = locationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public double getPriceOfKm() {
        return priceOfKm;
    }

    public void setPriceOfKm(double priceOfKm) {
        this.priceOfKm = priceOfKm;
    }

    public double getTireSplitPrice() {
        return tireSplitPrice;
    }

    public void setTireSplitPrice(double tireSplitPrice) {
        this.tireSplitPrice = tireSplitPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<BuyTireOrderItems> getBuyTireOrderItems() {
        return buyTireOrderItems;
    }

    public void setBuyTireOrderItems(List<BuyTireOrderItems> buyTireOrderItems) {
        this.buyTireOrderItems = buyTireOrderItems;
    }

    public long getTruckId() {
        return truckId;
    }

    public void setTruckId(long truckId) {
        this.truckId = truckId;
    }
}
