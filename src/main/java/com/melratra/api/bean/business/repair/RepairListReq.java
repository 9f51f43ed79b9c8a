package com.melratra.api.bean.business.repair;

import com.melratra.api.base.PageReq;

/**
 * Query for repairers near a position that fit the truck. deal is null when sorting by
 * distance (searchType 1) and 0 or 1 (ascending, descending) when sorting by deals.
 */
public class RepairListReq extends PageReq {
    private double lat;
    private double lng;
    /**
     * Truck filters. Each one left null is left out of the request.
     */
    private String modelType;
    /**
     * Integer, not int, so a null value can be left out of the JSON when sorting by distance.
     */
    private Integer deal;
    /**
     * Boxed like deal, so it is omitted while null.
     */
    private Integer searchType;
    private String brand;
    private String engineBrand;
    private String transBrand;
    private String block;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setDeal(Integer deal) {
        this.deal = deal;
    }

    public void setSearchType(Integer searchType) {
        this.searchType = searchType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setEngineBrand(String engineBrand) {
        this.engineBrand = engineBrand;
    }

    public void setTransBrand(String transBrand) {
        this.transBrand = transBrand;
    }

    public void setBlock(String block) {
        this.block = block;
    }
}
