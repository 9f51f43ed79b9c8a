package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu map SDK's place search (a map service, not rebuilt): a search by keyword
 * in a city, one page of results. PoiSearch has no place data, so the options are not kept.
 */
public class PoiCitySearchOption {

    public PoiCitySearchOption city(String city) {
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        return this;
    }
}
