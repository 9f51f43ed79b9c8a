package com.melratra.api.bean.business.repair;

import com.melratra.api.base.PageReq;

/**
 * Query for repair factories near a position, optionally only qualified ones.
 */
public class RepairListParams extends PageReq {
    private double lat;
    private double lng;
    /**
     * A null value is left out of the JSON, as Gson skips nulls, so no qualification filter is
     * sent.
     */
    private String repairQualified;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRepairQualified(String repairQualified) {
        this.repairQualified = repairQualified;
    }
}
