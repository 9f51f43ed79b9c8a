/*
 * Event carrying three strings, truckNumber, truckVin and truckModel; the constructor sets all
 * three, and each has its own getter and setter, so a receiver can read or replace any of them.
 */
package com.melratra.ucar.eventbus;

public class FirstEvent {
    private String truckNumber,truckVin,truckModel;

    public FirstEvent(String truckNumber, String truckVin, String truckModel) {
        this.truckNumber = truckNumber;
        this.truckVin = truckVin;
        this.truckModel = truckModel;
    }

    public String getTruckNumber() {
        return truckNumber;
    }

    public String getTruckVin() {
        return truckVin;
    }

    public void setTruckVin(String truckVin) {
        this.truckVin = truckVin;
    }

    public void setTruckNumber(String truckNumber) {
        this.truckNumber = truckNumber;
    }

    public String getTruckModel() {
        return truckModel;
    }

    public void setTruckModel(String truckModel) {
        this.truckModel = truckModel;
    }
}
