package com.melratra.ucar.bean;

/**
 * A truck model that a VIN gives.
 */
public class VinBean {

    /**
     * Getters only: carId stays 0 and carModel null unless filled in from outside.
     */
    private long carId;
    private String carModel;

    public long getCarId() {
        return carId;
    }

    public String getCarModel() {
        return carModel;
    }
}
