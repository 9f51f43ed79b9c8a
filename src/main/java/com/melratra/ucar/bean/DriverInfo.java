package com.melratra.ucar.bean;

/**
 * The driver of an order.
 */
public class DriverInfo {

    private long driverId;
    private String driverName;
    private String driverPhone;

    public long getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }
}
