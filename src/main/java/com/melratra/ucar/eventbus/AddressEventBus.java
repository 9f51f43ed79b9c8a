/*
 * Event payload carrying a picked address together with a latitude, a longitude and a location
 * code; the constructor fills all four fields, and the setters let a receiver change any of them
 * afterwards.
 */
package com.melratra.ucar.eventbus;

public class AddressEventBus {
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public long getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(long locationCode) {
        this.locationCode = locationCode;
    }

    /**
     * Declared after the accessors that use them, which Java allows because field order doesn't
     * matter to the getters and setters above.
     */
    private double driverLat,driverLng;
    private long locationCode;

    public AddressEventBus(String address, double driverLat, double driverLng, long locationCode) {
        this.address = address;
        this.driverLat = driverLat;
        this.driverLng = driverLng;
        this.locationCode = locationCode;
    }
}
