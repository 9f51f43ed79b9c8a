package com.melratra.api.bean.business.repair;

/**
 * Query for one tyre factory, with the position its distance is measured from.
 */
public class TireFactoryInfoParams {
    private double lat;
    private double lng;
    private String orgId;

    /**
     * Order is lat, lng, orgId. Swapping the two doubles still compiles.
     */
    public TireFactoryInfoParams(double lat, double lng, String orgId) {
        this.lat = lat;
        this.lng = lng;
        this.orgId = orgId;
    }
}
