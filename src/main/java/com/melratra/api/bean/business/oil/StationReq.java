package com.melratra.api.bean.business.oil;

import com.melratra.api.base.PageReq;

/**
 * Query for fuel stations near a position, by brand and sort order.
 */
public class StationReq extends PageReq {
    private String brandCode;
    /**
     * Sort order code, 0 unless set.
     */
    private int searchType;
    /**
     * The position distances are measured from. It is 0,0 if never set.
     */
    private double lat;
    private double lng;

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
