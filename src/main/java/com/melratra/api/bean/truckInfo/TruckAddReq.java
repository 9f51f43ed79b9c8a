package com.melratra.api.bean.truckInfo;

/**
 * Request adding a truck from the photos of the driving licence (both sides).
 */
public class TruckAddReq {
    /**
     * There are only setters. Each field left unset is sent as null.
     */
    private String id;
    private String driverLicenseImg;
    private String driverHeaderImage;

    public void setId(String id) {
        this.id = id;
    }

    public void setDriverLicenseImg(String driverLicenseImg) {
        this.driverLicenseImg = driverLicenseImg;
    }

    public void setDriverHeaderImage(String driverHeaderImage) {
        this.driverHeaderImage = driverHeaderImage;
    }
}
