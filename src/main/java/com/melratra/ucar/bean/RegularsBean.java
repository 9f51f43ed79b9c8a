/*
 * Collects one maintenance order with mutable fields: the driver's id and position, a location
 * name and code, the station, a total price, the items, the truck and an order site. Every field
 * is set on its own through its setter, so nothing here checks that the total matches the items.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * A regular-maintenance order.
 */
public class RegularsBean {

    private long driverId;
    /**
     * The position is two doubles that default to 0.0, which equals a real coordinate, so an unset
     * position can't be detected by its value.
     */
    private double driverLat;
    private double driverLng;
    private String driverLocation;
    private String locationName;
    private String locationCode;
    private long stationId;
    /**
     * totalPrice is a double, so decimal sums round in binary; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double totalPrice;
    /**
     * The items list stays null until setMaintainOrderItems is called; the getter returns that
     * same list, so edits to it change this order.
     */
    private List<RegularBean> maintainOrderItems;
    private long truckId;
    private String orderSite;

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

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<RegularBean> getMaintainOrderItems() {
        return maintainOrderItems;
    }

    public void setMaintainOrderItems(List<RegularBean> maintainOrderItems) {
        this.maintainOrderItems = maintainOrderItems;
    }

    public long getTruckId() {
        return truckId;
    }

    public void setTruckId(long truckId) {
        this.truckId = truckId;
    }

    public String getOrderSite() {
        return orderSite;
    }

    public void setOrderSite(String orderSite) {
        this.orderSite = orderSite;
    }
}
