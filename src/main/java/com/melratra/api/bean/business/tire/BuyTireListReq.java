/*
 * Builds the paged query for tyre offers; the caller sets each filter, and the page number comes
 * from PageReq.
 */
package com.melratra.api.bean.business.tire;

import com.melratra.api.base.PageReq;

/**
 * Query for tyre offers near a position, by brand, model and stripe ("0" for all).
 */
public class BuyTireListReq extends PageReq {
    private double lat;
    private double lng;
    private String brandId;
    private String modelId;
    private String stripeId;
    /**
     * searchType is a primitive int, so when the caller never sets it the request still carries 0
     * rather than leaving the field out.
     */
    private int searchType;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setStripeId(String stripeId) {
        this.stripeId = stripeId;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
