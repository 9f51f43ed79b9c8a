/*
 * Paged search request for tyre rescue offers, adding filter and position fields to PageReq. It
 * has only setters, so nothing in it reads the values back.
 */
package com.melratra.api.bean.business.tire;

import com.melratra.api.base.PageReq;

/**
 * Query for tyre rescue offers near a position that fit the truck.
 */
public class TireRescueReq extends PageReq {
    private String goodsBrandCode;
    private int searchType;
    /**
     * lat and lng stay at 0.0 when their setters are never called.
     */
    private double lat;
    private double lng;
    private String modelType;

    public void setGoodsBrandCode(String goodsBrandCode) {
        this.goodsBrandCode = goodsBrandCode;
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

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }
}
