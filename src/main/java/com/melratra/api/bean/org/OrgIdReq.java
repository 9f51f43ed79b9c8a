package com.melratra.api.bean.org;

/**
 * Request for one seller's detail, with the position its distance is measured from.
 */
public class OrgIdReq {
    private String orgId;
    private double lat;
    private double lng;

    /**
     * There are no setters, so every field is fixed when the request is built.
     */
    public OrgIdReq(String orgId, double lat, double lng) {
        this.orgId = orgId;
        this.lat = lat;
        this.lng = lng;
    }
}
