package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's search results (a map service, not rebuilt): one place found.
 */
public class PoiInfo {

    public String address;
    public String city;
    public LatLng location;
}
