package com.melratra.api.bean.truckInfo;

/**
 * Request for the configuration of one truck of a driver.
 */
public class SelectConfigReq {
    private String truckId;
    private String driverId;

    /**
     * Both ids are required, and there are no setters to change them later.
     */
    public SelectConfigReq(String truckId, String driverId) {
        this.truckId = truckId;
        this.driverId = driverId;
    }
}
