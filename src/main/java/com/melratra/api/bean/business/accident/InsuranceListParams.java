package com.melratra.api.bean.business.accident;

import com.melratra.api.base.PageReq;

/**
 * Query for the repairers that work with one insurance company, near a position.
 */
public class InsuranceListParams extends PageReq {
    private String insurer;
    private double lat;
    private double lng;

    /**
     * The page is set through PageReq.setCurrentPage. The other fields are fixed for the query.
     */
    public InsuranceListParams(String insurer, double lat, double lng) {
        this.insurer = insurer;
        this.lat = lat;
        this.lng = lng;
    }
}
