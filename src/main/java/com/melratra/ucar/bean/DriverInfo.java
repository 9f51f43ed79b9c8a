/*
 * The driver's id, name and phone. It is Serializable so it can be passed in an Intent extra or a
 * Bundle.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * The driver of an order.
 */
public class DriverInfo implements Serializable {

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
